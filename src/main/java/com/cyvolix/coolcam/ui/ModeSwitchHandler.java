/*
 * Drives the two stages of a mode switch on its looper. Message 2 blurs activity.maskBitmap
 * (radius 20 at quarter scale) and hands the result to ModeControlsRunnable on blurHandler.
 * Message 1 refreshes the preview and orientation and, unless the indicator is auto-scrolling,
 * schedules ModeSettleRunnable 350 ms later to finish the switch.
 */
package com.cyvolix.coolcam.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.util.BitmapBlur;

final class ModeSwitchHandler extends Handler
{

    ModeSwitchHandler(MainActivity mainactivity, Looper looper)
    {
        super(looper);
        activity = mainactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1: // '\001'
            // pendingScroll stays false while the preview updates and OrientationRefreshRunnable is posted.
            // If this looper is the main one, runOnUiThread runs it immediately and it still sees
            // false.
            IndicatorState.pendingScroll = false;
            activity.cameraController.preview.update();
            activity.runOnUiThread(new OrientationRefreshRunnable(this));
            IndicatorState.pendingScroll = true;
            if (!IndicatorState.autoScroll)
                activity.getWindow().getDecorView().postDelayed(new ModeSettleRunnable(this), 350L);
            break;

        case 2: // '\002'
            ImageView imageView = (ImageView)activity.findViewById(R.id.iv_blur_mask);
            // The blur is computed on this handler's thread before the post, so blurHandler
            // receives only the finished bitmap.
            Bitmap bitmap = BitmapBlur.blur(CameraApp.getAppContext(), activity.maskBitmap, 20, 0.25F);
            ModeControlsRunnable task = new ModeControlsRunnable(this, imageView, bitmap);
            activity.blurHandler.post(task);
            break;
        }
    }

    final MainActivity activity;

}
