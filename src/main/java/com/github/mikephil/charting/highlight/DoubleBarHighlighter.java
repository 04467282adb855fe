package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.DoubleBarData;
import com.github.mikephil.charting.data.DoubleBarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.DoubleBarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.DoubleIBarDataSet;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Finds the bar under a touch point.
 */
public class DoubleBarHighlighter {

    protected DoubleBarDataProvider mChart;

    public DoubleBarHighlighter(DoubleBarDataProvider chart) {
        mChart = chart;
    }

    /**
     * Returns the bar whose width holds the touched x (any height in its column), the first data
     * set's first when bars overlap, or null if no bar is there.
     *
     * @param x touch point in pixels
     * @param y touch point in pixels
     * @return
     */
    public DoubleHighlight getHighlight(double x, double y) {
        DoubleBarData data = mChart.getBarData();
        if (data == null)
            return null;

        float halfWidth = data.getBarWidth() / 2f;

        for (int i = 0; i < data.getDataSetCount(); i++) {
            DoubleIBarDataSet set = data.getDataSetByIndex(i);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            float[] touched = {(float) x, (float) y};
            trans.pixelsToValue(touched);

            for (int j = 0; j < set.getEntryCount(); j++) {
                DoubleBarEntry e = set.getEntryForIndex(j);
                if (e != null && Math.abs(e.getX() - touched[0]) <= halfWidth) {
                    float[] px = {e.getX(), (float) e.getY()};
                    trans.pointValuesToPixel(px);
                    return new DoubleHighlight(e.getX(), e.getY(), px[0], px[1], i, -1, set.getAxisDependency());
                }
            }
        }
        return null;
    }
}
