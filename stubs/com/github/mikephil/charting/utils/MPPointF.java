// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.MPPointF (not the library; it
// is served by no registry here), written for this project with only the members the app calls.
// A point in pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
