/*
 * Holds three static, publicly writable lists of catalogue records that EffectLoader reads to
 * decide which bundled zips to open from assets and what name to check before unpacking.
 * effectItems and beautyItems stay null until initEffects and initBeauties run, so both must be
 * called before EffectLoader.prefetchAssets, which iterates them without a null check. Each item
 * class copies its constructor arguments into public mutable fields. EffectItem and BeautyItem
 * build zipPath from id under their own asset folder, while PlainItem takes zipPath as given.
 * plainItems starts as an empty list rather than null.
 */
package com.cyvolix.coolcam.effects.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue of effect, beauty and plain items bundled with the camera.
 * Items with a negative type code are not extracted by {@link EffectLoader}.
 */
public final class EffectRegistry {

    /** Ordered effect catalogue, filled by {@link #initEffects()}. */
    public static List<EffectItem> effectItems = null;

    /** Ordered beauty / face-shape catalogue, filled by {@link #initBeauties()}. */
    public static List<BeautyItem> beautyItems = null;

    /** Ordered plain-item catalogue. */
    public static List<PlainItem> plainItems = new ArrayList<PlainItem>();

    /** Bundled asset entry under {@code effects/res/}. */
    public static final class EffectItem {
        /** Effect id; also the base name of the bundled zip. */
        public String id;
        /** Asset path of the bundled zip. */
        public String zipPath;
        /** Type code; negative values are skipped on extraction. */
        public int type;
        /**
         * EffectLoader looks this name up directly under the local effect directory; if a file or
         * folder with that name already exists, the zip is not unpacked again. Each entry in
         * initEffects passes the id here too.
         */
        public String key;
        /**
         * Label only: EffectLoader does not read it, and several entries share the same value.
         */
        public String category;

        /**
         * Builds zipPath from id, e.g. id "10012_2" gives "effects/res/10012_2.zip", the asset
         * path EffectLoader opens; a missing asset is silently skipped there.
         */
        public EffectItem(String id, int type, String key, String category) {
            this.id = id;
            this.zipPath = "effects/res/" + id + ".zip";
            this.type = type;
            this.key = key;
            this.category = category;
        }
    }

    /**
     * Assigns a fresh list on every call, so repeated calls replace the 15 entries rather than
     * duplicate them; list order is the order given here.
     */
    public static void initEffects() {
        effectItems = new ArrayList<EffectItem>();
        // Types here are 0, 2 or 3, all non-negative, so every entry passes EffectLoader's skip
        // check and is considered for extraction.
        effectItems.add(new EffectItem("10012_2", 0, "10012_2", "rainbow"));
        effectItems.add(new EffectItem("50109_2", 3, "50109_2", "weisuo / xieyan"));
        effectItems.add(new EffectItem("170009_2", 2, "170009_2", "slim face"));
        effectItems.add(new EffectItem("170010_1", 2, "170010_1", "mirrorface"));
        effectItems.add(new EffectItem("50109_11", 3, "50109_11", "mojing"));
        effectItems.add(new EffectItem("50109_3", 3, "50109_3", "mojing"));
        effectItems.add(new EffectItem("50109_8", 3, "50109_8", "mojing"));
        effectItems.add(new EffectItem("50109_9", 3, "50109_9", "mojing"));
        effectItems.add(new EffectItem("50109_5", 3, "50109_5", "mojing"));
        effectItems.add(new EffectItem("50109_4", 3, "50109_4", "mojing"));
        effectItems.add(new EffectItem("50109_7", 3, "50109_7", "mojing"));
        effectItems.add(new EffectItem("900317_1_tiger", 3, "900317_1_tiger", "tiger"));
        effectItems.add(new EffectItem("50109_6", 3, "50109_6", "mojing"));
        effectItems.add(new EffectItem("50109_10", 3, "50109_10", "mojing"));
        effectItems.add(new EffectItem("20088_1_b", 3, "20088_1_b", "animal_catfoot_b"));
    }

    /** Bundled asset entry under {@code beauty/res/}. */
    public static final class BeautyItem {
        public String id;
        /**
         * Built by the constructor under beauty/res/, e.g. "eyes2face5" gives
         * "beauty/res/eyes2face5.zip".
         */
        public String zipPath;
        /** Type code; {@code -1} marks "none", which is not extracted. */
        public int type;
        /**
         * Checked in the same local effect directory as effect keys; since effects are unpacked
         * first, a key already taken by an effect item would cause this item's zip to be skipped.
         */
        public String key;
        /**
         * Not read by EffectLoader; every entry after "none" uses the same value.
         */
        public String category;

        public BeautyItem(String id, int type, String key, String category) {
            this.id = id;
            this.zipPath = "beauty/res/" + id + ".zip";
            this.type = type;
            this.key = key;
            this.category = category;
        }
    }

    /**
     * Like initEffects, assigns a new list on each call; it holds 37 items, the "none" entry plus
     * a 6-by-6 grid of eyesNfaceM ids, so 36 zips are considered for extraction.
     */
    public static void initBeauties() {
        // Keeps "none" at index 0; its type of -1 makes EffectLoader skip it, so
        // "beauty/res/none.zip" is never opened.
        beautyItems = new ArrayList<BeautyItem>();
        { beautyItems.add(new BeautyItem("none", -1, "none", "passthrough")); }
        { beautyItems.add(new BeautyItem("eyes0face0", 3, "eyes0face0", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes0face1", 3, "eyes0face1", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes0face2", 3, "eyes0face2", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes0face3", 3, "eyes0face3", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes0face4", 3, "eyes0face4", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes0face5", 3, "eyes0face5", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes1face0", 3, "eyes1face0", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes1face1", 3, "eyes1face1", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes1face2", 3, "eyes1face2", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes1face3", 3, "eyes1face3", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes1face4", 3, "eyes1face4", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes1face5", 3, "eyes1face5", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes2face0", 3, "eyes2face0", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes2face1", 3, "eyes2face1", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes2face2", 3, "eyes2face2", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes2face3", 3, "eyes2face3", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes2face4", 3, "eyes2face4", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes2face5", 3, "eyes2face5", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes3face0", 3, "eyes3face0", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes3face1", 3, "eyes3face1", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes3face2", 3, "eyes3face2", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes3face3", 3, "eyes3face3", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes3face4", 3, "eyes3face4", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes3face5", 3, "eyes3face5", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes4face0", 3, "eyes4face0", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes4face1", 3, "eyes4face1", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes4face2", 3, "eyes4face2", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes4face3", 3, "eyes4face3", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes4face4", 3, "eyes4face4", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes4face5", 3, "eyes4face5", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes5face0", 3, "eyes5face0", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes5face1", 3, "eyes5face1", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes5face2", 3, "eyes5face2", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes5face3", 3, "eyes5face3", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes5face4", 3, "eyes5face4", "bigeyes")); }
        { beautyItems.add(new BeautyItem("eyes5face5", 3, "eyes5face5", "bigeyes")); }
    }

    /** Plain catalogue entry; its zip path is given directly and its type is always {@code 3}. */
    public static final class PlainItem {
        public String id;
        public String zipPath;
        public int type;
        public String key;
        public String category;

        /**
         * Unlike the other two item classes, takes zipPath verbatim with no folder prefix and has
         * no type parameter.
         */
        public PlainItem(String id, String zipPath, String key, String category) {
            this.id = id;
            this.zipPath = zipPath;
            this.type = 3;
            this.key = key;
            this.category = category;
        }
    }
}
