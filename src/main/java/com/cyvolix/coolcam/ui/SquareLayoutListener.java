/*
 * When the animation ends or is cancelled, positions the preview, top bar and bottom bar for a
 * preview of previewHeight. The preview is centred in a box of previewHeight * 4 / 3, and is
 * shifted down by offset only when the header height plus half the footer height, doubled, is
 * smaller than the space left below that box. The top bar fills the gap between topBarView and the
 * preview, and the bottom area runs from the preview's bottom to the screen height.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvolix.coolcam.util.ScreenUtils;

final class SquareLayoutListener extends AnimatorListenerAdapter {
  final  MainActivity activity;
   final  View headerView;
   final  View footerView;
   final  int screenHeight;
   final  int previewHeight;
   final  int offset;
  final  RelativeLayout.LayoutParams previewParams;
   final  RelativeLayout.LayoutParams topBarParams;
   final  View topBarView;
   final  RelativeLayout.LayoutParams bottomParams;

   SquareLayoutListener(MainActivity activity,  View headerView,  View footerView,  int screenHeight,  int previewHeight,  int offset,  RelativeLayout.LayoutParams previewParams,  RelativeLayout.LayoutParams topBarParams,  View topBarView,  RelativeLayout.LayoutParams bottomParams){
    super();
     this.activity = activity;
     this.headerView = headerView;
     this.footerView = footerView;
     this.screenHeight = screenHeight;
     this.previewHeight = previewHeight;
     this.offset = offset;
     this.previewParams = previewParams;
     this.topBarParams = topBarParams;
     this.topBarView = topBarView;
     this.bottomParams = bottomParams;
    
  }
  
    /**
     * Only the fields of the three params objects are written; this listener does not call
     * setLayoutParams or requestLayout itself.
     */
    public final  void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
         // Example: previewHeight 1080, offset 100 and screenHeight 2340 give a 1440 box and a 180
         // margin; header 150 and footer 200 give (150 + 100) * 2 = 500 < 2340 - 1440 - 100 = 800,
         // so topMargin is 280. footerView.getHeight() / 2 is integer division.
         if((headerView.getHeight() + footerView.getHeight() / 2) * 2 < screenHeight - (previewHeight * 4 / 3) - offset){
        	 previewParams.topMargin = offset + ((previewHeight * 4 / 3) - previewHeight) / 2;
       
             previewParams.height = previewHeight;
         }else{
        	 previewParams.topMargin = ((previewHeight * 4 / 3) - previewHeight) / 2;
           	 previewParams.height = previewHeight;	
         }
         // With topBarView 120 tall, the top bar is 280 - 120 = 160 high.
         topBarParams.topMargin = topBarView.getHeight();
        
         topBarParams.height = (previewParams.topMargin - topBarParams.topMargin);
         // The bottom area starts at 280 + 1080 = 1360; its height uses
         // ScreenUtils.getScreenHeight, not the screenHeight field.
         bottomParams.topMargin = previewParams.topMargin + previewHeight;
        bottomParams.height = (ScreenUtils.getScreenHeight() - bottomParams.topMargin);
             }
      
      public final  void onAnimationCancel(Animator animation) {
         // Android calls onAnimationEnd after onAnimationCancel, so a cancel runs this layout
         // twice; both runs give the same values as long as the view heights do not change.
         super.onAnimationCancel(animation);
         if((headerView.getHeight() + footerView.getHeight() / 2) * 2 < screenHeight - (previewHeight * 4 / 3) - offset){
        	 previewParams.topMargin = offset + ((previewHeight * 4 / 3) - previewHeight) / 2;
       
             previewParams.height = previewHeight;
         }else{
        	 previewParams.topMargin = ((previewHeight * 4 / 3) - previewHeight) / 2;
           	 previewParams.height = previewHeight;	
         }
         topBarParams.topMargin = topBarView.getHeight();
        
         topBarParams.height = (previewParams.topMargin - topBarParams.topMargin);
         bottomParams.topMargin = previewParams.topMargin + previewHeight;
        bottomParams.height = (ScreenUtils.getScreenHeight() - bottomParams.topMargin);
         
      }
}
