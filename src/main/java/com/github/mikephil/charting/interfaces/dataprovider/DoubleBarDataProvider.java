package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.DoubleYAxis;
import com.github.mikephil.charting.data.DoubleBarData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * What the bar renderer and highlighter need of the chart.
 */
public interface DoubleBarDataProvider {

    DoubleBarData getBarData();

    boolean isHighlightFullBarEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isDrawBarShadowEnabled();

    /** the value-to-pixel mapping of the given y-axis */
    Transformer getTransformer(DoubleYAxis.DoubleAxisDependency axis);
}
