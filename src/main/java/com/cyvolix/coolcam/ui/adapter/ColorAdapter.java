package com.cyvolix.coolcam.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The pro mode's list of the colour effects; the choice is stored under preference_color.
 */
public class ColorAdapter extends OptionAdapter {
    public ColorAdapter(Context context, List<String> items) {
        super(context, items, "preference_color", "none", OptionAdapter.labels(
            "none", "Standard",
            "mono", "Mono",
            "negative", "Negative",
            "solarize", "Solarize",
            "sepia", "Sepia",
            "posterize", "Posterize",
            "whiteboard", "Whiteboard",
            "blackboard", "Blackboard",
            "aqua", "Aqua"));
    }
}
