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

/**
 * Handler on the given looper. what 1 refreshes the preview and indicator, what 2 blurs
 * maskBitmap; other values are ignored.
 */
final class MainActivity$85 extends Handler
{

    MainActivity$85(MainActivity mainactivity, Looper looper)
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
            // pendingScroll stays false while the preview updates and MainActivity$85$1 is posted.
            // If this looper is the main one, runOnUiThread runs it immediately and it still sees
            // false.
            IndicatorState.pendingScroll = false;
            activity.cameraController.preview.update();
            activity.runOnUiThread(new MainActivity$85$1(this));
            IndicatorState.pendingScroll = true;
            if (!IndicatorState.autoScroll)
                activity.getWindow().getDecorView().postDelayed(new MainActivity$85$2(this), 350L);
            break;

        case 2: // '\002'
            ImageView imageView = (ImageView)activity.findViewById(R.id.iv_blur_mask);
            // The blur is computed on this handler's thread; only applying the result is posted to
            // blurHandler.
            Bitmap bitmap = BitmapBlur.blur(CameraApp.getAppContext(), activity.maskBitmap, 20, 0.25F);
            MainActivity$85$3 task = new MainActivity$85$3(this, imageView, bitmap);
            activity.blurHandler.post(task);
            break;
        }
    }

    final MainActivity activity;

}
