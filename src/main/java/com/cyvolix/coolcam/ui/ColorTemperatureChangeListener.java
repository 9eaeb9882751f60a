/*
 * Maps the seek bar value to a white-balance temperature for the renderer. When the pro mode is
 * not visible, it also stores the raw value in preference_color_temperature_value.
 */
package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvolix.coolcam.ui.module.ColorTemperatureSeekBar;

final class ColorTemperatureChangeListener implements ColorTemperatureSeekBar.OnValueChangeListener {
   final  MainActivity activity;

   ColorTemperatureChangeListener(MainActivity activity){
    super();
     this.activity = activity;
    
  }
  
    public final  void onValueChanged(int value) {
    	 // The two sides of the midpoint 50 use different slopes: 0 gives -0.3, 50 gives 0 and 100
    	 // gives 0.6.
    	 if (value < 50) {
    		 activity.glRender.setWhiteBalanceTemperature((3.0F * (value - 50)) / 500.0F);
         } else {
        	 activity.glRender.setWhiteBalanceTemperature(( 3.0F * (value - 50)) / 250.0F);
         }
         if (!activity.isProModeVisible()) {
             SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
            		 activity).edit();
             editor.putInt("preference_color_temperature_value", value);
             editor.apply();
         }
    }
}
