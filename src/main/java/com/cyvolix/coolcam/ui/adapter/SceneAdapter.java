/*
 * Supplies OptionAdapter with the scene preference key, its "auto" default and display names for
 * seventeen scene values; the items themselves come from the caller.
 */
package com.cyvolix.coolcam.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The pro mode's list of the scene modes; the choice is stored under preference_scene.
 */
public class SceneAdapter extends OptionAdapter {
    public SceneAdapter(Context context, List<String> items) {
        // A value missing from this map shows as its raw string through OptionAdapter.label, and
        // "auto" counts as selected while nothing is stored.
        super(context, items, "preference_scene", "auto", OptionAdapter.labels(
            "auto", "Auto",
            "action", "Action",
            "portrait", "Portrait",
            "landscape", "Landscape",
            "night", "Night",
            "night-portrait", "Night portrait",
            "theatre", "Theatre",
            "beach", "Beach",
            "snow", "Snow",
            "sunset", "Sunset",
            "steadyphoto", "Steady photo",
            "fireworks", "Fireworks",
            "sports", "Sports",
            "party", "Party",
            "candlelight", "Candlelight",
            "barcode", "Barcode",
            "hdr", "HDR"));
    }
}
