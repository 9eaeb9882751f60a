/*
 * Stand-in for the maker's base library toast helper: a toast of the given text (or of a view set on
 * it), shown on the main thread whichever thread asks, so the renderer's thread can toast too.
 */
package com.base.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {
    private final Context context;
    private final CharSequence text;
    private View view;
    private int duration = Toast.LENGTH_SHORT;
    private int gravity = -1;
    private int xOffset;
    private int yOffset;

    private ToastUtils(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static ToastUtils makeText(Context context, CharSequence text) {
        return new ToastUtils(context, text);
    }

    public static ToastUtils makeText(Context context, int resId) {
        return new ToastUtils(context, context.getResources().getText(resId));
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, duration);
                if (view != null) {
                    toast.setView(view);
                }
                if (gravity != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
