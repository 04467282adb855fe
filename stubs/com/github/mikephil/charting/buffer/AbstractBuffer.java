// Stand-in for MPAndroidChart's com.github.mikephil.charting.buffer.AbstractBuffer (not the
// library; it is served by no registry here), written for this project with only the members the
// app calls. A float array a chart fills, four values per bar, from a data set.
package com.github.mikephil.charting.buffer;

public abstract class AbstractBuffer<T> {

    /** the values fed, in chart values until a transformer maps them to pixels */
    public final float[] buffer;

    /** where the next value goes */
    protected int index = 0;

    /** animation phases: the share of entries fed (x) and of each bar's height (y) */
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public AbstractBuffer(int size) {
        buffer = new float[size];
    }

    /** Makes the next feed start again at the front. */
    public void reset() {
        index = 0;
    }

    public int size() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    /** Fills the buffer from the given data. */
    public abstract void feed(T data);
}
