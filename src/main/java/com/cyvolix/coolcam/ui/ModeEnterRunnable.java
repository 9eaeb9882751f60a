/*
 * Carries out the camera side of a mode switch for one indicator index, after ModeControlsRunnable
 * has adjusted the on-screen controls. Each case leaves or enters pro, food, bulb, portrait,
 * manual, video or super-day handling and applies a preview ratio, in most cases only while
 * activity.exitFromIndicator is clear. Photo indexes leave collage mode. Each case sets the two
 * CameraApp video flags, and every case except 6 logs an analytics event.
 */
package com.cyvolix.coolcam.ui;

import android.os.Message;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;

/**
 * Deferred mode switch posted by ModeControlsRunnable. mode is the indicator index captured at post
 * time.
 */
final class ModeEnterRunnable
    implements Runnable
{

    ModeEnterRunnable(ModeControlsRunnable outer, int index)
    {
        parent = outer;
        mode = index;
    }

    @Override
    public final void run()
    {
        // An index outside 0 to 6 matches no case, so nothing changes.
        switch (mode)
        {
        // Index 0 turns food mode on with the 4x3 ratio and logs the same event name as index 1.
        case 0: // '\0'
            // exitProMode is called only while the pro panel is showing, so switching from a
            // non-pro mode leaves that panel alone.
            if (parent.handler.activity.isProModeVisible())
                parent.handler.activity.exitProMode();
            parent.handler.activity.enableFoodMode();
            if (!parent.handler.activity.exitFromIndicator)
                MainActivity.autoByRatio(parent.handler.activity, "4x3");
            MainActivity.initFoodMode(parent.handler.activity);
            parent.handler.activity.leaveCollageMode();
            CameraApp.isVideoMode = false;
            CameraApp.isShortVideoMode = false;
            MobclickAgent.onEvent(parent.handler.activity, "main_click_manual");
            break;

        // Index 1 sets the pro_mode panel, the scroller and the bottom bar back to full opacity at
        // once (zero duration) before enterProMode, then initialises bulb mode.
        case 1: // '\001'
            parent.handler.activity.disableFoodMode();
            ((RelativeLayout)parent.handler.activity.findViewById(R.id.pro_mode)).animate().alpha(1.0F).setDuration(0L).start();
            parent.handler.activity.horizontalScrollViewLayout.animate().alpha(1.0F).setDuration(0L).start();
            parent.handler.activity.bottomBarLayout.animate().alpha(1.0F).setDuration(0L).start();
            MainActivity.enterProMode(parent.handler.activity);
            if (!parent.handler.activity.exitFromIndicator)
                MainActivity.autoByRatio(parent.handler.activity, "4x3");
            MainActivity.initBulbMode(parent.handler.activity);
            parent.handler.activity.leaveCollageMode();
            CameraApp.isVideoMode = false;
            CameraApp.isShortVideoMode = false;
            MobclickAgent.onEvent(parent.handler.activity, "main_click_manual");
            break;

        // Index 2 requests the square 1x1 ratio and sets up portrait mode.
        case 2: // '\002'
            parent.handler.activity.disableFoodMode();
            if (parent.handler.activity.isProModeVisible())
                parent.handler.activity.exitProMode();
            // Both branches do the same work. squareRatioAvailable only records whether the
            // controller offers 1x1; "1x1" is requested either way unless the switch came from
            // a fling.
            if (!parent.handler.activity.cameraController.hasRatio("1x1"))
            {
                CameraApp.squareRatioAvailable = false;
                if (!parent.handler.activity.exitFromIndicator)
                    MainActivity.autoByRatio(parent.handler.activity, "1x1");
                MainActivity.initPortraitMode(parent.handler.activity);
                parent.handler.activity.leaveCollageMode();
            } else
            {
                CameraApp.squareRatioAvailable = true;
                if (!parent.handler.activity.exitFromIndicator)
                    MainActivity.autoByRatio(parent.handler.activity, "1x1");
                MainActivity.initPortraitMode(parent.handler.activity);
                parent.handler.activity.leaveCollageMode();
            }
            CameraApp.isVideoMode = false;
            CameraApp.isShortVideoMode = false;
            MobclickAgent.onEvent(parent.handler.activity, "main_click_square");
            break;

        case 3: // '\003'
            if (parent.handler.activity.isProModeVisible())
                parent.handler.activity.exitProMode();
            parent.handler.activity.disableFoodMode();
            // In full screen the "fs" ratio is applied and initManualMode is skipped; otherwise
            // "4x3" is applied only when the switch did not come from a fling.
            if (MainActivity.fullScreenRatio)
            {
                MainActivity.autoByRatio(parent.handler.activity, "fs");
                parent.handler.activity.leaveCollageMode();
                CameraApp.isVideoMode = false;
                CameraApp.isShortVideoMode = false;
                MobclickAgent.onEvent(parent.handler.activity, "main_click_fullscreen");
            } else
            {
                if (!parent.handler.activity.exitFromIndicator)
                    MainActivity.autoByRatio(parent.handler.activity, "4x3");
                MainActivity.initManualMode(parent.handler.activity);
                parent.handler.activity.leaveCollageMode();
                CameraApp.isVideoMode = false;
                CameraApp.isShortVideoMode = false;
                MobclickAgent.onEvent(parent.handler.activity, "main_click_photo");
            }
            break;

        // Indexes 4 and 5 send message 1 to uiHandler, pick a video ratio through autoByVideoRatio
        // and skip leaveCollageMode; ModeControlsRunnable has already left collage mode for these
        // indexes.
        case 4: // '\004'
            // Message.obtain takes a message from the pool, and sendMessage hands it over to
            // uiHandler.
            android.os.Message message2 = Message.obtain();
            message2.what = 1;
            parent.handler.activity.uiHandler.sendMessage(message2);
            if (!parent.handler.activity.exitFromIndicator)
                MainActivity.autoByVideoRatio(parent.handler.activity);
            MainActivity.initVideoBeautyMode(parent.handler.activity);
            // In the video modes exactly one flag is true: isVideoMode for index 4 and
            // isShortVideoMode for index 5. Every photo index clears both.
            CameraApp.isVideoMode = true;
            CameraApp.isShortVideoMode = false;
            MobclickAgent.onEvent(parent.handler.activity, "main_click_video");
            break;

        case 5: // '\005'
            android.os.Message message1 = Message.obtain();
            message1.what = 1;
            parent.handler.activity.uiHandler.sendMessage(message1);
            if (!parent.handler.activity.exitFromIndicator)
                MainActivity.autoByVideoRatio(parent.handler.activity);
            MainActivity.initSlowMotionMode(parent.handler.activity);
            CameraApp.isShortVideoMode = true;
            CameraApp.isVideoMode = false;
            MobclickAgent.onEvent(parent.handler.activity, "main_click_shortvideo");
            break;

        // Index 6 prepares the super-day page after leaving collage mode and logs no analytics
        // event.
        case 6: // '\006'
            if (parent.handler.activity.isProModeVisible())
                parent.handler.activity.exitProMode();
            if (!parent.handler.activity.exitFromIndicator)
                MainActivity.autoByRatio(parent.handler.activity, "4x3");
            MainActivity.initSuperDayMode(parent.handler.activity);
            parent.handler.activity.leaveCollageMode();
            MainActivity.prepareSuperDayPage(parent.handler.activity);
            CameraApp.isVideoMode = false;
            CameraApp.isShortVideoMode = false;
            break;

        }
    }

    /**
     * parent gives access to the ModeSwitchHandler and, through it, to the activity.
     */
    final ModeControlsRunnable parent;
    final int mode;
}
