package com.cyvolix.coolcam.image.singleselector.entry;

import java.util.ArrayList;

/**
 * An album of the gallery: its shown name and its photos and videos.
 */
public class ImageFolder {
    public String name;
    public ArrayList<Image> images = new ArrayList<>();

    public ImageFolder(String name) {
        this.name = name;
    }
}
