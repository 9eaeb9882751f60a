/*
 * Sets the camera label to name the active camera, selfie for the front one and auto otherwise. It
 * then fades the label from full to zero alpha over one second and hides it when the fade ends.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.cyvolix.coolcam.R;

final class CameraLabelRunnable implements Runnable {
	final MainActivity activity;
	final TextView label;
   CameraLabelRunnable(MainActivity activity, TextView label){
    super();
     this.activity = activity;
     this.label = label;
    
  }
  
 public final  void run() {
      // Without a renderer the old text stays, but the label is still shown and faded.
      if(activity.glRender != null){
    	  if(activity.glRender.useFrontCamera){
    		  label.setText(activity.getResources().getString(R.string.camera_selfie));
    	  }else{
    		  label.setText(activity.getResources().getString(R.string.camera_auto));
    	  }
      }
      label.setVisibility(View.VISIBLE);
      // The fade starts at alpha 1, so a label that an earlier run left faded shows fully again.
      ObjectAnimator fadeOut = ObjectAnimator.ofFloat(label, "alpha", new float[] { 1.0F, 0.0F });
      fadeOut.setDuration(1000L);
      fadeOut.addListener(new Animator.AnimatorListener() {
          public void onAnimationCancel(Animator animator) {
          }

          // onAnimationEnd is the only callback that acts. Android also calls it after a cancel,
          // so the label is hidden either way, and GONE frees its layout space.
          public void onAnimationEnd(Animator animator) {
        	  label.setVisibility(View.GONE);
          }

          public void onAnimationRepeat(Animator animator) {
          }

          public void onAnimationStart(Animator animator) {
          }
        });
      fadeOut.start();
        return;
             }
}
