package com.cyvolix.coolcam.image.singleselector.entry;

import java.util.ArrayList;

/**
 * Hands the paths of the shown album from the gallery to the viewer, which pages through them.
 */
public class SelectedImages {
    public static ArrayList<String> paths = new ArrayList<>();

    public static void save(ArrayList<String> list) {
        paths = new ArrayList<>(list);
    }
}
