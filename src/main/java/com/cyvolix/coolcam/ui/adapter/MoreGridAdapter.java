package com.cyvolix.coolcam.ui.adapter;

import android.content.Context;

import java.util.List;
import java.util.Locale;

/**
 * The "more" grid: twelve switches, one per entry of the activity's state list (MainActivity
 * .gridStates; entry 0 HDR "hdr_on"/"hdr_off", 2 touch shot, 10 night, ...). Each item is named
 * after its state without the suffix, highlighted while the state is on ("_on", or the blur's
 * "blur_radial" and "blur_line") and dimmed, taking no taps, while it ends in "_useless". A tap
 * hands the position (0-11) to the listener, which switches the state; the grid then shows the new
 * one.
 */
public class MoreGridAdapter extends OptionAdapter {
    public MoreGridAdapter(Context context, List<String> states) {
        super(context, states, null, null, OptionAdapter.labels());
    }

    @Override
    protected String label(String state) {
        int end = state.lastIndexOf('_');
        return (end > 0 ? state.substring(0, end) : state).replace('_', ' ').toUpperCase(Locale.US);
    }

    @Override
    protected boolean isSelected(String state) {
        return !state.endsWith("_off") && !state.endsWith("_useless");
    }

    @Override
    protected boolean isEnabled(String state) {
        return !state.endsWith("_useless");
    }
}
