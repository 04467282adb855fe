package com.github.mikephil.charting.data;

/**
 * Entry of a bar chart. A bar here holds a single value, so it has no stack values.
 */
public class DoubleBarEntry extends DoubleEntry {

    public DoubleBarEntry(float x, double y, Object data) {
        super(x, y, data);
    }

    /**
     * Returns the values of a stacked bar, null as this bar is not stacked.
     *
     * @return
     */
    public double[] getYVals() {
        return null;
    }

    /**
     * Returns the size of the bar's negative values (0 or more).
     *
     * @return
     */
    public double getNegativeSum() {
        return getY() < 0 ? -getY() : 0;
    }
}
