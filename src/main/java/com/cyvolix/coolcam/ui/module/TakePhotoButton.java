/*
 * A shutter view that turns its touch stream into three gestures. ACTION_DOWN starts a long-press
 * timer; if it fires, longPressed is set and recording starts, while an upward slide past the
 * touch slop before then cancels the timer and turns the rest of the gesture into zoom levels.
 * ACTION_UP or ACTION_CANCEL ends whichever gesture is running, and a plain UP with neither flag
 * set is a shutter tap. The flags are reset on each DOWN.
 */
package com.cyvolix.coolcam.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.cyvolix.coolcam.R;

/**
 * The shutter. A tap takes a photo, a long press records while held, and sliding the finger up
 * from the button zooms. The press state goes to its listener so the screen can swap the
 * ic_take_photo / ic_record icons shown here.
 */
public class TakePhotoButton extends ImageView {
    /** A slide over this share of the screen height goes from no zoom to full zoom. */
    static final float ZOOM_SPAN = 0.5f;

    OnShutterListener shutterListener;
    OnRecordListener recordListener;
    OnPressStateListener pressStateListener;
    OnZoomListener zoomListener;
    /**
     * Raw screen Y, so the slide distance is measured on the screen rather than inside the view.
     */
    float downY;
    boolean longPressed;
    boolean zooming;
    final int touchSlop;

    /**
     * Posted on DOWN and removed on a slide or a release; it runs on the UI thread, so later touch
     * events see the flag it sets.
     */
    final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (recordListener != null) {
                recordListener.onLongPressStart();
            }
        }
    };

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system distance a finger may drift before the move counts as a slide.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // An icon set from the layout is kept; only an empty button gets the default.
        if (getDrawable() == null) {
            setImageResource(R.drawable.ic_take_photo);
        }
    }

    public void setOnShutterListener(OnShutterListener listener) {
        this.shutterListener = listener;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.recordListener = listener;
    }

    public void setOnPressStateListener(OnPressStateListener listener) {
        this.pressStateListener = listener;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        this.zoomListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button does not consume the event, so the touch passes to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                longPressed = false;
                zooming = false;
                setPressed(true);
                if (pressStateListener != null) {
                    pressStateListener.onPressed();
                }
                // Recording starts only if the finger stays down, without sliding, for the system
                // long-press timeout.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Screen Y grows downward, so an upward slide is positive: downY 1500 and a
                // current Y of 1300 give a rise of 200.
                float rise = downY - event.getRawY();
                if (!zooming && rise > touchSlop) {
                    // A slide before the long press is a zoom, not a recording.
                    zooming = true;
                    removeCallbacks(longPressRunnable);
                }
                if (zooming && zoomListener != null) {
                    // Root height 2000 gives a span of 1000, so a rise of 250 gives level 0.25 and
                    // a rise of 1200 is clamped to 1. A downward slide is clamped to 0, and the
                    // span check avoids dividing by zero before layout.
                    float span = getRootView().getHeight() * ZOOM_SPAN;
                    float level = span > 0 ? Math.max(0f, Math.min(1f, rise / span)) : 0f;
                    zoomListener.onZoom(level);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the callback here means a release before the timeout never starts
                // recording.
                removeCallbacks(longPressRunnable);
                setPressed(false);
                if (pressStateListener != null) {
                    pressStateListener.onReleased();
                }
                if (zooming) {
                    if (zoomListener != null) {
                        zoomListener.onZoomEnd();
                    }
                }
                // A slide after recording has started still zooms, so one release can end both the
                // zoom and the recording. The shutter fires only on ACTION_UP, never on cancel or
                // after a zoom.
                if (longPressed) {
                    if (recordListener != null) {
                        recordListener.onLongPressEnd();
                    }
                } else if (!zooming && event.getActionMasked() == MotionEvent.ACTION_UP && shutterListener != null) {
                    shutterListener.onShutterClick();
                }
                return true;
        }
        // Other actions, such as a second pointer, go to ImageView's own handling.
        return super.onTouchEvent(event);
    }

    public interface OnShutterListener {
        void onShutterClick();
    }

    public interface OnRecordListener {
        void onLongPressStart();

        void onLongPressEnd();
    }

    public interface OnPressStateListener {
        void onPressed();

        void onReleased();
    }

    /**
     * level runs from 0 (no zoom) to 1 (the camera's largest zoom).
     */
    public interface OnZoomListener {
        void onZoom(float level);

        void onZoomEnd();
    }
}
