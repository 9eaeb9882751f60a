/*
 * Offers the focus-mode choices through OptionAdapter, handing it the preference key,
 * focus_mode_auto and a readable label for each of eight mode values. A tapped row goes to the
 * single listener, if one is set.
 */
package com.cyvolix.coolcam.ui.widget;

import android.content.Context;

import com.cyvolix.coolcam.ui.adapter.OptionAdapter;

import java.util.List;

/**
 * The pro mode's list of the focus modes, values carrying the "focus_mode_" prefix; the choice is
 * stored under preference_focus_mode.
 */
public class ListSelector extends OptionAdapter {
    ListSelectListener listener;

    public ListSelector(Context context, List<String> items) {
        // labels takes value and label alternately, so each focus_mode_ value is paired with the
        // name that follows it.
        super(context, items, "preference_focus_mode", "focus_mode_auto", OptionAdapter.labels(
            "focus_mode_auto", "Auto",
            "focus_mode_infinity", "Infinity",
            "focus_mode_macro", "Macro",
            "focus_mode_fixed", "Fixed",
            "focus_mode_edof", "EDOF",
            "focus_mode_continuous_picture", "Continuous",
            "focus_mode_continuous_video", "Continuous video",
            "focus_mode_locked", "Locked"));
    }

    public void setListSelectListener(ListSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemClick(int position) {
        if (listener != null) {
            // The listener gets the row position, not the mode string, so it has to look the value
            // up in the list given to the constructor.
            listener.onFocusModeSelected(position);
        }
    }

    public interface ListSelectListener {
        void onFocusModeSelected(int index);
    }
}
