// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (not the
// library; it is served by no registry here), written for this project with only the members the
// app calls: the app sets it empty.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
