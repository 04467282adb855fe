package com.github.mikephil.charting.components;

/**
 * A y-axis, drawn at the left or the right of the chart's content.
 */
public class DoubleYAxis extends DoubleAxisBase {

    /** the y-axis a data set is drawn against */
    public enum DoubleAxisDependency {
        LEFT, RIGHT
    }

    /** room above the highest and below the lowest value, in percent of the range */
    protected float mSpaceTop = 10f;
    protected float mSpaceBottom = 10f;

    /**
     * Sets the room above the highest value, in percent of the range.
     *
     * @param percent
     */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    /**
     * Sets the range from the data. Bars grow from 0, so the range always holds 0; the spaces are
     * added beyond the data only away from 0. For example, values 5000 to 100000 with space top 35
     * give 0 to 135000, and -20 to 80 with both spaces 10 give -30 to 90.
     *
     * @param dataMin
     * @param dataMax
     */
    public void calculate(double dataMin, double dataMax) {
        double min = Math.min(dataMin, 0);
        double max = Math.max(dataMax, 0);
        double range = max - min;
        setRange(min < 0 ? min - range * mSpaceBottom / 100.0 : min,
                max > 0 ? max + range * mSpaceTop / 100.0 : max);
    }
}
