/*
 * Applies one camera mode, chosen by the index given at construction, to the activity that
 * IndicatorPageListener holds. Cases 0 to 3 and 6 request a photo ratio unless exitFromIndicator
 * is set, call a mode init method and leave collage mode. Cases 4 and 5 instead queue message what
 * 1 on uiHandler and request the video ratio. Every case ends by writing both CameraApp video
 * flags, and all but case 6 log an analytics event. The runnable keeps no state beyond its two
 * fields.
 */
package com.cyvolix.coolcam.ui;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;

/**
 * This is the same mode switch as ModeEnterRunnable with some differences. Cases 3 to 5 call
 * initColorTemperature first. Case 3 has no full-screen branch and does not exit pro mode. Case 6
 * hides collageButton2 and indicatorLayout2 itself and does not exit pro mode.
 */
final class PageEnterRunnable
    implements Runnable
{

    /**
     * parent is used only to reach its activity, and mode is never reassigned.
     */
    PageEnterRunnable(IndicatorPageListener outer, int index)
    {
        parent = outer;
        mode = index;
    }

    @Override
    public final void run()
    {
        // mode is fixed at construction; values outside 0 to 6 do nothing.
        switch (mode)
        {
        case 0: // '\0'
            if (parent.activity.isProModeVisible())
                parent.activity.exitProMode();
            parent.activity.enableFoodMode();
            // When exitFromIndicator is set, the ratio call is skipped and the current ratio
            // stays; the same check guards every ratio call below.
            if (!parent.activity.exitFromIndicator)
                MainActivity.autoByRatio(parent.activity, "4x3");
            MainActivity.initFoodMode(parent.activity);
            parent.activity.leaveCollageMode();
            CameraApp.isVideoMode = false;
            CameraApp.isShortVideoMode = false;
            MobclickAgent.onEvent(parent.activity, "main_click_manual");
            break;

        // Food mode is turned off, and the three views are made opaque with zero-length
        // animations, before enterProMode runs.
        case 1: // '\001'
            parent.activity.disableFoodMode();
            ((RelativeLayout)parent.activity.findViewById(R.id.pro_mode)).animate().alpha(1.0F).setDuration(0L).start();
            parent.activity.horizontalScrollViewLayout.animate().alpha(1.0F).setDuration(0L).start();
            parent.activity.bottomBarLayout.animate().alpha(1.0F).setDuration(0L).start();
            MainActivity.enterProMode(parent.activity);
            if (!parent.activity.exitFromIndicator)
                MainActivity.autoByRatio(parent.activity, "4x3");
            MainActivity.initBulbMode(parent.activity);
            parent.activity.leaveCollageMode();
            CameraApp.isVideoMode = false;
            CameraApp.isShortVideoMode = false;
            // Case 1 logs the same event name as case 0.
            MobclickAgent.onEvent(parent.activity, "main_click_manual");
            break;

        case 2: // '\002'
            parent.activity.disableFoodMode();
            if (parent.activity.isProModeVisible())
                parent.activity.exitProMode();
            // Both branches match except for the recorded squareRatioAvailable value.
            if (!parent.activity.cameraController.hasRatio("1x1"))
            {
                // This only records that 1x1 is missing; the 1x1 ratio is still requested below.
                CameraApp.squareRatioAvailable = false;
                if (!parent.activity.exitFromIndicator)
                    MainActivity.autoByRatio(parent.activity, "1x1");
                MainActivity.initPortraitMode(parent.activity);
                parent.activity.leaveCollageMode();
            } else
            {
                CameraApp.squareRatioAvailable = true;
                if (!parent.activity.exitFromIndicator)
                    MainActivity.autoByRatio(parent.activity, "1x1");
                MainActivity.initPortraitMode(parent.activity);
                parent.activity.leaveCollageMode();
            }
            CameraApp.isVideoMode = false;
            CameraApp.isShortVideoMode = false;
            MobclickAgent.onEvent(parent.activity, "main_click_square");
            break;

        case 3: // '\003'
            // Color temperature is initialised before food mode is disabled and before the ratio
            // changes.
            MainActivity.initColorTemperature(parent.activity);
            parent.activity.disableFoodMode();
            if (!parent.activity.exitFromIndicator)
                MainActivity.autoByRatio(parent.activity, "4x3");
            MainActivity.initManualMode(parent.activity);
            parent.activity.leaveCollageMode();
            CameraApp.isVideoMode = false;
            CameraApp.isShortVideoMode = false;
            MobclickAgent.onEvent(parent.activity, "main_click_photo");
            break;

        case 4: // '\004'
            MainActivity.initColorTemperature(parent.activity);
            // The message is only enqueued, so the receiver sees the video flags set below if it
            // runs after this method returns.
            android.os.Message message2 = Message.obtain();
            message2.what = 1;
            // Only what is set on the obtained message, so it carries no mode index to the
            // receiver.
            parent.activity.uiHandler.sendMessage(message2);
            if (!parent.activity.exitFromIndicator)
                MainActivity.autoByVideoRatio(parent.activity);
            MainActivity.initVideoBeautyMode(parent.activity);
            // After cases 4 and 5 exactly one of the two flags is true; every other case clears
            // both.
            CameraApp.isVideoMode = true;
            CameraApp.isShortVideoMode = false;
            MobclickAgent.onEvent(parent.activity, "main_click_video");
            break;

        case 5: // '\005'
            MainActivity.initColorTemperature(parent.activity);
            android.os.Message message1 = Message.obtain();
            message1.what = 1;
            parent.activity.uiHandler.sendMessage(message1);
            if (!parent.activity.exitFromIndicator)
                MainActivity.autoByVideoRatio(parent.activity);
            // Like case 4, case 5 leaves food mode, pro mode and collage mode as they are.
            MainActivity.initSlowMotionMode(parent.activity);
            CameraApp.isShortVideoMode = true;
            CameraApp.isVideoMode = false;
            MobclickAgent.onEvent(parent.activity, "main_click_shortvideo");
            break;

        // No analytics event is sent for this mode.
        case 6: // '\006'
            // This case never calls disableFoodMode.
            if (!parent.activity.exitFromIndicator)
                MainActivity.autoByRatio(parent.activity, "4x3");
            MainActivity.initSuperDayMode(parent.activity);
            parent.activity.leaveCollageMode();
            // Both views may be null, so each is checked before being hidden.
            if (parent.activity.collageButton2 != null)
                parent.activity.collageButton2.setVisibility(View.GONE);
            if (parent.activity.indicatorLayout2 != null)
                parent.activity.indicatorLayout2.setVisibility(View.INVISIBLE);
            // The super day page is prepared only after collage mode is left and the two views are
            // hidden.
            MainActivity.prepareSuperDayPage(parent.activity);
            CameraApp.isVideoMode = false;
            CameraApp.isShortVideoMode = false;
            break;
        }
    }

    final IndicatorPageListener parent;
    final int mode;
}
