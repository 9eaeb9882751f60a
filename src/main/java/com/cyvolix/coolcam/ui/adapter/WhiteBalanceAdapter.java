package com.cyvolix.coolcam.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The pro mode's list of the white balance modes; the choice is stored under
 * preference_white_balance.
 */
public class WhiteBalanceAdapter extends OptionAdapter {
    public WhiteBalanceAdapter(Context context, List<String> items) {
        super(context, items, "preference_white_balance", "auto", OptionAdapter.labels(
            "auto", "Auto",
            "incandescent", "Incandescent",
            "fluorescent", "Fluorescent",
            "warm-fluorescent", "Warm fluorescent",
            "daylight", "Daylight",
            "cloudy-daylight", "Cloudy",
            "twilight", "Twilight",
            "shade", "Shade"));
    }
}
