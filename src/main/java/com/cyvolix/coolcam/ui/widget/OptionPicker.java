package com.cyvolix.coolcam.ui.widget;

import android.content.Context;

import com.cyvolix.coolcam.ui.adapter.OptionAdapter;

import java.util.List;

/**
 * The pro mode's list of the ISO values, every value the camera reports, each shown as it is; the
 * choice is stored under preference_iso.
 */
public class OptionPicker extends OptionAdapter {
    OptionPickListener listener;

    public OptionPicker(Context context, List<String> items) {
        super(context, items, "preference_iso", "auto", OptionAdapter.labels());
    }

    public void setOptionPickListener(OptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemClick(int position) {
        if (listener != null) {
            listener.onIsoSelected(position);
        }
    }

    public interface OptionPickListener {
        void onIsoSelected(int index);
    }
}
