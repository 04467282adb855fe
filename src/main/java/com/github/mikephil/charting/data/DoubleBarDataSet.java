/*
 * Holds one data set's bar entries in the caller's list, with its label, colours and whether
 * values are drawn. DoubleBarData, the highlighter and the renderer read it through
 * DoubleIBarDataSet, by index or by exact x. The axis is always the left one.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.DoubleYAxis;
import com.github.mikephil.charting.interfaces.datasets.DoubleIBarDataSet;

import java.util.List;

/**
 * The bars of one data set, drawn against the left y-axis.
 */
public class DoubleBarDataSet implements DoubleIBarDataSet {

    /**
     * The caller's list itself is kept, so later changes to that list show here.
     */
    private final List<DoubleBarEntry> mEntries;

    private final String mLabel;

    private int[] mColors = {0xFF8CAAFF};

    private boolean mDrawValues = true;

    /**
     * Being final and LEFT, every set of this class counts toward the left range in calcMinMax,
     * and the right axis then takes the range of all entries.
     */
    private final DoubleYAxis.DoubleAxisDependency mAxisDependency = DoubleYAxis.DoubleAxisDependency.LEFT;

    public DoubleBarDataSet(List<DoubleBarEntry> yVals, String label) {
        mEntries = yVals;
        mLabel = label;
    }

    /**
     * Sets the colours the bars take in turn (ARGB).
     *
     * @param colors
     */
    public void setColors(int... colors) {
        mColors = colors;
    }

    @Override
    public int getColor(int index) {
        // Colours repeat by bar index: with three colours, bar 4 takes colour 1.
        return mColors[index % mColors.length];
    }

    /**
     * If set to true, each bar's value is drawn at the bar.
     *
     * @param enabled
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public DoubleBarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public DoubleBarEntry getEntryForXValue(float x) {
        for (DoubleBarEntry e : mEntries) {
            // Exact float comparison; the first matching entry wins.
            if (e.getX() == x)
                return e;
        }
        return null;
    }

    @Override
    public boolean contains(DoubleBarEntry e) {
        // Goes by List.contains and so by equals, which DoubleEntry does not override, so only the
        // same object matches.
        return mEntries.contains(e);
    }

    @Override
    public DoubleYAxis.DoubleAxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }
}
