package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.DoubleYAxis;
import com.github.mikephil.charting.interfaces.datasets.DoubleIBarDataSet;

import java.util.List;

/**
 * The data sets of a bar chart, with the range of their values.
 */
public class DoubleBarData {

    private final List<DoubleIBarDataSet> mDataSets;

    /** width of each bar on the x-axis, in values (not pixels) */
    private float mBarWidth = 0.85f;

    private float mXMin, mXMax;
    private double mLeftYMin, mLeftYMax, mRightYMin, mRightYMax;

    public DoubleBarData(List<DoubleIBarDataSet> dataSets) {
        mDataSets = dataSets;
        calcMinMax();
    }

    /**
     * Works out the x range and the y range of each axis from the entries. An axis without data
     * sets takes the range of all entries; without entries every range is 0.
     */
    public void calcMinMax() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        double yMin = Double.MAX_VALUE, yMax = -Double.MAX_VALUE;
        double leftMin = Double.MAX_VALUE, leftMax = -Double.MAX_VALUE;
        double rightMin = Double.MAX_VALUE, rightMax = -Double.MAX_VALUE;

        for (DoubleIBarDataSet set : mDataSets) {
            boolean left = set.getAxisDependency() == DoubleYAxis.DoubleAxisDependency.LEFT;
            for (int i = 0; i < set.getEntryCount(); i++) {
                DoubleBarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                if (left) {
                    leftMin = Math.min(leftMin, e.getY());
                    leftMax = Math.max(leftMax, e.getY());
                } else {
                    rightMin = Math.min(rightMin, e.getY());
                    rightMax = Math.max(rightMax, e.getY());
                }
            }
        }

        if (xMin > xMax) {
            xMin = xMax = 0f;
            yMin = yMax = 0;
        }
        mXMin = xMin;
        mXMax = xMax;
        mLeftYMin = leftMin > leftMax ? yMin : leftMin;
        mLeftYMax = leftMin > leftMax ? yMax : leftMax;
        mRightYMin = rightMin > rightMax ? yMin : rightMin;
        mRightYMax = rightMin > rightMax ? yMax : rightMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public double getYMin(DoubleYAxis.DoubleAxisDependency axis) {
        return axis == DoubleYAxis.DoubleAxisDependency.LEFT ? mLeftYMin : mRightYMin;
    }

    public double getYMax(DoubleYAxis.DoubleAxisDependency axis) {
        return axis == DoubleYAxis.DoubleAxisDependency.LEFT ? mLeftYMax : mRightYMax;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /**
     * Returns the data set at the given index, or null if there is none.
     *
     * @param index
     * @return
     */
    public DoubleIBarDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /**
     * Returns the data set that holds the given entry, or null.
     *
     * @param e
     * @return
     */
    public DoubleIBarDataSet getDataSetForEntry(DoubleBarEntry e) {
        for (DoubleIBarDataSet set : mDataSets) {
            if (set.contains(e))
                return set;
        }
        return null;
    }

    /**
     * Moves the entries so that the i-th entries of all data sets stand side by side as group i.
     * Each group is groupSpace + sets * (barWidth + barSpace) wide; group 0 starts at fromX, and
     * each bar sits barSpace / 2 from its neighbours. For example, two sets, bar width 0.4,
     * groupSpace 0.1 and barSpace 0.05 from 0 put group 0's bars at 0.275 and 0.725.
     *
     * @param fromX
     * @param groupSpace
     * @param barSpace
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int maxEntryCount = 0;
        for (DoubleIBarDataSet set : mDataSets) {
            maxEntryCount = Math.max(maxEntryCount, set.getEntryCount());
        }
        float groupWidth = mDataSets.size() * (mBarWidth + barSpace) + groupSpace;

        for (int i = 0; i < maxEntryCount; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (DoubleIBarDataSet set : mDataSets) {
                x += barSpace / 2f + mBarWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x);
                }
                x += mBarWidth / 2f + barSpace / 2f;
            }
        }
        calcMinMax();
    }
}
