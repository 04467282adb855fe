package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.DoubleYAxis;
import com.github.mikephil.charting.data.DoubleBarEntry;

/**
 * A set of bar entries drawn in its own colours against one y-axis.
 */
public interface DoubleIBarDataSet {

    int getEntryCount();

    DoubleBarEntry getEntryForIndex(int index);

    /** the first entry at exactly the given x, or null */
    DoubleBarEntry getEntryForXValue(float x);

    boolean contains(DoubleBarEntry e);

    DoubleYAxis.DoubleAxisDependency getAxisDependency();

    /** the colour of the bar at the given index, the colours taken in turn */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    String getLabel();
}
