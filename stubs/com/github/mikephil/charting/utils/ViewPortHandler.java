// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler (not the
// library; it is served by no registry here), written for this project with only the members the
// app calls. The chart's size, the content rect inside its offsets, and how far the content is
// stretched (scaleX) and scrolled (transX, pixels, 0 or less) along x.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();

    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    private float mScaleX = 1f;
    private float mMinScaleX = 1f;
    private float mTransX = 0f;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    /** Sets the content rect to the chart less the given offsets (pixels). */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        translateX(0f);
    }

    /** Sets the smallest x stretch (at least 1) and raises the current one to it. */
    public void setMinimumScaleX(float minScaleX) {
        mMinScaleX = Math.max(1f, minScaleX);
        mScaleX = Math.max(mScaleX, mMinScaleX);
        translateX(0f);
    }

    /** Scrolls by dx pixels, keeping the stretched content covering the content rect. */
    public void translateX(float dx) {
        float maxScroll = mContentRect.width() * (mScaleX - 1f);
        mTransX = Math.min(0f, Math.max(-maxScroll, mTransX + dx));
    }

    public boolean isInBoundsX(float x) {
        return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }
}
