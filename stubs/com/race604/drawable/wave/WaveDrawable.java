// Stand-in for com.race604.drawable.wave.WaveDrawable (not the library; it is served by no
// registry here). Draws its image filled up from the bottom to its level (0..10000), the top of
// the fill a wave of the given amplitude and length that moves by the given speed at each draw.
package com.race604.drawable.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class WaveDrawable extends Drawable {

    private static final int MAX_LEVEL = 10000;

    private final Drawable image;
    private final Path wave = new Path();
    private int amplitude;
    private int length = 1;
    private int speed;
    private int offset;

    public WaveDrawable(Context context, int drawableRes) {
        image = context.getDrawable(drawableRes);
    }

    public void setWaveAmplitude(int amplitude) {
        this.amplitude = amplitude;
        invalidateSelf();
    }

    public void setWaveLength(int length) {
        this.length = Math.max(1, length);
        invalidateSelf();
    }

    public void setWaveSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        if (level <= 0) {
            return;
        }
        Rect bounds = getBounds();
        if (level >= MAX_LEVEL) {
            image.draw(canvas);
            return;
        }
        float top = bounds.bottom - bounds.height() * (float) level / MAX_LEVEL;
        wave.reset();
        wave.moveTo(bounds.left, bounds.bottom);
        for (int x = bounds.left; x <= bounds.right; x++) {
            double angle = 2 * Math.PI * (x - bounds.left + offset) / length;
            wave.lineTo(x, top + (float) (amplitude * Math.sin(angle)));
        }
        wave.lineTo(bounds.right, bounds.bottom);
        wave.close();
        offset = (offset + speed) % length;

        int saved = canvas.save();
        canvas.clipPath(wave);
        image.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        image.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return image.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return image.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        image.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        image.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
