package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.components.DoubleYAxis;
import com.github.mikephil.charting.data.DoubleBarData;
import com.github.mikephil.charting.data.DoubleBarEntry;
import com.github.mikephil.charting.highlight.DoubleBarHighlighter;
import com.github.mikephil.charting.highlight.DoubleHighlight;
import com.github.mikephil.charting.interfaces.dataprovider.DoubleBarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.DoubleIBarDataSet;
import com.github.mikephil.charting.renderer.DoubleBarChartRenderer;

/**
 * Chart that draws bars.
 *
 */
public class DoubleBarChart extends DoubleBarLineChartBase<DoubleBarData> implements DoubleBarDataProvider {

    /** if set to true, a touch highlights the full bar instead of a single stack entry */
    protected boolean highlightFullBar = false;

    /**
     * if set to true, all values are drawn above their bars, instead of below their top
     */
    private boolean mDrawValueAboveBar = true;

    /**
     * if set to true, a grey area is drawn behind each bar that indicates the maximum value
     */
    private boolean mDrawBarShadow = false;

    /**
     * if set to true, the x-axis range is widened by half a bar width on each side
     */
    private boolean mFitBars = false;

    public DoubleBarChart(Context context) {
        super(context);
    }

    public DoubleBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();

        // Bar-specific renderer and highlighter, both given this chart as their data provider.
        mRenderer = new DoubleBarChartRenderer(this, mAnimator, mViewPortHandler);
        this.setHighlighter(new DoubleBarHighlighter(this));

        // Adds 0.5 x-units of extra room at each end of the x range.
        getXAxis().setSpaceMin(0.5f);
        getXAxis().setSpaceMax(0.5f);
    }

    @Override
    protected void calcMinMax() {

        if (mFitBars) {
            // Widens the range by half a bar on each side. For example, x from 0 to 4 with bar
            // width 0.8 gives an axis from -0.4 to 4.4.
            mXAxis.calculate(mData.getXMin() - mData.getBarWidth()/2f, mData.getXMax() + mData.getBarWidth()/2f);
        } else {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
        }

        // calculate axis range (min / max) according to provided data
        mAxisLeft.calculate(mData.getYMin(DoubleYAxis.DoubleAxisDependency.LEFT), mData.getYMax(DoubleYAxis.DoubleAxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(DoubleYAxis.DoubleAxisDependency.RIGHT), mData.getYMax(DoubleYAxis.DoubleAxisDependency.RIGHT));
    }

    /**
     * Returns the bounding box of the specified Entry in the specified DataSet.
     *
     * @param e
     * @return
     */
    public RectF getBarBounds(DoubleBarEntry e) {

        // Allocates a new rect on every call. The overload below fills a caller-owned one instead.
        RectF bounds = new RectF();
        getBarBounds(e, bounds);

        return bounds;
    }

    /**
     * The passed outputRect will be assigned the values of the bounding box of the specified Entry in the specified DataSet.
     * The rect will be assigned Float.MIN_VALUE in all locations if the Entry could not be found in the charts data.
     *
     * @param e
     */
    public void getBarBounds(DoubleBarEntry e, RectF outputRect) {

        DoubleIBarDataSet set = mData.getDataSetForEntry(e);

        if (set == null) {

            // Float.MIN_VALUE is the smallest positive float, not a negative number. Callers
            // testing for a missing entry must compare against it exactly.
            outputRect.set(Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
            return;
        }

        double y = e.getY();
        double x = e.getX();

        double barWidth = mData.getBarWidth();

        double left = x - barWidth / 2f;
        double right = x + barWidth / 2f;
        // Only the entry's total y is used. Stack segments and the buffer's inverted flag play no
        // part here. For example, x = 2, width 0.8 and y = -3 give 1.6, 0, 2.4, -3 before
        // conversion.
        double top = y >= 0 ? (float)y : 0f;
        double bottom = y <= 0 ? (float)y : 0f;

        outputRect.set((float)left, (float)top, (float)right, (float)bottom);

        // Converts from chart values to pixels using the transformer of the axis that the entry's
        // set depends on.
        getTransformer(set.getAxisDependency()).rectValueToPixel(outputRect);

    }

    @Override
    public DoubleBarData getBarData() {
        return mData;
    }

    /**
     * Highlights the value at the given x-index in the given DataSet.
     *
     * @param x
     * @param dataSetIndex
     * @param stackIndex   the index inside the stack - only relevant for stacked entries
     */
    public void highlightValue(float x, int dataSetIndex, int stackIndex) {

        DoubleHighlight h = new DoubleHighlight(x, dataSetIndex, stackIndex);
        highlightValue(h, false);
    }

    /**
     * Groups the DoubleBarDataSet(s) and the BarEntry(s) insied at the respective given x-values.
     *
     * @param fromX the value on the x-axis (the x-value, not the x-position / pixels)
     *              of which the grouping should start
     * @param groupSpace
     * @param barSpace
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {

        if (getBarData() == null) {
            // Grouping rewrites the entries' x-values, so data must exist first.
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        } else {
            getBarData().groupBars(fromX, groupSpace, barSpace);
            // Refreshes the chart after the entries' x-values have been moved.
            notifyDataSetChanged();
        }
    }

    /**
     * Set this to true to highlight the full bar instead of a single stack entry.
     *
     * @param enabled
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    /**
     * Returns true if touches highlight the full bar.
     *
     * @return
     */
    @Override
    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }

    /**
     * If set to true, all values are drawn above their bars, instead of below
     * their top.
     *
     * @param enabled
     */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * returns true if drawing values above bars is enabled, false if not
     *
     * @return
     */
    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    /**
     * If set to true, a grey area is drawn behind each bar that indicates the
     * maximum value.
     *
     * @param enabled
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /**
     * returns true if drawing shadows (maxvalue) for each bar is enabled, false if not
     *
     * @return
     */
    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    public DoubleHighlight getHighlightByTouchPoint(double x, double y) {

        if (mData == null) {
            Log.e("MPAndroidChart", "Can't select by touch. No data set.");
            return null;
        } else {
            // Returns the highlighter's result as-is, including null, unless full-bar highlighting
            // is on.
            DoubleHighlight h = getHighlighter().getHighlight(x, y);

            if (h == null || !isHighlightFullBarEnabled()) {
                return h;

            } else {

                // For isHighlightFullBarEnabled, remove stackIndex
                return new DoubleHighlight(h.getX(), h.getY(),
                        h.getXPx(), h.getYPx(),
                        h.getDataSetIndex(), -1, h.getAxis());
            }
        }
    }
}
