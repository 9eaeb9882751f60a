package com.cyvolix.coolcam.image.singleselector.entry;

import java.util.Comparator;

/**
 * One photo or video of the gallery, or a date header row of the grid. Two images are equal when
 * their paths are, so a favorites list can drop repeats with contains(). Used as a Comparator it
 * orders by dateAdded, newest first.
 */
public class Image implements Comparator<Image> {
    /** The file path; a date header row holds its label here. */
    public String path;
    /** MediaStore DATE_ADDED, in seconds. */
    public long dateAdded;
    /** The album (bucket) the item belongs to, or null when unknown. */
    public String folderName;
    /** Video length in ms; 0 for photos. */
    public long duration;
    /** 1 for a photo or video row of the grid, 0 for a date header row. */
    public int selectState;

    public Image() {
    }

    public Image(String path, long dateAdded, String folderName, long duration) {
        this.path = path;
        this.dateAdded = dateAdded;
        this.folderName = folderName;
        this.duration = duration;
    }

    @Override
    public int compare(Image a, Image b) {
        return Long.compare(b.dateAdded, a.dateAdded);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Image)) {
            return false;
        }
        String other = ((Image) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
