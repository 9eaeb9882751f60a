/*
 * Applies a scene chosen from the scene list: stores the raw value under preference_scene, reports
 * it, shows the formatted text in both labels, restarts the label hide timer and asks the camera
 * controller to update the preview.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;

import com.cyvolix.coolcam.ui.adapter.SceneAdapter;
import com.cyvolix.coolcam.util.EventTracker;
import com.cyvolix.coolcam.util.TimeFormatter;

final class SceneItemClickListener implements SceneAdapter.OnItemClickListener {
   final  MainActivity activity;
   final  SharedPreferences.Editor editor;

   SceneItemClickListener(MainActivity activity,  SharedPreferences.Editor editor){
    super();
     this.activity = activity;
     this.editor = editor;
    
  }
  
    public final  void onItemClick(int which) {
        // which must be a valid index into sceneItems, whose entries are cast to String.
        String sceneMode = (String) activity.sceneItems.get(which);
        editor.putString("preference_scene", sceneMode);
        // apply writes to disk asynchronously, but readers of the same SharedPreferences see the
        // new value at once, before updatePreview runs.
        editor.apply();
        EventTracker.onEvent(activity, "pro_click_scn_para", sceneMode);
        // The raw value goes to storage and analytics; only the labels get the formatted text.
        sceneMode = TimeFormatter.format(sceneMode);
        activity.sceneLabel.setText(sceneMode);
        activity.proValueLabel.setText(sceneMode);
        activity.scheduleHideTask(activity.new SceneLabelHideTask());
        activity.cameraController.controller.updatePreview();
    }
}
