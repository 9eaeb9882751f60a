/*
 * Prepares the manual-controls panel. It hides the auto-mode buttons, fills the value labels from
 * saved preferences, and fills the ISO, scene, white balance, color and focus lists from what the
 * camera controller reports. It then shows the manual controls and marks the preview enabled. Each
 * list is filled only while its item list is empty, so running this again keeps the earlier
 * entries and adds no duplicates.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.TimeFormatter;

import java.util.List;

final class InitControlsRunnable implements Runnable {
    final MainActivity activity;

    InitControlsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.resetBeauty();
        activity.bottomLayout.setVisibility(View.GONE);
        activity.orientationHelper.disable();
        activity.beautyIndicator.setVisibility(View.INVISIBLE);
        activity.beautyButton.setVisibility(View.INVISIBLE);
        activity.filterButton.setVisibility(View.GONE);
        activity.stickerButton.setVisibility(View.INVISIBLE);

        // On the front camera the flash button is disabled and shows the "useless" icon. If the
        // button was selected, the exposure controls are reset first.
        if (activity.glRender != null && activity.glRender.useFrontCamera) {
            if (activity.frontFlashButton.isSelected()) {
                activity.resetExposureControls();
            }
            activity.frontFlashButton.setClickable(false);
            activity.frontFlashButton.setImageResource(R.drawable.ic_flash_useless);
        }

        // These defaults apply when no choice has been saved.
        String scenePref = prefs.getString("preference_scene", "auto");
        String whiteBalancePref = prefs.getString("preference_white_balance", "auto");
        String colorPref = prefs.getString("preference_color", "none");
        String isoPref = prefs.getString("preference_iso", "auto");
        String focusPref = prefs.getString("preference_focus_mode", "focus_mode_auto");

        activity.sceneLabel.setText(TimeFormatter.format(scenePref));
        activity.whiteBalanceLabel.setText(TimeFormatter.format(whiteBalancePref));
        // The stored value "none" is shown as "standard".
        String colorName = colorPref.equals("none") ? "standard" : colorPref;
        activity.colorLabel.setText(TimeFormatter.format(colorName));
        activity.isoLabel.setText(TimeFormatter.format(isoPref));
        activity.exposureLabel.setText("0");
        // drop the "focus_mode_" prefix
        String focusName = focusPref.substring(11, focusPref.length());
        // With the default "focus_mode_auto" the label is built from "auto". A stored value
        // shorter than 11 characters makes substring throw.
        activity.focusLabel.setText(TimeFormatter.format(focusName));

        // Any exception while filling ISO hides the ISO row. If cameraController is null, this
        // whole block is skipped.
        try {
            if (activity.cameraController != null) {
                List<String> values = activity.cameraController.isoValues;
                if (values != null) {
                    if (activity.isoItems.size() == 0) {
                        // ISO values are copied as reported, without the itemMap filter that the
                        // scene, white balance, color and focus lists use.
                        for (String value : values) {
                            activity.isoItems.add(value);
                        }
                        activity.isoAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity.isoLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            activity.isoLayout.setVisibility(View.GONE);
        }

        // Only scenes that have a key in the adapter's itemMap are listed, so a reported value
        // with no entry is dropped. A null list hides the scene row.
        List<String> scenes = activity.cameraController.sceneValues;
        if (scenes != null) {
            if (activity.sceneItems.size() == 0) {
                for (String scene : scenes) {
                    if (activity.sceneAdapter.itemMap.containsKey(scene)) {
                        activity.sceneItems.add(scene);
                    }
                }
                activity.sceneAdapter.notifyDataSetChanged();
            }
        } else {
            activity.sceneLayout.setVisibility(View.GONE);
        }

        // Filled in the same way as the scenes: entries are filtered through itemMap, filled only
        // when empty, and the row is hidden when the list is null.
        List<String> whiteBalances = activity.cameraController.whiteBalanceValues;
        if (whiteBalances != null) {
            if (activity.whiteBalanceItems.size() == 0) {
                for (String wb : whiteBalances) {
                    if (activity.whiteBalanceAdapter.itemMap.containsKey(wb)) {
                        activity.whiteBalanceItems.add(wb);
                    }
                }
                activity.whiteBalanceAdapter.notifyDataSetChanged();
            }
        } else {
            activity.whiteBalanceLayout.setVisibility(View.GONE);
        }

        // Same pattern for color effects.
        List<String> colors = activity.cameraController.colorValues;
        if (colors != null) {
            if (activity.colorItems.size() == 0) {
                for (String color : colors) {
                    if (activity.colorAdapter.itemMap.containsKey(color)) {
                        activity.colorItems.add(color);
                    }
                }
                activity.colorAdapter.notifyDataSetChanged();
            }
        } else {
            activity.colorLayout.setVisibility(View.GONE);
        }

        // The focus row is hidden for the front camera and shown for the rear one; with no
        // renderer its visibility is left as it was.
        if (activity.glRender != null) {
            if (activity.glRender.useFrontCamera) {
                activity.focusLayout.setVisibility(View.GONE);
            } else {
                activity.focusLayout.setVisibility(View.VISIBLE);
            }
        }

        activity.showManualControls();
        List<String> focusModes = activity.cameraController.focusValues;
        // Unlike the other lists, a null focus list leaves the focus row as set above instead of
        // hiding it.
        if (focusModes != null && activity.focusItems.size() == 0) {
            for (String mode : focusModes) {
                if (activity.focusAdapter.itemMap.containsKey(mode)) {
                    activity.focusItems.add(mode);
                }
            }
            activity.focusAdapter.notifyDataSetChanged();
        }

        // The panel is updated only after every list has been filled, and isPreviewEnabled is set
        // after that.
        activity.updateControlPanel(0);
        activity.isPreviewEnabled = true;
        if (activity.hasStickers()) {
            activity.stickerView.reset();
        }
    }
}
