package com.github.mikephil.charting.formatter;

/**
 * Labels an axis value by its index in the given labels: value 0 takes the first label. Values
 * that round to no index get an empty label.
 */
public class DoubleIndexAxisValueFormatter {

    private final String[] mValues;

    public DoubleIndexAxisValueFormatter(String[] values) {
        mValues = values;
    }

    public String getFormattedValue(double value) {
        long index = Math.round(value);
        if (index < 0 || index >= mValues.length || mValues[(int) index] == null)
            return "";
        return mValues[(int) index];
    }
}
