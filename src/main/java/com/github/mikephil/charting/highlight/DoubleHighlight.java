package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.DoubleYAxis;

/**
 * A highlighted value: the entry's x and y, where it is in pixels, its data set and stack index,
 * and where the chart last drew it (drawX, drawY), at which the marker is shown.
 */
public class DoubleHighlight {

    private final float mX;
    private final double mY;

    private final float mXPx;
    private final float mYPx;

    private final int mDataSetIndex;

    /** index of the stack entry, -1 for none */
    private final int mStackIndex;

    private final DoubleYAxis.DoubleAxisDependency mAxis;

    private float mDrawX;
    private float mDrawY;

    /** a value known by its x only: y is NaN, no pixels or axis yet */
    public DoubleHighlight(float x, int dataSetIndex, int stackIndex) {
        this(x, Double.NaN, 0f, 0f, dataSetIndex, stackIndex, null);
    }

    public DoubleHighlight(float x, double y, float xPx, float yPx, int dataSetIndex, int stackIndex,
                           DoubleYAxis.DoubleAxisDependency axis) {
        mX = x;
        mY = y;
        mXPx = xPx;
        mYPx = yPx;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
        mAxis = axis;
    }

    public float getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    public float getXPx() {
        return mXPx;
    }

    public float getYPx() {
        return mYPx;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public DoubleYAxis.DoubleAxisDependency getAxis() {
        return mAxis;
    }

    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    /** true if h names the same value: same x, data set and stack index */
    public boolean equalTo(DoubleHighlight h) {
        return h != null && mX == h.mX && mDataSetIndex == h.mDataSetIndex && mStackIndex == h.mStackIndex;
    }
}
