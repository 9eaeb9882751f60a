package com.cyvolix.coolcam.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * The stickers over the preview. One finger drags the sticker under it; two fingers scale and turn
 * it. Touches that start off every sticker are left to the views below.
 */
public class StickerView extends View {
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int nextId;
    private StickerItem current;
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;
    private OnStickerDismissListener dismissListener;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stickers in the order they were added, which is also the order they are drawn in.
     */
    public final LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    /**
     * Places the sticker at the view's centre, a third of the view wide, and shows the view.
     */
    public final void addSticker(Bitmap bitmap) {
        float width = getWidth() > 0 ? getWidth() / 3.0f : bitmap.getWidth();
        bank.put(nextId++, new StickerItem(bitmap, getWidth() / 2.0f, getHeight() / 2.0f, width));
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Removes every sticker.
     */
    public final void reset() {
        bank.clear();
        current = null;
        invalidate();
    }

    /**
     * Removes every sticker and tells the dismiss listener.
     */
    public final void dismiss() {
        reset();
        if (dismissListener != null) {
            dismissListener.onStickerDismissed();
        }
    }

    public final void setOnStickerDismissListener(OnStickerDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The last drawn sticker under the finger is the one on top.
                current = null;
                for (StickerItem item : bank.values()) {
                    if (item.contains(event.getX(), event.getY())) {
                        current = item;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return current != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                lastAngle = angle(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                if (event.getPointerCount() > 1) {
                    float distance = distance(event);
                    float angle = angle(event);
                    if (lastDistance > 0) {
                        current.scale(distance / lastDistance);
                    }
                    current.rotate(angle - lastAngle);
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    current.move(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            default:
                current = null;
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public interface OnStickerDismissListener {
        void onStickerDismissed();
    }
}
