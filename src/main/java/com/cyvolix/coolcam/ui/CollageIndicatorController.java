package com.cyvolix.coolcam.ui;

/**
 * Turns the auto-collage choice (MainActivity.mBurstDelayIndex, cycled by the auto-collage
 * button) into the pause between collage shots, for the collage target to use.
 */
public class CollageIndicatorController {
    /**
     * Milliseconds between automatic collage shots per index: 0 manual (no automatic shot, each
     * cell waits for the shutter), 1 125 ms, 2 500 ms, 3 2 s.
     */
    static final long[] INTERVALS = {0L, 125L, 500L, 2000L};

    final MainActivity activity;
    public CollageTarget collageTarget;
    public long collageFlag;

    public CollageIndicatorController(MainActivity activity, CollageTarget collageTarget) {
        this.activity = activity;
        this.collageTarget = collageTarget;
    }

    /**
     * Reads the activity's current index; an index outside 0..3 counts as manual.
     */
    public void update() {
        int index = activity.mBurstDelayIndex;
        collageFlag = index >= 0 && index < INTERVALS.length ? INTERVALS[index] : 0L;
    }

    /**
     * Takes the pause between automatic collage shots in ms; 0 means manual.
     */
    public interface CollageTarget {
        void setCollageFlag(long interval);
    }
}
