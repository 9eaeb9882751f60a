package com.cyvolix.coolcam.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.glessential.CameraState;

import java.util.Locale;

/**
 * Paints the on-screen information of the preview overlay (CanvasView): the focus frame, the zoom
 * and the level angle. CanvasView reaches it as CameraState.renderer and shares its paint, its
 * watermark and the countdown clock kept here.
 */
public class MainUI {
    public final MainActivity activity;
    public final SharedPreferences sharedPrefs;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The face mark drawn over the face-recognition hint. */
    public final Bitmap watermark;
    /** When CanvasView last ticked the video countdown. */
    public long lastTickTime;
    /** Time left on the timed or slow-motion video countdown. */
    public long countdownMillis = 10 * 1000;

    public MainUI(MainActivity activity) {
        this.activity = activity;
        this.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Drawable face = activity.getResources().getDrawable(R.drawable.ic_face_watermark);
        int size = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        watermark = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        face.setBounds(0, 0, size, size);
        face.draw(new Canvas(watermark));
    }

    /**
     * The touch-focus frame around the tapped point: white while focusing, green once focused
     * (state 1), red once focusing failed (state 3).
     */
    public void drawIcons(Canvas canvas) {
        CameraState cameraState = activity.cameraState;
        if (cameraState == null || !cameraState.touchFocusActive) {
            return;
        }
        float half = 30 * activity.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(cameraState.focusState == 3 ? Color.RED : cameraState.focusState == 1 ? Color.GREEN : Color.WHITE);
        canvas.drawRect(cameraState.touchFocusX - half, cameraState.touchFocusY - half,
                cameraState.touchFocusX + half, cameraState.touchFocusY + half, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The zoom ratio at the top centre while zoomed in.
     */
    public void drawInfo(Canvas canvas) {
        CameraState cameraState = activity.cameraState;
        if (cameraState == null || cameraState.controller == null || cameraState.getZoomRatio() <= 1.01f) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format(Locale.US, "x %.1f", cameraState.getZoomRatio()), canvas.getWidth() / 2f, 80 * density, paint);
    }

    /**
     * The tilt angle in whole degrees beside the level (setting preference_straighten), yellow
     * within one degree of level as the level itself.
     */
    public void drawLevelAngle(Canvas canvas) {
        if (!sharedPrefs.getBoolean("preference_straighten", false)) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        double angle = activity.tiltAngle;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Math.abs(angle) <= 1.0 ? Color.YELLOW : Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(Math.round(angle) + "\u00B0", canvas.getWidth() / 2f, canvas.getHeight() / 2f + 80 * density, paint);
    }
}
