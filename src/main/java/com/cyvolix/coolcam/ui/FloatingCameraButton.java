/*
 * A draggable image button that handles its own touches. A press records the raw pointer position
 * and the current translation. Moving past the touch slop starts a drag that shifts the button by
 * translation. A release reports a tap only when no drag began. The left, top, right and bottom
 * layout edges stay fixed, so they serve as the clamp bounds.
 */
package com.cyvolix.coolcam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.cyvolix.coolcam.R;

/**
 * A second shutter floating over the preview (setting preference_floating_camera_button). It can
 * be dragged anywhere inside its parent; a tap that did not drag it takes the picture.
 */
public class FloatingCameraButton extends ImageView {
    OnCameraButtonClickListener cameraButtonClickListener;
    float downX, downY;
    float startTranslationX, startTranslationY;
    boolean dragging;
    final int touchSlop;

    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (getDrawable() == null) {
            setImageResource(R.drawable.ic_take_photo);
        }
    }

    public void setOnCameraButtonClickListener(OnCameraButtonClickListener listener) {
        this.cameraButtonClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because they do not shift as the view moves
                // under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // With a slop of 8 px, dx = 6 and dy = 6 give about 8.49 and start a drag.
                // Dragging then stays true until the next press, so moving back to the start still
                // counts as a drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) getParent();
                    // Keeps the whole button inside the parent.
                    setTranslationX(clamp(startTranslationX + dx, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(startTranslationY + dy, -getTop(), parent.getHeight() - getBottom()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging && cameraButtonClickListener != null) {
                    cameraButtonClickListener.onCameraButtonClick();
                }
                return true;
            // A cancelled gesture clears the pressed look but never reports a tap.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * If low exceeds high, as when the button is wider than its parent, low wins: clamp(50, 0,
     * -20) gives 0.
     */
    static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    public interface OnCameraButtonClickListener {
        void onCameraButtonClick();
    }
}
