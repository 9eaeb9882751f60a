/*
 * Lays out the preview, top bar and bottom bar when its animation ends or is cancelled, computing
 * the same layout as SquareLayoutListener. The preview keeps previewHeight and sits centred in a
 * previewHeight * 4 / 3 box. The box moves down by offset only if twice the header height plus
 * half the footer height is less than the room left below it. The top bar spans from topBarView's
 * height down to the preview, and the bottom area from the preview's bottom to the screen bottom.
 */
package com.cyvolix.coolcam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvolix.coolcam.util.ScreenUtils;

final class SwitchSquareLayoutListener extends AnimatorListenerAdapter {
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

   SwitchSquareLayoutListener(MainActivity activity,  View headerView,  View footerView,  int screenHeight,  int previewHeight,  int offset,  RelativeLayout.LayoutParams previewParams,  RelativeLayout.LayoutParams topBarParams,  View topBarView,  RelativeLayout.LayoutParams bottomParams){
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
     * Only the params objects change here; nothing in this listener applies them to views or
     * requests a new layout.
     */
    public final  void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
         // Example: previewHeight 720, offset 60 and screenHeight 1280 give a 960 box, room 1280 -
         // 960 - 60 = 260 and a margin of 120; header 100 and footer 90 give (100 + 45) * 2 = 290,
         // which is not below 260, so the else branch sets topMargin to 120 without the offset.
         if((headerView.getHeight() + footerView.getHeight() / 2) * 2 < screenHeight - (previewHeight * 4 / 3) - offset){
        	 previewParams.topMargin = offset + ((previewHeight * 4 / 3) - previewHeight) / 2;
       
             previewParams.height = previewHeight;
         }else{
        	 previewParams.topMargin = ((previewHeight * 4 / 3) - previewHeight) / 2;
           	 previewParams.height = previewHeight;	
         }
         // With topBarView 96 tall, the top bar is 120 - 96 = 24 high.
         topBarParams.topMargin = topBarView.getHeight();
        
         topBarParams.height = (previewParams.topMargin - topBarParams.topMargin);
         // The bottom area starts at 120 + 720 = 840; its height comes from
         // ScreenUtils.getScreenHeight, and with 1280 it is 440.
         bottomParams.topMargin = previewParams.topMargin + previewHeight;
        bottomParams.height = (ScreenUtils.getScreenHeight() - bottomParams.topMargin);
             }
      
      public final  void onAnimationCancel(Animator animation) {
         // Android calls onAnimationEnd after onAnimationCancel, so a cancel runs this layout
         // twice; both runs give the same values as long as the view heights are unchanged.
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
