/*
 * Chart marker for a highlighted DoubleEntry. It shows the entry's attached data and its Y value
 * formatted by UDF.formatAmount, centred horizontally over the point.
 */
package com.evnebex.nx.profitnxrevised.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.DoubleMarkerView;
import com.github.mikephil.charting.data.DoubleEntry;
import com.github.mikephil.charting.highlight.DoubleHighlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.evnebex.nx.profitnxrevised.R;

/**
 * Custom implementation of the DoubleMarkerView.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends DoubleMarkerView {

    private final TextView tvContent;
    private Context context;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;

        // find your layout components
        tvContent = findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(DoubleEntry e, DoubleHighlight highlight) {
        // e.getData() must be non-null because toString() is called on it. For example, data "Jan"
        // with Y 1500.0 shows "Jan" on the first line and the formatted amount on the second.
        tvContent.setText(e.getData().toString() + "\n" + UDF.formatAmount(String.valueOf(e.getY())));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // sits on the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
