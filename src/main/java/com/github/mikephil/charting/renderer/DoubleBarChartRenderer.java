/*
 * Turns the chart's bar data into pixels and draws it onto a canvas. initBuffers must run first to
 * make one DoubleBarBuffer per data set. drawData fills each buffer with four values per bar
 * (left, top, right, bottom), maps them to pixels through the set's Transformer and draws them.
 * drawValues reads those same buffers, so it needs drawData to have run on the current data.
 * drawHighlighted works from the values again and stores each drawn point on its highlight for the
 * marker.
 */
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.DoubleBarBuffer;
import com.github.mikephil.charting.data.DoubleBarData;
import com.github.mikephil.charting.data.DoubleBarEntry;
import com.github.mikephil.charting.highlight.DoubleHighlight;
import com.github.mikephil.charting.interfaces.dataprovider.DoubleBarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.DoubleIBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Draws the bars of a bar chart in their sets' colours, their values, and the highlighted bars.
 */
public class DoubleBarChartRenderer {

    /**
     * Grouped, with at most two decimals: 1234.5 reads 1,234.5.
     */
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("#,##0.##");

    protected DoubleBarDataProvider mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;

    /** one buffer per data set, made by initBuffers */
    protected DoubleBarBuffer[] mBarBuffers = new DoubleBarBuffer[0];

    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mShadowPaint = new Paint();
    protected Paint mHighlightPaint = new Paint();
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** gap between a bar and its value, in pixels */
    private final float mValueOffset;

    private final RectF mBarRect = new RectF();

    public DoubleBarChartRenderer(DoubleBarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;

        // Sizes are in dp scaled by the system density, so the 9 dp value text is 27 px at density
        // 3.
        float density = Resources.getSystem().getDisplayMetrics().density;
        mShadowPaint.setColor(Color.rgb(215, 215, 215));
        mHighlightPaint.setColor(Color.BLACK);
        mHighlightPaint.setAlpha(90);
        mValuePaint.setColor(Color.DKGRAY);
        mValuePaint.setTextSize(9f * density);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValueOffset = 4f * density;
    }

    /** Makes one buffer per data set of the chart's data, four values per bar. */
    public void initBuffers() {
        DoubleBarData barData = mChart.getBarData();
        // Buffers are sized by the entry counts at this call, so it must run again when sets or
        // entries change.
        mBarBuffers = new DoubleBarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < mBarBuffers.length; i++) {
            // A bar of this fork holds one value, so no set is stacked.
            mBarBuffers[i] = new DoubleBarBuffer(barData.getDataSetByIndex(i).getEntryCount() * 4,
                    barData.getDataSetCount(), false);
        }
    }

    public void drawData(Canvas c) {
        DoubleBarData barData = mChart.getBarData();

        for (int i = 0; i < mBarBuffers.length && i < barData.getDataSetCount(); i++) {
            DoubleIBarDataSet set = barData.getDataSetByIndex(i);
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set, feed(i, set));
            }
        }
    }

    /** Fills the set's buffer with its bars in pixels, grown to the animation's phases. */
    private DoubleBarBuffer feed(int index, DoubleIBarDataSet set) {
        DoubleBarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(set);
        // Converts the buffer to pixels in place, so afterwards it holds screen coordinates that
        // drawValues reuses.
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(buffer.buffer);
        return buffer;
    }

    protected void drawDataSet(Canvas c, DoubleIBarDataSet set, DoubleBarBuffer buffer) {
        // j + 3 < size takes only whole bars; j / 4 is the bar's index, used for its colour and,
        // in drawValues, as its entry index.
        for (int j = 0; j + 3 < buffer.size(); j += 4) {
            // Skips a bar only when its centre lies outside the content's x bounds, so a
            // half-visible bar still draws.
            if (!mViewPortHandler.isInBoundsX((buffer.buffer[j] + buffer.buffer[j + 2]) / 2f))
                continue;

            if (mChart.isDrawBarShadowEnabled()) {
                // The shadow spans the bar's width over the full content height and is drawn
                // first, so the bar covers it.
                c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2],
                        mViewPortHandler.contentBottom(), mShadowPaint);
            }
            mRenderPaint.setColor(set.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
        }
    }

    /**
     * Draws each bar's value above it (below it if negative), or inside its end if not drawn above,
     * at the pixels drawData left in the buffers.
     */
    public void drawValues(Canvas c) {
        DoubleBarData barData = mChart.getBarData();
        boolean above = mChart.isDrawValueAboveBarEnabled();
        float textHeight = mValuePaint.getTextSize();

        for (int i = 0; i < mBarBuffers.length && i < barData.getDataSetCount(); i++) {
            DoubleIBarDataSet set = barData.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0)
                continue;

            DoubleBarBuffer buffer = mBarBuffers[i];
            for (int j = 0; j + 3 < buffer.size(); j += 4) {
                DoubleBarEntry e = set.getEntryForIndex(j / 4);
                float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;
                if (e == null || !mViewPortHandler.isInBoundsX(x))
                    continue;

                boolean negative = e.getY() < 0;
                float y;
                if (negative) {
                    // Pixel y grows downward, so a negative bar's end is its bottom (j + 3); text
                    // below it adds textHeight because drawText places the baseline. With bottom
                    // 400, offset 12 and text 27, it lands at 439.
                    y = above ? buffer.buffer[j + 3] + mValueOffset + textHeight : buffer.buffer[j + 3] - mValueOffset;
                } else {
                    y = above ? buffer.buffer[j + 1] - mValueOffset : buffer.buffer[j + 1] + mValueOffset + textHeight;
                }
                c.drawText(VALUE_FORMAT.format(e.getY()), x, y, mValuePaint);
            }
        }
    }

    /**
     * Shades the highlighted bars and records where each is drawn: the middle of its top (of its
     * bottom when negative).
     */
    public void drawHighlighted(Canvas c, DoubleHighlight[] indices) {
        DoubleBarData barData = mChart.getBarData();
        float halfWidth = barData.getBarWidth() / 2f;

        for (DoubleHighlight high : indices) {
            DoubleIBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            DoubleBarEntry e = set == null ? null : set.getEntryForXValue(high.getX());
            if (e == null)
                continue;

            // Built from values rather than the buffer, scaled by phase Y so the shade matches the
            // animated bar.
            float y = (float) e.getY() * mAnimator.getPhaseY();
            // Top takes the larger of y and 0 and bottom the smaller, e.g. y = -30 gives top 0 and
            // bottom -30.
            mBarRect.set(e.getX() - halfWidth, Math.max(y, 0f), e.getX() + halfWidth, Math.min(y, 0f));
            mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(mBarRect);

            c.drawRect(mBarRect, mHighlightPaint);
            // The marker sits at the bar's outer end: its top when positive, its bottom when
            // negative.
            high.setDraw(mBarRect.centerX(), e.getY() < 0 ? mBarRect.bottom : mBarRect.top);
        }
    }
}
