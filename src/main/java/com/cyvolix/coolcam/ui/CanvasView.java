/*
 * Draws the camera overlays above the preview each time the view is invalidated. These are a focus
 * timeout, the video timer, icons and info, a face hint with a watermark bitmap, a 3x3 grid, the
 * timer setting or the live countdown, a level angle and an optional straighten crosshair. It
 * reads and writes shared state on CameraState, on the renderer reached through it and on
 * CameraApp flags. refreshRunnable invalidates and reposts itself every 100 ms, so once posted it
 * redraws about ten times a second until removed from handler. onMeasure derives the height from
 * the width once an aspect ratio is set.
 */
package com.cyvolix.coolcam.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.cyvolix.coolcam.image.singleselector.util.DisplayUtils;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.glessential.CameraState;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.util.TimeUtils;

import java.util.Locale;

/**
 * 在绘图画布上绘图。
 */
public class CanvasView extends View {
	/**
	 * Runs refreshRunnable on the looper of the thread that builds the view.
	 */
	public final Handler handler = new Handler();
	private final CameraState cameraState;
	private final int[] location = new int[2];
	public final Runnable refreshRunnable;
	/**
	 * aspectWidth and aspectHeight must both be nonzero before onMeasure applies aspectRatio;
	 * their values are only tested, never divided.
	 */
	public int aspectWidth;
	public int aspectHeight;
	/**
	 * onMeasure sets the height to the measured width divided by this value, so width 1080 and
	 * ratio 0.75 give height 1440.
	 */
	public double aspectRatio;

	public CanvasView(final Context context, final CameraState cameraState) {
		super(context);
		this.cameraState = cameraState;

		// Each run reposts itself, so a single post keeps the redraw loop going.
		refreshRunnable = new Runnable() {
			public void run() {
				invalidate();
				handler.postDelayed(this, 100);
			}
		};
	}

	/**
	 * Deprecation is suppressed for the single-argument Resources.getColor used for the countdown
	 * colour.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onDraw(Canvas canvas) {
		// Any exception ends drawing for this frame without being reported; the next invalidate
		// tries again.
		try{
		// While the state is locked nothing is drawn at all.
		if (!cameraState.isLocked) {
			// 3: 聚焦不成功的状态
			if (cameraState.focusState != 3) {
				// Focus times out after 1000 ms, or after 3000 ms when focus-shoot is on (default
				// true) and neither video nor burst mode is active. For example, with
				// focusStartTime t and focus-shoot off, the first frame after t+1000 sets the
				// state to 3. A start time of -1 disables the timeout.
				long focusFocusPeriod = 1000;
				final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext());
				final boolean isFocusShoot = prefs.getBoolean("preference_photo_focus_shoot", true)
						&& !CameraApp.isVideoMode && !CameraApp.isBurstMode;
				if (isFocusShoot) {
					focusFocusPeriod = 3000; // 拍摄-聚焦
				}
				if (cameraState.focusStartTime != -1 && System.currentTimeMillis() > cameraState.focusStartTime + focusFocusPeriod) {
					cameraState.focusState = 3;
				}
			}
			MainUI mainUI = cameraState.renderer;

			// Draw on-screen rendered texts.
			final View videoTimeLayout = mainUI.activity.findViewById(R.id.ll_video_time);
			if (mainUI.activity.isRecording) {
				// This local shadows the field and reads the activity's controller, whose
				// recordStartTime gives the elapsed time.
				CameraState cameraState = mainUI.activity.cameraController;
				if (!mainUI.activity.isCollageMode) {
					// Elapsed seconds are truncated, so 65,400 ms shows as 65 seconds.
					long videoDuration = ((System.currentTimeMillis() - cameraState.recordStartTime) / 1000);
					String text = TimeUtils.formatSeconds(videoDuration);

					final TextView videoTimeTextView = mainUI.activity.findViewById(R.id.tv_video_time);
					videoTimeTextView.setText(text);
				}
				// In collage mode the layout is shown but its text is not updated.
				videoTimeLayout.setVisibility(VISIBLE);
			} else {
				videoTimeLayout.setVisibility(GONE);
			}

			// These writes reuse the same layout and text view as the recording branch and
			// override its visibility. The text steps down once more than 1000 ms has passed since
			// lastTickTime: from 10000 ms it shows 10, then 9, and so on.
			if (CameraApp.isVideoMode && (CameraApp.isTimerActive || CameraApp.isSlowMotionMode)) {
				final View timeLayout = mainUI.activity.findViewById(R.id.ll_video_time);
				final TextView textView = mainUI.activity.findViewById(R.id.tv_video_time);
				timeLayout.setVisibility(VISIBLE);
				long now = System.currentTimeMillis();
				if ((now - mainUI.lastTickTime) > 1000) {
					textView.setText(TimeUtils.formatSeconds(mainUI.countdownMillis / 1000));
					mainUI.lastTickTime = System.currentTimeMillis();
					mainUI.countdownMillis -= 1000;
				}
			} else {
				// Any frame outside that mode resets the countdown to 10 seconds for the next
				// start.
				mainUI.countdownMillis = 10 * 1000;
			}

			// Icons and info are skipped while focus is locked or recording is paused.
			if (!mainUI.activity.isFocusLocked() && !mainUI.activity.isRecordingPaused()) {
				mainUI.drawIcons(canvas);
				mainUI.drawInfo(canvas);
			}


			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mainUI.activity);
			final int buffLevel = prefs.getInt("preference_beauty_facelift_level", 0);
			final int bigEyeLevel = prefs.getInt("preference_beauty_bigeyes_level", 0);
			// Add a watermark Overlay onto the live preview.
			boolean shouldWaterMarkOverlay =
					mainUI.activity.faceDetected && !CameraApp.isBeautyDisabled
							&& buffLevel == 0 && bigEyeLevel == 0
							&& !CameraApp.isSquareMode && mainUI.activity.faceInfo.faceCount == 0;
			// The hint needs a detected face with beauty enabled, both beauty levels at 0, square
			// mode off and a face count of 0.
			if (shouldWaterMarkOverlay) {
				// Add a watermark
				float density = mainUI.activity.getResources().getDisplayMetrics().density;
				// Converts 13 dp to pixels with rounding; density 3 gives 39.5.
				mainUI.paint.setTextSize(13 * density + 0.5f); // convert dps to pixels
				mainUI.paint.setColor(Color.WHITE);
				String waterMarkStr = mainUI.activity.getResources().getString(R.string.face_recognition_failed_1);
				android.graphics.Rect bounds = new android.graphics.Rect();
				mainUI.paint.getTextBounds(waterMarkStr, 0, waterMarkStr.length(), bounds);
				final int margin = 10;
				mainUI.paint.setTextAlign(Paint.Align.CENTER);
				canvas.save();
				// The clip band runs from the bitmap's top down to 10 px below the text baseline,
				// which sits 13 dp above the canvas centre. The bitmap is drawn horizontally
				// centred directly above the text.
				canvas.clipRect(0, canvas.getHeight() / 2 - bounds.height() - mainUI.watermark.getHeight() - margin - DisplayUtils.dpToPx(CameraApp.getAppContext(), 13),
						canvas.getWidth(), canvas.getHeight() / 2 + margin - DisplayUtils.dpToPx(CameraApp.getAppContext(), 13));
				canvas.drawText(waterMarkStr, canvas.getWidth() / 2, canvas.getHeight() / 2 - DisplayUtils.dpToPx(CameraApp.getAppContext(), 13), mainUI.paint);//绘制文字
				canvas.drawBitmap(mainUI.watermark, ((canvas.getWidth() - mainUI.watermark.getWidth()) / 2), canvas.getHeight() / 2 - bounds.height() - mainUI.watermark.getHeight() - margin - DisplayUtils.dpToPx(CameraApp.getAppContext(), 13), mainUI.paint);
				canvas.restore();
			}

			// Draw grid
			String gridMode = PreferenceManager.getDefaultSharedPreferences(mainUI.activity).getString(
					"preference_grid",
					"preference_grid_none");
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			// Index 2 with a ratio other than 1x1 raises the two horizontal lines by
			// SizeUtils.dp2px(50) and SizeUtils.dp2px(90). Every other case splits the canvas
			// evenly into thirds.
			if (IndicatorState.getCurrentIndex() == 2) {
				if (gridMode.equals("preference_grid_3x3")) {
					// 0x80FFFFFF is white at about half opacity.
					mainUI.paint.setColor(0x80FFFFFF);
					if (mainUI.activity.cameraController.isRatio("1x1")) {
						canvas.drawLine(width / 3.0f, 0, width / 3.0f, height, mainUI.paint);
						canvas.drawLine(2.0f * width / 3.0f, 0, 2.0f * width / 3.0f, height, mainUI.paint);
						canvas.drawLine(0, height / 3.0f, width, height / 3.0f, mainUI.paint);
						canvas.drawLine(0, 2.0f * height / 3.0f, width, 2.0f * height / 3.0f, mainUI.paint);
					} else {
						canvas.drawLine(width / 3.0f, 0,
								width / 3.0f, height, mainUI.paint);
						canvas.drawLine(2.0f * width / 3.0f, 0,
								2.0f * width / 3.0f, height, mainUI.paint);
						// With height 1920 and density 3, the lines land at 640 - 150 = 490 and
						// 1280 - 270 = 1010 instead of 640 and 1280.
						canvas.drawLine(0, height / 3.0f - SizeUtils.dp2px(50), width,
								height / 3.0f - SizeUtils.dp2px(50), mainUI.paint);
						canvas.drawLine(0, 2.0f * height / 3.0f - SizeUtils.dp2px(90), width, 2.0f * height / 3.0f - SizeUtils.dp2px(90),
								mainUI.paint);
					}
				}
			} else {
				if (gridMode.equals("preference_grid_3x3")) {
					mainUI.paint.setColor(0x80FFFFFF);
					canvas.drawLine(width / 3.0f, 0, width / 3.0f, height, mainUI.paint);
					canvas.drawLine(2.0f * width / 3.0f, 0, 2.0f * width / 3.0f, height, mainUI.paint);
					canvas.drawLine(0, height / 3.0f, width, height / 3.0f, mainUI.paint);
					canvas.drawLine(0, 2.0f * height / 3.0f, width, 2.0f * height / 3.0f, mainUI.paint);
				}
			}

			float density = mainUI.activity.getResources().getDisplayMetrics().density;
			String timer_string = PreferenceManager.getDefaultSharedPreferences(CameraApp.getAppContext()).
					getString("preference_timer", "0");
			// Shows the configured timer value as large text 50 dp above centre only while idle.
			// That means no active timer, no recording, no running countdown and a setting other
			// than "0".
			if (!CameraApp.isTimerActive && !mainUI.activity.isRecording
					&& !mainUI.activity.isCountdownRunning()
					&& !timer_string.equals("0")) {
				mainUI.paint.setColor(0x80FFFF00);
				mainUI.paint.setTextSize(60 * density + 0.5f);
				mainUI.paint.setTextAlign(Paint.Align.CENTER);
				android.graphics.Rect bounds = new android.graphics.Rect();
				mainUI.paint.getTextBounds(timer_string, 0, timer_string.length(), bounds);
				final int margin = 10;
				canvas.save();
				// The clip band spans the text height plus 10 px above and below the baseline.
				canvas.clipRect(0, canvas.getHeight() / 2 - SizeUtils.dp2px(50) - bounds.height() - margin,
						canvas.getWidth(), canvas.getHeight() / 2 - SizeUtils.dp2px(50) + margin);
				canvas.drawText(timer_string, canvas.getWidth() / 2, canvas.getHeight() / 2 - SizeUtils.dp2px(50), mainUI.paint);
				canvas.restore();
			}

			// take photo countdown
			if( mainUI.activity.isCountdownRunning() ) {
				long countdownMillis = mainUI.activity.countdownEndTime - System.currentTimeMillis();
				// Adding 999 rounds up: 1500 ms gives 2 and 1 ms gives 1, while 0 or a negative
				// remainder gives 0 or less, so nothing is drawn.
				long countdownSeconds = (countdownMillis + 999) / 1000; // 초 계산 (올림하여 0이 되지 않도록)
				if( countdownSeconds > 0 ) {
					mainUI.paint.setColor(mainUI.activity.getResources().getColor(R.color.primary_color));
					mainUI.paint.setTextSize(60 * density + 0.5f); // 60dp 至 px
					mainUI.paint.setTextAlign(Paint.Align.CENTER);
					String timeText;
					// Under a minute the bare seconds are shown; otherwise h:mm:ss, so 3725
					// seconds becomes 1:02:05.
					if (countdownSeconds < 60L) {
						timeText = String.valueOf(countdownSeconds);
					} else {
						long totalSeconds = countdownSeconds;
						int seconds = (int) (totalSeconds % 60L);
						totalSeconds = totalSeconds / 60L;
						int minutes = (int) (totalSeconds % 60L);
						long hours = totalSeconds / 60L;
						timeText = hours + ":" + String.format(Locale.getDefault(), "%02d", minutes) + ":" + String.format(Locale.getDefault(), "%02d", seconds);
					}
					android.graphics.Rect bounds = new android.graphics.Rect();
					mainUI.paint.getTextBounds(timeText, 0, timeText.length(), bounds);
					canvas.save();
					canvas.clipRect(0,canvas.getHeight()/ 2 - SizeUtils.dp2px(50) - bounds.height() - 10,
							canvas.getWidth(),canvas.getHeight()/ 2 - SizeUtils.dp2px(50) + 10);
					canvas.drawText(timeText, canvas.getWidth()/ 2,canvas.getHeight()/ 2 - SizeUtils.dp2px(50), mainUI.paint);
					canvas.restore();
				}
			}

			// Draw level angle
			mainUI.drawLevelAngle(canvas);

			// Draw levels
			boolean straightenLevel = mainUI.sharedPrefs.getBoolean("preference_straighten",false);
			// The straighten guide draws only when its preference is on (default false).
			if( straightenLevel && mainUI.activity != null ) {
				float density2 = mainUI.activity.getResources().getDisplayMetrics().density;
				double angle = mainUI.activity.tiltAngle;
				// The radius is 50 dp in pixels, e.g. 100 px at density 2.
				int radius = (int)(50 * density2 + 0.5f); // convert dps to pixels
				double rotate = -mainUI.activity.tiltRoll;
				WindowManager windowManager = (WindowManager)mainUI.activity.getWindowManager();
				int rotation = windowManager.getDefaultDisplay().getRotation();
				// In landscape display rotations a further 90 degrees is subtracted so the guide
				// follows the screen orientation.
				if( rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 )
					rotate -= 90;
				int canvas_width = canvas.getWidth();
				int canvas_height = canvas.getHeight();
				int c_x = canvas_width/2;
				int c_y = canvas_height/2;

				// The guide turns yellow when the tilt angle is within 1 degree either way,
				// otherwise it is white.
				boolean is_horizontal = Math.abs(angle) <= 1.0;

				canvas.save();
				canvas.rotate((float)rotate, c_x, c_y);
				mainUI.paint.setStyle(Paint.Style.STROKE);
				if( is_horizontal ) {
					mainUI.paint.setColor(Color.YELLOW);
				} else {
					mainUI.paint.setColor(Color.WHITE);
				}
				mainUI.paint.setStrokeWidth(3);
				if( straightenLevel ) {
					// With radius 100 the circle has radius 50, the horizontal arms run from 50 to
					// 200 px out from centre, and the vertical arms from 50 to 100 px.
					canvas.drawLine(c_x - radius*2, c_y, c_x - radius/2, c_y, mainUI.paint);
					canvas.drawLine(c_x, c_y - radius, c_x, c_y - radius/2, mainUI.paint);
					canvas.drawCircle(c_x, c_y, radius/2, mainUI.paint);
					canvas.drawLine(c_x + radius/2, c_y, c_x + radius*2, c_y, mainUI.paint);
					canvas.drawLine(c_x, c_y + radius/2, c_x, c_y + radius, mainUI.paint);
				}
				// The shared paint keeps the STROKE style and full alpha for whatever draws with
				// it next.
				mainUI.paint.setAlpha(255);
				mainUI.paint.setStyle(Paint.Style.STROKE);
				canvas.restore();

			}
		}

		}catch (Exception e){
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// Keep the aspect ratio once it has been set.
		if (aspectWidth != 0 && aspectHeight != 0) {
			// The height spec is ignored here; only the width decides the size.
			setMeasuredDimension(width, (int) (width / aspectRatio));
		} else {
			setMeasuredDimension(width, height);
		}
	}
}
