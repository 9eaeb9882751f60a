/*
 * A SeekBar fixed to the range 0..100, starting at 50, that reports progress through a one-method
 * listener in place of the three-method SeekBar one.
 */
package com.cyvolix.coolcam.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The colour temperature slider: 0 (coolest) to 100 (warmest), 50 neutral. setProgress restores a
 * saved value.
 */
public class ColorTemperatureSeekBar extends SeekBar {

    public ColorTemperatureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The max is set before the progress, since setProgress clamps to the current max.
        setMax(100);
        setProgress(50);
    }

    public void setOnValueChangeListener(final OnValueChangeListener listener) {
        // Passing null removes the listener; each call replaces the previous one, as a SeekBar
        // holds a single change listener.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so changes made through setProgress are forwarded too.
                listener.onValueChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }
}
