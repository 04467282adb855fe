package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.DoubleBarLineChartBase;
import com.github.mikephil.charting.data.DoubleEntry;
import com.github.mikephil.charting.highlight.DoubleHighlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A view from a layout that the chart draws at the highlighted value, kept inside the chart.
 */
public class DoubleMarkerView extends RelativeLayout {

    private DoubleBarLineChartBase<?> mChartView;

    public DoubleMarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Sets the chart the marker is kept inside of.
     *
     * @param chart
     */
    public void setChartView(DoubleBarLineChartBase<?> chart) {
        mChartView = chart;
    }

    /**
     * Called before each draw with the highlighted entry; fits the marker to its new content.
     *
     * @param e
     * @param highlight
     */
    public void refreshContent(DoubleEntry e, DoubleHighlight highlight) {
        measureAndLayout();
    }

    /** where the marker's top left corner goes, relative to the point it is drawn at */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /** getOffset, moved so that the marker stays inside the chart */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        View chart = mChartView;

        if (chart != null && posX + offset.x + getWidth() > chart.getWidth())
            offset.x = chart.getWidth() - posX - getWidth();
        if (posX + offset.x < 0)
            offset.x = -posX;
        if (chart != null && posY + offset.y + getHeight() > chart.getHeight())
            offset.y = chart.getHeight() - posY - getHeight();
        if (posY + offset.y < 0)
            offset.y = -posY;
        return offset;
    }

    /** Draws the marker at the given point of the chart's canvas. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
