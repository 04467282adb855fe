/*
 * Dialog that shows the launcher icon as a WaveDrawable inside the loading layout. The drawable is
 * built in the constructor, and its level is driven through setProgress.
 */
package com.evnebex.nx.profitnxrevised.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.evnebex.nx.profitnxrevised.R;
import com.race604.drawable.wave.WaveDrawable;

public class SearchDialog extends Dialog {
    private WaveDrawable mWaveDrawable;

    /**
     * @param context The context the view is running in, through which it can access the current theme, resources, etc.
     */
    public SearchDialog(Activity context, int theme) {
        super(context, theme);
        mWaveDrawable = new WaveDrawable(context, R.drawable.ic_launcher_round);
        mWaveDrawable.setWaveAmplitude(8);
        mWaveDrawable.setWaveLength(250);
        mWaveDrawable.setWaveSpeed(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        ImageView iv = findViewById(R.id.ivLoading);
        // findViewById only works after setContentView, so the drawable is attached here rather
        // than in the constructor.
        iv.setImageDrawable(mWaveDrawable);
    }

    public void setProgress(int value) {
        // Drawable levels run from 0 to 10000, so value is treated as a percentage. For example,
        // 50 gives level 5000, half the range.
        mWaveDrawable.setLevel(value * 100);
    }
}
