/*
 * Turns each entry of a bar data set into rectangles in value units and writes each one as four
 * floats (left, top, right, bottom) one after another into the inherited buffer through addBar.
 * feed reads only the first entryCount × phaseX entries and skips null entries. Heights are scaled
 * by phaseY. An entry gives one rectangle, or one per stack value when the buffer is stacked and
 * the entry has yVals. feed reads barWidth and inverted, so setBarWidth and setInverted must be
 * called before it.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.DoubleBarEntry;
import com.github.mikephil.charting.interfaces.datasets.DoubleIBarDataSet;

public class DoubleBarBuffer extends AbstractBuffer<DoubleIBarDataSet> {

    /**
     * When false, entries with yVals are still drawn as a single bar from getY.
     */
    protected boolean stacked = false;

    /**
     * width of the bar on the x-axis, in values (not pixels)
     */
    protected float barWidth = 1f;

    protected boolean inverted = false;

    public DoubleBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size);
        stacked = containsStacks;
    }

    /**
     * Advances index by four per call, so the buffer must hold four floats per rectangle produced.
     */
    protected void addBar(float left, float top, float right, float bottom) {

        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }
    public void setDataSet(int index) {
    }

    @Override
    public void feed (DoubleIBarDataSet data) {

        // The size is a float, so a fraction counts: 10 entries at phaseX 0.55 give 5.5, and the
        // loop runs for i 0 to 5.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = barWidth / 2.0f;

        for (int i = 0; i < size; i++) {

            DoubleBarEntry e = data.getEntryForIndex(i);

            if (e == null)
                continue;

            double x = e.getX();
            double y = e.getY();
            double[] vals = e.getYVals();

            if (!stacked || vals == null) {

                double left = x - barWidthHalf;
                double right = x + barWidthHalf;
                double bottom, top;

                // Inverted swaps which edge takes y: a positive y of 3 gives bottom 3 and top 0.
                if (inverted) {
                    bottom = y >= 0 ? (float) y : 0;
                    top = y <= 0 ? (float) y : 0;
                } else {
                    top = y >= 0 ? (float) y : 0;
                    bottom = y <= 0 ? (float) y : 0;
                }

                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= phaseY;
                else
                    bottom *= phaseY;


                // Only the edge away from zero is scaled by phaseY, so the bar grows from the
                // axis: y 4 at phaseY 0.5 gives top 2 and bottom 0.
                addBar((float)left, (float)top, (float)right, (float)bottom);

            } else {
                // Positive segments stack upward from 0; negative segments start at minus the
                // negative sum and climb toward 0.
                double posY = 0;
                double negY = -e.getNegativeSum();
                double yStart = 0;

                // fill the stacks
                for (int k = 0; k < vals.length; k++) {
                    double value = vals[k];
                    double left, right, top, bottom;

                    // A zero value while a running total is still 0 gives a zero-height rectangle
                    // at 0.
                    if (value == 0.0 && (posY == 0.0 || negY == 0.0)) {
                        // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                        y = value;
                        yStart = y;
                    } else if (value >= 0.0) {
                        y = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        // Example: vals {2, -1, 3, -4} with a negative sum of 5 give the segments
                        // 0..2, -5..-4, 2..5 and -4..0.
                        y = negY;
                        yStart = negY + Math.abs(value);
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
                    // Both edges are scaled here, since a stacked segment usually has no edge at
                    // zero.
                    bottom *= phaseY;

                    addBar((float)left, (float)top, (float)right, (float)bottom);
                }
            }
        }

        reset();
    }

    public void setBarWidth (float barWidth) {
        this.barWidth = barWidth;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
