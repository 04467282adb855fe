// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ColorTemplate (not the
// library; it is served by no registry here), written for this project with only the members the
// app calls.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /** a few colours of the Material palette (ARGB), used one after the other for the bars */
    public static final int[] MATERIAL_COLORS = {
            0xFF26A69A, 0xFFFFA726, 0xFF5C6BC0, 0xFFEF5350, 0xFF66BB6A, 0xFFAB47BC
    };
}
