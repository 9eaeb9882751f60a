/*
 * Runs on blurHandler with the blurred snapshot from ModeSwitchHandler. It shows that snapshot
 * under the mask view and then, unless the indicator is auto-scrolling, sets the visible controls
 * for the indicator index and posts ModeEnterRunnable to switch the camera mode. Each index has
 * its own mix of ratio and colour-temperature setup, hidden brightness controls, collage and ratio
 * button visibility, second indicator row and video-page update. While auto-scrolling, only the
 * mask is shown and no mode switch is posted.
 */
package com.cyvolix.coolcam.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cyvolix.coolcam.indicator.IndicatorState;

final class ModeControlsRunnable
    implements Runnable
{

    ModeControlsRunnable(ModeSwitchHandler outer, ImageView imageview, Bitmap blurredBitmap)
    {
        handler = outer;
        imageView = imageview;
        bitmap = blurredBitmap;
    }

    @Override
    public final void run()
    {
        imageView.setImageBitmap(bitmap);
        // maskView is shown on every run, including during auto-scroll; ModeSettleRunnable later
        // calls fadeOutMask.
        handler.activity.maskView.setVisibility(View.VISIBLE);
        // The index is read once and handed to ModeEnterRunnable, so the deferred mode switch
        // uses this value even if the indicator moves before it runs.
        int index = IndicatorState.getCurrentIndex();
        if (!IndicatorState.autoScroll)
        {
            // flag is set only after the switch, and it comes from the index read at that later
            // time.
            boolean flag = false;
            switch (index)
            {
            default:
                break;

            // Index 5 hides the collage and ratio buttons and leaves collage mode, like index 4.
            // It also resets an active GL effect and turns bulb and food mode off, and unlike
            // index 4 it never calls handleVolumeKeyUp.
            case 5: // '\005'
                // initRatio runs for every index except 6, and initColorTemperature only for
                // indexes 3, 4 and 5.
                MainActivity.initRatio(handler.activity);
                MainActivity.initColorTemperature(handler.activity);
                if (handler.activity.isBrightnessBarVisible())
                    handler.activity.hideBrightnessControls();
                // The collage and ratio buttons are null-checked because they may not exist yet;
                // each index settles their visibility here.
                if (handler.activity.collageButton2 != null)
                    handler.activity.collageButton2.setVisibility(View.GONE);
                if (handler.activity.ratioButton != null)
                    handler.activity.ratioButton.setVisibility(View.GONE);
                // frontFlashButton is dereferenced without a null check once indicatorLayout2 is
                // non-null and no countdown is active. setVisibility(0) is View.VISIBLE.
                if (handler.activity.indicatorLayout2 != null && !handler.activity.countdownActive && !handler.activity.frontFlashButton.isSelected())
                    handler.activity.indicatorLayout2.setVisibility(0);
                // Cases 4 and 5 call updateVideoPage when not on a video page yet; cases 0 to 3 and 6
                // call it only when still on one.
                if (!handler.activity.onVideoPage)
                    MainActivity.updateVideoPage(handler.activity);
                if (handler.activity.isCollageMode)
                {
                    handler.activity.collageIndicator.setVisibility(View.GONE);
                    // Collage is turned off in three steps: hide its indicator, leave the mode,
                    // then reset the controller's collage index to 0.
                    MainActivity.disableCollageMode(handler.activity);
                    handler.activity.cameraController.setCollageIndex(0);
                }
                // The inner test repeats the outer one. In case 5 updateVideoPage can run twice:
                // once above when not on a video page yet, and once here.
                if (handler.activity.glEffectActive)
                {
                    if (handler.activity.glEffectActive)
                    {
                        handler.activity.glRender.reset();
                        handler.activity.enableMoreButton();
                    }
                    MainActivity.disableBulbMode(handler.activity);
                    MainActivity.disableFoodMode(handler.activity);
                    MainActivity.updateVideoPage(handler.activity);
                }
                break;

            // Index 4 mirrors index 5 without the GL reset, and it calls handleVolumeKeyUp when
            // mRecordHeld is set.
            case 4: // '\004'
                MainActivity.initRatio(handler.activity);
                MainActivity.initColorTemperature(handler.activity);
                if (handler.activity.isBrightnessBarVisible())
                    handler.activity.hideBrightnessControls();
                if (handler.activity.collageButton2 != null)
                    handler.activity.collageButton2.setVisibility(View.GONE);
                if (handler.activity.ratioButton != null)
                    handler.activity.ratioButton.setVisibility(View.GONE);
                if (handler.activity.indicatorLayout2 != null && !handler.activity.countdownActive && !handler.activity.frontFlashButton.isSelected())
                    handler.activity.indicatorLayout2.setVisibility(0);
                if (!handler.activity.onVideoPage)
                    MainActivity.updateVideoPage(handler.activity);
                if (handler.activity.isCollageMode)
                {
                    handler.activity.collageIndicator.setVisibility(View.GONE);
                    MainActivity.disableCollageMode(handler.activity);
                    handler.activity.cameraController.setCollageIndex(0);
                }
                // Only indexes 3, 4 and 6 call handleVolumeKeyUp while mRecordHeld is set.
                if (handler.activity.mRecordHeld)
                    MainActivity.handleVolumeKeyUp(handler.activity);
                break;

            // Index 3 is the only index that makes both collageButton2 and ratioButton visible.
            case 3: // '\003'
                MainActivity.initRatio(handler.activity);
                MainActivity.initColorTemperature(handler.activity);
                if (handler.activity.isBrightnessBarVisible())
                    handler.activity.hideBrightnessControls();
                if (handler.activity.collageButton2 != null)
                    handler.activity.collageButton2.setVisibility(View.VISIBLE);
                if (handler.activity.ratioButton != null)
                    handler.activity.ratioButton.setVisibility(View.VISIBLE);
                if (handler.activity.indicatorLayout2 != null && !handler.activity.countdownActive && !handler.activity.frontFlashButton.isSelected())
                    handler.activity.indicatorLayout2.setVisibility(0);
                if (handler.activity.onVideoPage)
                    MainActivity.updateVideoPage(handler.activity);
                if (handler.activity.mRecordHeld)
                    MainActivity.handleVolumeKeyUp(handler.activity);
                break;

            // Case 6 calls neither initRatio nor initColorTemperature and leaves ratioButton
            // unchanged.
            case 6: // '\006'
                // Index 6 always makes the second indicator row INVISIBLE, whereas indexes 2 to 5
                // show it only when no countdown is active and the front flash button is not
                // selected.
                if (handler.activity.isBrightnessBarVisible())
                    handler.activity.hideBrightnessControls();
                if (handler.activity.collageButton2 != null)
                    handler.activity.collageButton2.setVisibility(View.GONE);
                if (handler.activity.indicatorLayout2 != null)
                    handler.activity.indicatorLayout2.setVisibility(View.INVISIBLE);
                if (handler.activity.onVideoPage)
                    MainActivity.updateVideoPage(handler.activity);
                if (handler.activity.mRecordHeld)
                    MainActivity.handleVolumeKeyUp(handler.activity);
                break;

            // Indexes 0 and 1 also make indicatorLayout2 INVISIBLE and leave the brightness
            // controls alone; index 0 keeps colour temperature, and index 1 hides it.
            case 0: // '\0'
                MainActivity.initRatio(handler.activity);
                if (handler.activity.collageButton2 != null)
                    handler.activity.collageButton2.setVisibility(View.GONE);
                if (handler.activity.ratioButton != null)
                    handler.activity.ratioButton.setVisibility(View.GONE);
                if (handler.activity.indicatorLayout2 != null)
                    handler.activity.indicatorLayout2.setVisibility(View.INVISIBLE);
                if (handler.activity.onVideoPage)
                    MainActivity.updateVideoPage(handler.activity);
                break;

            case 1: // '\001'
                MainActivity.initRatio(handler.activity);
                handler.activity.hideColorTemperature();
                if (handler.activity.collageButton2 != null)
                    handler.activity.collageButton2.setVisibility(View.GONE);
                if (handler.activity.ratioButton != null)
                    handler.activity.ratioButton.setVisibility(View.GONE);
                if (handler.activity.indicatorLayout2 != null)
                    handler.activity.indicatorLayout2.setVisibility(View.INVISIBLE);
                if (handler.activity.onVideoPage)
                    MainActivity.updateVideoPage(handler.activity);
                break;

            // Index 2 hides both the brightness and the colour-temperature controls.
            case 2: // '\002'
                MainActivity.initRatio(handler.activity);
                if (handler.activity.isBrightnessBarVisible())
                    handler.activity.hideBrightnessControls();
                handler.activity.hideColorTemperature();
                if (handler.activity.collageButton2 != null)
                    handler.activity.collageButton2.setVisibility(View.GONE);
                if (handler.activity.ratioButton != null)
                    handler.activity.ratioButton.setVisibility(View.GONE);
                if (handler.activity.indicatorLayout2 != null && !handler.activity.countdownActive && !handler.activity.frontFlashButton.isSelected())
                    handler.activity.indicatorLayout2.setVisibility(0);
                if (handler.activity.onVideoPage)
                    MainActivity.updateVideoPage(handler.activity);
                break;
            }
            // The delay uses the index read now, not the captured one: 50 ms while the indicator
            // sits at 1, otherwise 0 ms. For example, a captured 1 with the indicator still at 1
            // gives 50 ms.
            if (IndicatorState.getCurrentIndex() == 1)
                flag = true;
            long delay = flag ? 50 : 0;
            // Switch the camera mode once the indicator views are updated
            handler.activity.mainHandler.postDelayed(new ModeEnterRunnable(this, index), delay);
        }
    }

    /**
     * handler gives access to the activity; imageView and bitmap are the blur mask view and the
     * blurred snapshot that run places on it.
     */
    final ModeSwitchHandler handler;
    final ImageView imageView;
    final Bitmap bitmap;

}
