/*
 * Turns the vignette seek bar's progress into a filter strength and swaps a newly built vignette
 * filter into the render's sticker filter chain, at the vignette group's slot.
 */
package com.cyvolix.coolcam.ui;

import android.widget.SeekBar;

import com.cyvolix.coolcam.filter.preset.classic.VignetteFilter;
import com.cyvolix.coolcam.filter.helper.FilterFactory;
import com.cyvolix.coolcam.filter.helper.FilterType;
import com.cyvolix.coolcam.glessential.GLRender;

final class VignetteSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final MainActivity activity;

   VignetteSeekBarListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      GLRender render = this.activity.glRender;
      // Progress 0 gives 0.1 and each step adds 0.1, so progress 9 gives 1.0; the +1 keeps the
      // strength above zero.
      float strength = (progress + 1) / 10.0F;
      VignetteFilter filter = (VignetteFilter)FilterFactory.create(FilterType.VIGNETTE_FILTER);
      filter.strength = strength;
      // The render keeps the strength even when the chain has no vignette slot.
      render.vignetteStrength = strength;
      // The group's position in the name list is its index in the chain; -1 means no vignette
      // group, and nothing is replaced.
      int index = render.filterGroupNames.indexOf(render.vignetteGroupName);
      if(index != -1) {
         render.stickerFilterChain.setFilter(filter, index);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }
}
