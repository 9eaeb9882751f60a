/*
 * Builds the labels for exposure seek bar positions 0 through steps. A label is added only where
 * the exposure value at that position is within 0.01 of a whole number. Labels are keyed by seek
 * bar position, not by compensation index.
 */
package com.cyvolix.coolcam.ui;

import android.util.SparseArray;

import com.cyvolix.coolcam.glessential.CameraState;
import com.cyvolix.coolcam.ui.seekbar.BubbleSeekBar;

final class SeekBarLabelProvider implements BubbleSeekBar.SectionLabelProvider {
    final MainActivity activity;
    final int steps;
    final int offset;

    SeekBarLabelProvider(MainActivity activity, int steps, int offset) {
        this.activity = activity;
        this.steps = steps;
        this.offset = offset;
    }

    @Override
    public final SparseArray<String> getSectionLabels() {
        SparseArray<String> labels = new SparseArray<>();
        for (int i = 0; i <= this.steps; i++) {
            CameraState cameraState = activity.cameraController;
            float stepSize = (i + this.offset) * cameraState.stepSize;
            // label only whole-number steps
            if (Math.abs(stepSize - ((int) stepSize)) < 0.01f) {
                labels.put(i, String.valueOf(MainActivity.roundStep(stepSize)));
            }
        }
        return labels;
    }
}
