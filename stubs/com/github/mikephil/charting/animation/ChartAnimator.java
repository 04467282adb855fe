// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.ChartAnimator (not the
// library; it is served by no registry here), written for this project with only the members the
// app calls. Holds the phases (0..1) a chart draws with and animates them.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {

    /** told at each step of an animation, e.g. to redraw the chart */
    private final ValueAnimator.AnimatorUpdateListener listener;

    private ValueAnimator animatorY;

    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    /** Grows phaseY from 0 to 1 over the given time, stopping an earlier y animation. */
    public void animateY(int durationMillis) {
        if (animatorY != null) {
            animatorY.cancel();
        }
        animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setDuration(durationMillis);
        animatorY.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            listener.onAnimationUpdate(animation);
        });
        phaseY = 0f;
        animatorY.start();
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
