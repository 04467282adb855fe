package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DoubleIndexAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * What the x- and y-axis share: their range (set by calculate), the values they are labelled at
 * and how those labels read.
 */
public abstract class DoubleAxisBase {

    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#,##0.##");

    protected boolean mEnabled = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    protected boolean mCenterAxisLabels = false;

    /** the smallest step between two labels; 0 for none */
    protected float mGranularity = 0f;

    /** the number of labels aimed at over the axis range */
    protected int mLabelCount = 6;

    protected DoubleIndexAxisValueFormatter mValueFormatter;

    protected double mAxisMinimum = 0;
    protected double mAxisMaximum = 0;
    protected double mAxisRange = 0;

    /** the values labelled, mInterval apart */
    protected double[] mEntries = new double[0];
    protected double mInterval = 0;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /**
     * Sets the smallest step between two labels, e.g. 1 to label whole values only.
     *
     * @param granularity
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setValueFormatter(DoubleIndexAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** the label of the given value: the formatter's, else the number */
    public String getFormattedLabel(double value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : DEFAULT_FORMAT.format(value);
    }

    /** Sets the range to the given one, widened by 1 each way if it is empty. */
    protected void setRange(double min, double max) {
        if (max - min == 0) {
            min -= 1;
            max += 1;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = max - min;
    }

    public double getAxisMinimum() {
        return mAxisMinimum;
    }

    public double getAxisMaximum() {
        return mAxisMaximum;
    }

    public double getAxisRange() {
        return mAxisRange;
    }

    /**
     * Works out the labelled values: multiples of a step of range / labelCount rounded to one
     * significant digit (at least the granularity), kept where their label position lies in the
     * range. For example, 0 to 135000 with 6 labels gives 0, 20000, ..., 120000.
     *
     * @param labelCount
     */
    public void computeEntries(int labelCount) {
        double raw = mAxisRange / Math.max(1, labelCount);
        double interval = 0;
        if (raw > 0 && !Double.isInfinite(raw)) {
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            interval = Math.round(raw / magnitude) * magnitude;
        }
        interval = Math.max(interval, mGranularity);
        mInterval = interval;

        if (interval <= 0) {
            mEntries = new double[0];
            return;
        }
        double offset = mCenterAxisLabels ? interval / 2 : 0;
        double first = Math.ceil((mAxisMinimum - offset) / interval) * interval;
        int count = (int) Math.floor((mAxisMaximum - offset - first) / interval + 1e-9) + 1;

        mEntries = new double[Math.max(0, count)];
        for (int i = 0; i < mEntries.length; i++) {
            mEntries[i] = first + i * interval;
        }
    }

    public double[] getEntries() {
        return mEntries;
    }

    /**
     * Returns where the label of the entry at the given index is drawn: at its value, or half a
     * step further if labels are centred.
     *
     * @param index
     * @return
     */
    public double getLabelPosition(int index) {
        return mEntries[index] + (mCenterAxisLabels ? mInterval / 2 : 0);
    }
}
