package com.github.mikephil.charting.components;

/**
 * The x-axis, labelled above or below the chart's content.
 */
public class DoubleXAxis extends DoubleAxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    /** room added before the smallest and after the largest x, in values */
    protected float mSpaceMin = 0f;
    protected float mSpaceMax = 0f;

    /** label rotation in degrees, clockwise */
    protected float mLabelRotationAngle = 0f;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setSpaceMin(float spaceMin) {
        mSpaceMin = spaceMin;
    }

    public void setSpaceMax(float spaceMax) {
        mSpaceMax = spaceMax;
    }

    /**
     * If set to true, each label is drawn half a step after the value it names, in the middle
     * between that value and the next one.
     *
     * @param enabled
     */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    /**
     * Sets the range to the data's x range widened by the spaces. For example, x from 1 to 10 with
     * spaces 0.5 gives 0.5 to 10.5.
     *
     * @param dataMin
     * @param dataMax
     */
    public void calculate(double dataMin, double dataMax) {
        setRange(dataMin - mSpaceMin, dataMax + mSpaceMax);
    }
}
