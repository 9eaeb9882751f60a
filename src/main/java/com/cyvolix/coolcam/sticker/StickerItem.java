package com.cyvolix.coolcam.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One sticker on the StickerView: its picture, the box that it fills in the view before it is
 * turned, and the matrix that draws the picture into that box, turned about the box's centre.
 */
public class StickerItem {
    public final Bitmap bitmap;
    public final RectF dstRect;
    public final Matrix matrix;

    StickerItem(Bitmap bitmap, float centerX, float centerY, float width) {
        this.bitmap = bitmap;
        float height = width * bitmap.getHeight() / bitmap.getWidth();
        this.dstRect = new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        this.matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), dstRect, Matrix.ScaleToFit.FILL);
    }

    final void move(float dx, float dy) {
        dstRect.offset(dx, dy);
        matrix.postTranslate(dx, dy);
    }

    /**
     * Grows or shrinks the sticker about its centre.
     */
    final void scale(float factor) {
        float centerX = dstRect.centerX();
        float centerY = dstRect.centerY();
        float halfWidth = dstRect.width() * factor / 2;
        float halfHeight = dstRect.height() * factor / 2;
        dstRect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        matrix.postScale(factor, factor, centerX, centerY);
    }

    /**
     * Turns the sticker clockwise about its centre.
     */
    public final void rotate(float degrees) {
        matrix.postRotate(degrees, dstRect.centerX(), dstRect.centerY());
    }

    /**
     * Whether the view point (x, y) falls on the picture, turned as it is drawn.
     */
    final boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }
}
