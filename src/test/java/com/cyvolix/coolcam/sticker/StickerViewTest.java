package com.cyvolix.coolcam.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private boolean dismissed;

    private static boolean touch(StickerView view, int action, float x, float y) {
        return view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void stickerIsPlacedDraggedAndDismissed() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 300);
        view.setOnStickerDismissListener(new StickerView.OnStickerDismissListener() {
            @Override
            public void onStickerDismissed() {
                dismissed = true;
            }
        });
        view.addSticker(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        StickerItem sticker = view.getBank().values().iterator().next();
        assertEquals(new RectF(100, 100, 200, 200), sticker.dstRect);

        // A touch off the sticker is left to the preview below.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 20, 20));
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 150, 150));
        touch(view, MotionEvent.ACTION_MOVE, 170, 160);
        touch(view, MotionEvent.ACTION_UP, 170, 160);
        assertEquals(new RectF(120, 110, 220, 210), sticker.dstRect);
        float[] corner = new float[]{0, 0};
        sticker.matrix.mapPoints(corner);
        assertEquals(120, corner[0], 0.01f);
        assertEquals(110, corner[1], 0.01f);

        view.dismiss();
        assertTrue(view.getBank().isEmpty());
        assertTrue(dismissed);
    }
}
