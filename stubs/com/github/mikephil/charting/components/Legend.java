// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (not the library;
// it is served by no registry here), written for this project with only the members the app
// calls: the app only turns it off.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
