/*
 * Builds horizontal bar rectangles with the same value and stack arithmetic as DoubleBarBuffer. It
 * then stores each rectangle with its axes swapped, so an entry's x range becomes the vertical
 * span and its y value becomes the horizontal span.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.DoubleBarEntry;
import com.github.mikephil.charting.interfaces.datasets.DoubleIBarDataSet;

public class DoubleHorizontalBarBuffer extends DoubleBarBuffer {

    public DoubleHorizontalBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override
    public void feed (DoubleIBarDataSet data) {

        // A fractional phaseX count still includes the partial index, because i is compared with a
        // float.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = barWidth / 2f;

        for (int i = 0; i < size; i++) {

            DoubleBarEntry e = data.getEntryForIndex(i);

            if (e == null)
                continue;

            double x = e.getX();
            double y = e.getY();
            double[] vals = e.getYVals();

            if (!stacked || vals == null) {

                double left, right, bottom, top;
                left = x - barWidthHalf;
                right = x + barWidthHalf;

                if (inverted) {
                    bottom = y >= 0 ? (float)y : 0f;
                    top = y <= 0 ? (float)y : 0f;

                } else {
                    top = y >= 0 ? (float)y : 0f;
                    bottom = y <= 0 ? (float)y : 0f;
                }

                if (top > 0)
                    top *= phaseY;
                else
                    bottom *= phaseY;

                // The axes are swapped on storage: x 2, bar width 1 and y 3 (not inverted) are
                // stored as left 0, top 2.5, right 3, bottom 1.5.
                addBar((float)bottom, (float)right, (float)top, (float)left);

            } else {
                // posY and yStart are floats, so each running positive total is rounded to float
                // precision at every step.
                float posY = 0;
                double negY = -e.getNegativeSum();
                float yStart = 0;

                // fill the stack
                for (int k = 0; k < vals.length; k++) {

                    double value = vals[k];
                    double right, left, top, bottom;

                    // A zero value takes the positive branch and gives a zero-width segment at the
                    // current posY.
                    if (value >= 0f) {
                        y = posY;
                        yStart = (float) (posY + value);
                        posY = yStart;
                    } else {
                        y = negY;
                        yStart = (float) (negY + Math.abs(value));
                        negY += Math.abs(value);
                    }

                    left = x - barWidthHalf;
                    right = x + barWidthHalf;

                    if (inverted) {
                        bottom = y >= yStart ? (float)y : (float)yStart;
                        top = y <= yStart ? (float)y : (float)yStart;
                    } else {
                        top = y >= yStart ? (float)y : (float)yStart;
                        bottom = y <= yStart ? (float)y : (float)yStart;
                    }

                    // multiply the height of the rect with the phase
                    top *= phaseY;
                    bottom *= phaseY;


                    // Both scaled edges go to the horizontal slots, with x ± half the bar width as
                    // the vertical ones.
                    addBar((float)bottom, (float)right, (float)top, (float)left);
                }
            }
        }

        reset();
    }
}
