/*
 * Renders the camera preview through OpenGL filter chains, shows the composed frame on screen and
 * feeds it to a video encoder, and turns still and burst captures into saved, post-processed
 * photos. Each onDrawFrame first drains cameraQueue, which carries preview bytes for face
 * tracking, face-renderer swaps and runnables. It then draws mainFilterChain from the camera's
 * external texture, lets the face renderer composite into frameBuffer, shows frameBuffer through
 * overlayFilter and drains uiQueue last, so runnables queued there read a finished frame. The
 * effect setters edit stickerFilterChain while filterGroupNames holds one name per chain slot at
 * the same index, and every add, replace and remove keeps the two lists in step. Capture callbacks
 * either read frameBuffer on the GL thread, save the camera JPEG directly, or re-render it through
 * saveCapturedPhoto; they share photoFile, and most end in scanMediaFile and saveCapturedBitmap.
 */
package com.cyvolix.coolcam.glessential;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.renderscript.RSRuntimeException;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.base.common.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.camera.CameraEngine;
import com.cyvolix.coolcam.camera.SaveCallback;
import com.cyvolix.coolcam.constant.Rotation;
import com.cyvolix.coolcam.engine.FaceTracker;
import com.cyvolix.coolcam.engine.common.pool.ObjectPool;
import com.cyvolix.coolcam.engine.gl.filter.base.BaseRenderer;
import com.cyvolix.coolcam.engine.gl.filter.base.FaceRenderer;
import com.cyvolix.coolcam.engine.gl.filter.face.DefaultFaceRenderer;
import com.cyvolix.coolcam.engine.gl.filter.util.TextureUtils;
import com.cyvolix.coolcam.engine.gl.process.FrameProcessor;
import com.cyvolix.coolcam.engine.tracker.FaceTrackerImpl;
import com.cyvolix.coolcam.filter.base.BaseFilter;
import com.cyvolix.coolcam.filter.base.CameraInputFilter;
import com.cyvolix.coolcam.filter.base.CameraRenderFilter;
import com.cyvolix.coolcam.filter.base.FilterGroup;
import com.cyvolix.coolcam.filter.base.FrameBuffer;
import com.cyvolix.coolcam.filter.base.ImageFilter;
import com.cyvolix.coolcam.filter.base.ScreenFilter;
import com.cyvolix.coolcam.filter.beauty.BeautyLevel1Filter;
import com.cyvolix.coolcam.filter.beauty.BeautyLevel2Filter;
import com.cyvolix.coolcam.filter.beauty.BeautyLevel3Filter;
import com.cyvolix.coolcam.filter.beauty.BeautyLevel4Filter;
import com.cyvolix.coolcam.filter.beauty.BeautyLevel5Filter;
import com.cyvolix.coolcam.filter.beauty.ToneFilter;
import com.cyvolix.coolcam.filter.preset.classic.VignetteFilter;
import com.cyvolix.coolcam.filter.helper.FilterFactory;
import com.cyvolix.coolcam.filter.helper.FilterType;
import com.cyvolix.coolcam.filter.helper.FilterTypeHelper;
import com.cyvolix.coolcam.filter.lookup.LookUpFilter;
import com.cyvolix.coolcam.filter.shadertoy.LineBlurFilter;
import com.cyvolix.coolcam.filter.shadertoy.ZoomBlurFilter;
import com.cyvolix.coolcam.filter.whitebalance.WhiteBalanceFilter;
import com.cyvolix.coolcam.hdr.HDRProcessor;
import com.cyvolix.coolcam.hdr.HDRProcessorException;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.record.filter.RecordDrawFilter;
import com.cyvolix.coolcam.record.filter.RecordFilter;
import com.cyvolix.coolcam.recorder.AudioEncoder;
import com.cyvolix.coolcam.recorder.MediaEncoder;
import com.cyvolix.coolcam.recorder.MediaMuxerWrapper;
import com.cyvolix.coolcam.recorder.RenderHandler;
import com.cyvolix.coolcam.recorder.VideoEncoder;
import com.cyvolix.coolcam.sticker.StickerItem;
import com.cyvolix.coolcam.sticker.StickerView;
import com.cyvolix.coolcam.testeffect.effect.GPUImage;
import com.cyvolix.coolcam.ui.MainActivity;
import com.cyvolix.coolcam.util.AppUtils;
import com.cyvolix.coolcam.util.ImageSaver;
import com.cyvolix.coolcam.util.ScreenUtils;
import com.cyvolix.coolcam.util.TextureRotationUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements the GLSurfaceView renderer callbacks, the MediaRecorder error and info callbacks, and
 * FaceTracker.RenderListener, whose requestRender forwards to glView.
 */
public final class GLRender implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
        GLSurfaceView.Renderer, FaceTracker.RenderListener {

    /**
     * Corners of clip space in the order top-left, bottom-left, top-right, bottom-right, two
     * floats each; updateTransform either copies them as they are or shrinks them by the crop
     * ratios.
     */
    static final float[] VERTEX_COORDS = new float[]{-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
    /**
     * Direct, native-order buffers rebuilt by updateTransform and passed to the face renderer's
     * draw call each frame; vertexBuffer holds positions and textureBuffer the matching texture
     * coordinates.
     */
    final FloatBuffer vertexBuffer;
    final FloatBuffer textureBuffer;
    /**
     * Current display rotation and flips; updateTransform turns them into texture coordinates, and
     * drainQueue passes rotation and flipVertical to the face tracker with each preview frame.
     */
    Rotation rotation;
    boolean flipHorizontal;
    boolean flipVertical;
    /**
     * Blur center shared by both tilt-shift filters; each enable resets it to the middle of the
     * image, 0.5 by 0.5.
     */
    float tiltCenterX;
    float tiltCenterY;

    /**
     * Strength copied into both VignetteFilter instances this class builds: the preview one in
     * setVignetteEnabled and the one saveCapturedPhoto applies to a full-size photo.
     */
    public float vignetteStrength;
    /**
     * Reused target of readSnapshot; createSnapshotBuffer must allocate it at the current view
     * size before the first read.
     */
    private Bitmap snapshotBitmap;
    /**
     * Recycles RenderCommand objects: enqueueCommand and queueUiRunnable obtain one, and
     * drainQueue clears it and pushes it back onto freeObjects after running it.
     */
    ObjectPool<RenderCommand> commandPool = new ObjectPool<RenderCommand>() {
        @Override
        public final RenderCommand newObject() {
            return new RenderCommand();
        }
    };
    /**
     * Vertical flip used by flipBitmap, matching the bottom-first row order of glReadPixels.
     */
    private Matrix flipMatrix;

    /**
     * Draws face effects over the preview into frameBuffer; a type 2 command swaps it on the GL
     * thread, where the old one is destroyed and the new one initialized.
     */
    FaceRenderer renderer;
    /**
     * cameraQueue is drained before the frame is drawn and uiQueue after it, so runnables in
     * uiQueue see the frame just composed in frameBuffer; each queue is guarded by synchronizing
     * on the queue itself.
     */
    final Queue<RenderCommand> cameraQueue;
    final Queue<RenderCommand> uiQueue;
    /**
     * Preview size, re-read only when the Camera object in a type 0 command differs from the last
     * one seen.
     */
    Point previewSize;
    public AppUtils.RecordingCallback recordingCallback;
    /**
     * Room for 5 faces of 106 points each, allocated once; detectFaces fills it in place and
     * faceCount says how many faces are valid.
     */
    PointF[][] facePoints;
    private Context context;
    GLSurfaceView glView;
    /**
     * Not assigned in this class; drainQueue calls process() on it before each preview frame
     * reaches the face tracker, so it must be set before face detection is turned on.
     */
    public FrameProcessor frameProcessor;

    ZoomBlurFilter radialBlurFilter;

    LineBlurFilter lineTiltShiftFilter;

    /**
     * Camera engine; the constructor installs the picture and burst listeners on it, and
     * onSurfaceCreated opens the camera on a new SurfaceTexture.
     */
    public CameraEngine cameraConfig;
    public FaceTracker faceTracker;
    /**
     * Last filter of secondaryFilterChain; the face renderer draws from its input texture, and its
     * recordTextureId is set to frameBuffer's texture each frame for the encoder.
     */
    private RecordFilter videoFilter;
    Camera camera;

    /**
     * Receives a copy of the camera transform matrix when drawing the main chain throws and the
     * frame is redrawn from textureId.
     */
    private CameraRenderFilter cameraFilterBuffer;
    /**
     * Encoder told on each frame that a frame is coming; set and cleared on the GL thread through
     * setVideoSource.
     */
    private VideoEncoder videoSource;
    /**
     * Holds the user-selectable effects; slot i here belongs to filterGroupNames entry i.
     */
    public FilterGroup stickerFilterChain;
    /**
     * Surface-sized frame buffer holding the composed frame; recreated on each onSurfaceChanged
     * and read back by the screenshot, snapshot and preview-capture paths.
     */
    FrameBuffer frameBuffer;
    /**
     * Camera input, then stickerFilterChain, then secondaryFilterChain, in that order.
     */
    public FilterGroup mainFilterChain;
    /**
     * A ScreenFilter at index 0, which addFilter replaces, and the RecordFilter at index 1.
     */
    private FilterGroup secondaryFilterChain;
    private CameraInputFilter cameraFilter;
    private WhiteBalanceFilter whiteBalanceFilter;

    /**
     * Output file of the most recent capture; each capture path sets it before saving, and its
     * save callback reads it when it fires.
     */
    File photoFile;

    /**
     * Preview frame size from the camera; both start at 1, which keeps updateTransform's divisions
     * finite until the first type 0 command sets them.
     */
    int frameWidth;
    int frameHeight;
    /**
     * View size, equal to the surface size once onSurfaceChanged has run and 0 before that.
     */
    int viewWidth;
    int viewHeight;
    /**
     * CENTER_CROP makes updateTransform crop the texture coordinates instead of shrinking the
     * vertices.
     */
    GPUImage.ScaleType scaleType;
    MainActivity mainActivity;
    private MediaRecorder mediaRecorder;
    private HDRProcessor hdrProcessor;
    public MediaMuxerWrapper mediaMuxer;

    /**
     * Surface size from onSurfaceChanged; overlayFilter is resized to it on every frame before
     * drawing.
     */
    int surfaceWidth;

    int surfaceHeight;
    /**
     * Largest size with the frame's displayed aspect ratio that fits the view, computed by
     * updateTransform and -1 until then; onDrawFrame passes viewportHeight to detectFaces.
     */
    int viewportWidth;
    int viewportHeight;

    private ScreenFilter overlayFilter;

    /**
     * Guards faceTracker and faceCount.
     */
    public final Object faceTrackerLock;

    /**
     * Number of faces from the last detection, written under faceTrackerLock in onDrawFrame.
     */
    public int faceCount;
    int frameRate;

    long recordStartTime;
    long elapsedTime;
    /**
     * Beauty level, 0 for none and 1 to 5 for BeautyLevel1Filter to BeautyLevel5Filter; toneLevel
     * likewise uses 0 for none and 1 to 5 for increasing intensity.
     */
    private int beautyType;
    private int toneLevel;

    /**
     * Scratch rectangle reused by stampDateTime to measure and place the text.
     */
    private final Rect textBounds;
    private ImageFilter baseFilter;

    /**
     * Texture the main chain draws instead when drawing from the camera's OES texture throws.
     */
    int textureId;
    /**
     * Current color filter; with filterName it lets saveCapturedPhoto rebuild the same filter for
     * a full-size photo, as a LookUpFilter when the type is a lookup type.
     */
    public FilterType filterType;
    private String filterName;
    public boolean frontCameraEnabled;
    /**
     * Keys stored in filterGroupNames, one per effect slot in stickerFilterChain; tilt shift and
     * line tilt shift share tiltShiftGroupName and so one slot.
     */
    private String beautyGroupName;
    private String filterGroupName;
    public String vignetteGroupName;
    private String tiltShiftGroupName;
    private String lineTiltShiftGroupName;
    private String toneGroupName;
    private String whiteBalanceGroupName;
    /**
     * Starts with "none" at index 0 for the placeholder filter; each setter finds its slot by
     * indexOf and removes or replaces the same index in stickerFilterChain, so later slots move
     * down in both lists together.
     */
    public List<String> filterGroupNames;
    /**
     * Receives lifecycle events from the encoders startVideoRecording creates and forwards the
     * video encoder to setVideoSource.
     */
    final MediaEncoder.Listener captureListener;
    private Random random;
    /**
     * Eight watermark drawables; addWatermark draws one chosen at random.
     */
    private int[] watermarkIds;

    /**
     * Which camera onSurfaceCreated opens; it also decides mirroring and which capture route a
     * still photo takes.
     */
    public boolean useFrontCamera;

    /**
     * Radius of the radial tilt-shift blur and height of the line tilt-shift band, both reset to
     * 0.4 on each enable.
     */
    float tiltBlurSize;
    float lineTiltBlurSize;
    /**
     * Path given to startVideoRecording; stopVideoRecording reports it on success and deletes the
     * file on failure.
     */
    String videoPath;

    /**
     * Builds the filter graph without touching GL: mainFilterChain holds cameraFilter,
     * stickerFilterChain and secondaryFilterChain, which onSurfaceCreated initializes later. It
     * also installs the picture and burst listeners on cameraConfig, reads the default camera
     * preference, fills the coordinate buffers and preallocates the face points.
     */
    public GLRender(Context context, CameraEngine cameraConfig) {
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.frameWidth = 1;
        this.frameHeight = 1;
        this.viewportWidth = -1;
        this.viewportHeight = -1;
        this.scaleType = GPUImage.ScaleType.CENTER_CROP;
        this.camera = null;
        this.faceTrackerLock = new Object();
        this.faceCount = 0;
        this.frameRate = 30;
        this.recordStartTime = -1L;
        this.elapsedTime = 0L;
        this.beautyType = 0;
        this.toneLevel = 0;
        this.textBounds = new Rect();
        this.radialBlurFilter = null;
        this.lineTiltShiftFilter = null;
        this.vignetteStrength = 0.6f;
        this.filterType = FilterType.NONE;
        this.filterName = "";
        this.frontCameraEnabled = true;
        this.beautyGroupName = "group_beauty";
        this.filterGroupName = "group_filter";
        this.vignetteGroupName = "group_vignette ";
        this.tiltShiftGroupName = "group_tilt_shift";
        this.lineTiltShiftGroupName = "group_line_tilt_shift";
        this.toneGroupName = "group_tone";
        this.whiteBalanceGroupName = "group_white_balance";
        this.filterGroupNames = new ArrayList<>();
        this.captureListener = new MediaEncoder.Listener() {
            @Override
            public final void onPrepared(MediaEncoder encoder) {
                // Only the video encoder is attached to the renderer; events from the audio
                // encoder pass through without effect.
                if (encoder instanceof VideoEncoder) {
                    GLRender.this.setVideoSource((VideoEncoder) encoder);
                }
            }

            @Override
            public final void onStopped(MediaEncoder encoder) {
                if (encoder instanceof VideoEncoder) {
                    GLRender.this.setVideoSource((VideoEncoder) null);
                }
            }
        };
        this.random = new Random();
        this.watermarkIds = new int[]{R.drawable.watermark_1, R.drawable.watermark_2,
                R.drawable.watermark_3, R.drawable.watermark_4, R.drawable.watermark_5,
                R.drawable.watermark_6, R.drawable.watermark_7, R.drawable.watermark_8
        };

        this.context = context;
        this.cameraConfig = cameraConfig;
        // A context that is not a MainActivity throws ClassCastException here; a null one leaves
        // mainActivity null, which most of the class checks for.
        mainActivity = (MainActivity) context;

        this.mainFilterChain = new FilterGroup();

        this.secondaryFilterChain = new FilterGroup();

        this.cameraFilter = new CameraInputFilter(context);
        this.cameraFilterBuffer = new CameraRenderFilter(context);

        mainFilterChain.addFilter(cameraFilter);

        this.baseFilter = new ImageFilter(context);
        this.stickerFilterChain = new FilterGroup();

        // The NONE placeholder at index 0 pairs with "none" at index 0 of filterGroupNames, so the
        // two lists start aligned.
        this.stickerFilterChain.addFilter(FilterFactory.create(FilterType.NONE));
        filterGroupNames.add("none");

        // One white-balance filter is kept for the renderer's lifetime, so its temperature
        // survives being removed from and put back into the chain.
        this.whiteBalanceFilter = new WhiteBalanceFilter(context);
        // This ScreenFilter sits at index 0 of secondaryFilterChain, the slot addFilter replaces.
        this.secondaryFilterChain.addFilter(new ScreenFilter(CameraApp.getContext()));

        this.videoFilter = new RecordFilter(CameraApp.getContext());

        this.secondaryFilterChain.addFilter(videoFilter);

        // The order of the additions is the order a frame passes through mainFilterChain: camera
        // input, user effects, then the screen and record filters.
        this.mainFilterChain.addFilter(stickerFilterChain);

        this.mainFilterChain.addFilter(secondaryFilterChain);

        // The HDR processor is given the activity when there is one and the application context
        // otherwise.
        if (mainActivity != null) {
            hdrProcessor = new HDRProcessor(mainActivity);
        } else {
            hdrProcessor = new HDRProcessor(CameraApp.getContext());
        }

        this.flipMatrix = new Matrix();
        flipMatrix.postScale(1.0f, -1.0f);

        this.overlayFilter = new ScreenFilter(context);
        this.cameraConfig.pictureListener = new PictureCaptureListener() {
            @Override
            public final void onPictureTaken(byte[] data) {
                try {
                    // Routes a still capture to one of four paths: a frameBuffer screenshot when
                    // the indicator index is 2 outside full screen, a frameBuffer read with
                    // post-processing when the index is 4 and previewCaptureEnabled, a screenshot
                    // for the front camera, and otherwise processing of the camera JPEG in data.
                    // The screenshot and index 4 routes run on the GL thread through uiQueue after
                    // the next frame is drawn.
                    if (IndicatorState.getCurrentIndex() == 2 && !CameraApp.fullScreen) {
                        GLRender.this.queueUiRunnable(new Runnable() {
                            @Override
                            public final void run() {
                                GLRender.this.takeScreenshot();
                            }
                        });
                        return;
                    }
                    if (IndicatorState.getCurrentIndex() == 4 && GLRender.this.mainActivity.previewCaptureEnabled) {
                        GLRender.this.queueUiRunnable(new Runnable() {
                            @Override
                            public final void run() {
                                GLRender render = GLRender.this;
                                try {
                                    Bitmap nativeBufferBitmap;
                                    try {
                                        // Read pixels from frame buffer
                                        render.frameBuffer.bind();
                                        // One int per RGBA pixel of the view, read with rows
                                        // bottom first; the read is then turned by the camera's
                                        // rotation and flipped vertically below, and any failure
                                        // up to that point abandons the capture without saving.
                                        IntBuffer allocate = IntBuffer.allocate(render.viewWidth * render.viewHeight);
                                        GLES20.glReadPixels(0, 0, render.viewWidth, render.viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, allocate);

                                        // Copy pixels to bitmap
                                        Bitmap bitmap = Bitmap.createBitmap(render.viewWidth, render.viewHeight, Bitmap.Config.ARGB_8888);
                                        bitmap.copyPixelsFromBuffer(IntBuffer.wrap(allocate.array()));
                                        // Unbinding frameBuffer sends later drawing back to the
                                        // default frame buffer, the screen.
                                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                                        if (bitmap == null) {
                                            return;
                                        }

                                        // Rotate the image
                                        nativeBufferBitmap = GLRender.rotateBitmap(render.cameraConfig.getRotation(), bitmap);
                                    } catch (Exception e) {
                                        return;
                                    }

                                    try {
                                        if (render.mainActivity == null) {
                                            return;
                                        }
                                        // A new output file is named before post-processing;
                                        // without an activity, or when creating it throws, nothing
                                        // is saved.
                                        render.photoFile = render.mainActivity.storageHelper.createOutputFile(AppUtils.createPhotoName());
                                    } catch (Exception e) {
                                        return;
                                    }

                                    try {
                                        Matrix flipMatrix = new Matrix();
                                        flipMatrix.postScale(1.0F, -1.0F);
                                        nativeBufferBitmap = Bitmap.createBitmap(nativeBufferBitmap, 0, 0, nativeBufferBitmap.getWidth(),
                                                nativeBufferBitmap.getHeight(), flipMatrix, true);

                                        SharedPreferences sharedPreferences;
                                        if (render.mainActivity != null) {
                                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(render.mainActivity);
                                        } else {
                                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext());
                                        }

                                        // The stamp is on when either the date or the time format
                                        // holds anything other than its none value.
                                        boolean stampEnabled = true;
                                        boolean frontCameraMirror = sharedPreferences.getBoolean("preference_f_camera_mirror", true);
                                        String str = sharedPreferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
                                        String str2 = sharedPreferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
                                        if (str.equals("preference_stamp_dateformat_none") && str2.equals("preference_stamp_timeformat_none")) {
                                            stampEnabled = false;
                                        }

                                        // This route mirrors the front camera only when the mirror
                                        // preference is off, the opposite of the JPEG routes,
                                        // which mirror when it is on.
                                        if (render.useFrontCamera && !frontCameraMirror) {
                                            nativeBufferBitmap = GLRender.mirrorImage(null, nativeBufferBitmap, null);
                                        }

                                        // Stickers come first, then the date stamp, then the
                                        // watermark, each step taking the bitmap the previous one
                                        // returned.
                                        if (render.mainActivity != null && render.mainActivity.isStickerEnabled()) {
                                            nativeBufferBitmap = render.drawStickers(null, nativeBufferBitmap, null);
                                        }

                                        if (stampEnabled) {
                                            nativeBufferBitmap = render.stampDateTime(null, nativeBufferBitmap, null, new Date());
                                        }

                                        // The watermark step gets stampEnabled so it can sit above
                                        // the stamp; the save passes no callback, so this route
                                        // shows no review picture and does not update the
                                        // thumbnail.
                                        ImageSaver.saveBitmap(sharedPreferences.getBoolean("preference_photo_watermark", false)
                                                        ? render.addWatermark(null, nativeBufferBitmap, null, stampEnabled) : nativeBufferBitmap,
                                                render.photoFile.getAbsolutePath(), null);

                                        render.scanMediaFile(render.photoFile);
                                        return;
                                    } catch (Exception ex) {
                                        return;
                                    }
                                } catch (OutOfMemoryError oom) {
                                    // Running out of memory anywhere in this route drops the
                                    // capture silently.
                                    return;
                                }
                            }
                        });
                        return;
                    }
                    // The front camera is captured from the preview, and the JPEG in data is not
                    // used.
                    if (GLRender.this.useFrontCamera) {
                        GLRender.this.queueUiRunnable(new Runnable() {
                            @Override
                            public final void run() {
                                GLRender.this.takeScreenshot();
                            }
                        });
                        return;
                    }
                    if (GLRender.this.mainActivity != null) {
                        // Progress is shown from here; the direct-save branch and a successful
                        // saveCapturedPhoto hide it again.
                        GLRender.this.mainActivity.showProgress(true);

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GLRender.this.mainActivity);
                        boolean preference_f_camera_mirror = sharedPreferences.getBoolean("preference_f_camera_mirror", true);
                        // Color filter or beauty level set; together with the vignette and tone
                        // checks below it decides whether the photo must be re-rendered on the GL
                        // thread.
                        boolean hasEffect = GLRender.this.filterType != FilterType.NONE || GLRender.this.beautyType != 0;
                        boolean stickerEnabled = GLRender.this.mainActivity.isStickerEnabled();
                        String str = sharedPreferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none");
                        String str_2 = sharedPreferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none");
                        boolean stampEnabled;
                        if (str.equals("preference_stamp_dateformat_none") && str_2.equals("preference_stamp_timeformat_none")) {
                            stampEnabled = false;
                        } else {
                            stampEnabled = true;
                        }

                        Bitmap bitmap2 = null;
                        File file = null;
                        // The temp file is written when mirroring, stickers or an effect may need
                        // the EXIF orientation; below API 24 rotateByExif reads it from this file,
                        // from API 24 on from the bytes. An IOException while writing is ignored.
                        if (preference_f_camera_mirror || stickerEnabled || hasEffect) {
                            // keep the jpeg in a temp file so its exif can be read
                            try {
                                file = File.createTempFile("scamera_exif", "");
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    fileOutputStream.write(data);
                                } finally {
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                }
                            } catch (IOException ex) {
                            }
                        }
                        // Each step below decodes and EXIF-rotates data itself while bitmap2 is
                        // still null, and otherwise works on the bitmap the previous step
                        // returned.
                        if (GLRender.this.useFrontCamera && preference_f_camera_mirror) {
                            bitmap2 = GLRender.mirrorImage(data, null, file);
                        }
                        if (stickerEnabled) {
                            bitmap2 = GLRender.this.drawStickers(data, bitmap2, file);
                        }
                        if (stampEnabled) {
                            bitmap2 = GLRender.this.stampDateTime(data, bitmap2, file, new Date());
                        }
                        if (sharedPreferences.getBoolean("preference_photo_watermark", false)) {
                            bitmap2 = GLRender.this.addWatermark(data, bitmap2, file, stampEnabled);
                        }
                        // With no color filter, beauty, vignette or tone there is nothing to
                        // render, so the photo is saved on this thread; otherwise it goes to
                        // saveCapturedPhoto on the GL thread.
                        if (GLRender.this.filterType == FilterType.NONE && GLRender.this.beautyType == 0
                                && !GLRender.this.mainActivity.isVignetteEnabled() && !GLRender.this.isToneEnabled()) {
                            // the steps above were the temp file's last readers
                            if (file != null) {
                                file.delete();
                            }
                            GLRender render = GLRender.this;
                            try {
                                if (render.mainActivity == null) {
                                    return;
                                }
                                render.photoFile = render.mainActivity.storageHelper.createOutputFile(AppUtils.createPhotoName());
                            } catch (Exception exception) {
                                return;
                            }
                            final SaveCallback uiListener = new SaveCallback() {
                                @Override
                                public final void onSaved(Exception exception) {
                                    if (exception == null) {
                                        if (GLRender.this.mainActivity != null) {
                                            GLRender.this.mainActivity.showReviewPicture(GLRender.this.photoFile.getAbsolutePath());
                                            return;
                                        }
                                        android.support.v4.content.LocalBroadcastManager.getInstance(CameraApp.getContext()).sendBroadcast(new Intent("show_review_picture"));
                                    }
                                }
                            };
                            // A processed bitmap is re-encoded by ImageSaver; when no step has
                            // produced one, the camera's bytes are written unchanged on a new
                            // thread, keeping their EXIF.
                            if (bitmap2 != null) {
                                ImageSaver.saveBitmap(bitmap2, render.photoFile.getAbsolutePath(), uiListener);
                            } else {
                                final String tempPath = render.photoFile.getAbsolutePath();
                                final byte[] bytes = data;
                                ImageSaver.prepareFile(tempPath);
                                new Thread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        Exception error = null;
                                        FileOutputStream fileOutputStream = null;
                                        try {
                                            fileOutputStream = new FileOutputStream(tempPath);
                                            fileOutputStream.write(bytes);
                                            fileOutputStream.flush();
                                        } catch (Exception exception) {
                                            error = exception;
                                        } finally {
                                            if (fileOutputStream != null) {
                                                try {
                                                    fileOutputStream.close();
                                                } catch (IOException exception) {
                                                }
                                            }
                                        }
                                        // uiListener is called on the writing thread with the
                                        // exception from the write, or null on success.
                                        if (uiListener != null) {
                                            uiListener.onSaved(error);
                                        }
                                    }
                                }).start();
                            }
                            render.scanMediaFile(render.photoFile);
                            // The thumbnail is decoded immutable, with inPurgeable set on API 19
                            // and below.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inMutable = false;
                            if (Build.VERSION.SDK_INT <= 19) {
                                options.inPurgeable = true;
                            }
                            // The thumbnail is decoded at 1/16 per side; a 4000x3000 JPEG comes
                            // out around 250x187. Another app that asked for the picture gets it whole.
                            options.inSampleSize = PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext())
                                    .getBoolean("deal_with_third_party_camera_photo", false) ? 1 : 16;
                            // When a processed bitmap exists, data is replaced by its JPEG at
                            // quality 60, so the thumbnail shows the processed image rather than
                            // the camera's bytes.
                            if (bitmap2 != null) {
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                bitmap2.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                                data = byteArrayOutputStream.toByteArray();
                            }
                            // Below API 24 rotateByExif reads the orientation from photoFile, the
                            // file just saved; from API 24 on it reads data.
                            Bitmap thumbnail = GLRender.rotateByExif(BitmapFactory.decodeByteArray(data, 0, data.length, options), data,
                                    render.photoFile);
                            // saveCapturedBitmap shows the thumbnail and, when another app asked
                            // for the photo, hands it this bitmap, which is full size in that
                            // case.
                            render.saveCapturedBitmap(render.photoFile.getAbsolutePath(), thumbnail);
                            if (render.mainActivity != null) {
                                render.mainActivity.showProgress(false);
                                return;
                            }
                            // Without an activity the gallery animation is closed by a local
                            // broadcast instead of hiding progress.
                            android.support.v4.content.LocalBroadcastManager.getInstance(CameraApp.getContext()).sendBroadcast(new Intent("close_gallery_animation"));
                            return;
                        }

                        // The bytes, any processed bitmap and the temp file go to the GL thread,
                        // where saveCapturedPhoto re-renders the photo with the current effects;
                        // the temp file is deleted only after that, as it may still read the EXIF
                        // from it.
                        final byte[] bytes = data;
                        final Bitmap bmp = bitmap2;
                        final File tempFile = file;
                        GLRender.this.mainActivity.glSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public final void run() {
                                GLRender.this.saveCapturedPhoto(bytes, bmp, tempFile);
                                if (tempFile != null) {
                                    tempFile.delete();
                                }
                            }
                        });
                    }
                    return;
                } catch (Exception exception7) {
                    // Exceptions and running out of memory end the capture silently.
                    return;
                } catch (OutOfMemoryError oom7) {
                    return;
                }
            }

            @Override
            public final void onCaptureError() {
                // A failed camera capture falls back to a screenshot of the preview on the GL
                // thread.
                GLRender.this.queueUiRunnable(new Runnable() {
                    @Override
                    public final void run() {
                        GLRender.this.takeScreenshot();
                    }
                });
            }
        };
        // Handles a burst of JPEGs: the first is written to a temp file for its EXIF, all are
        // decoded in parallel, merged by HDRProcessor on API 21 and up, and the bitmap at index 0
        // is rotated, mirrored, stamped, watermarked and saved with a 100 px wide thumbnail. Most
        // failures hide progress and call finishBurstCapture.
        this.cameraConfig.burstListener = new BurstCaptureListener() {
            @Override
            public final void onBurstCaptured(List<byte[]> list) {
                try {
                    MainActivity activity = GLRender.this.mainActivity;
                    boolean stampEnabled = true;
                    if (activity != null) {
                        GLRender.this.mainActivity.showProgress(true);
                    }

                    SharedPreferences sharedPreferences = GLRender.this.mainActivity != null
                            ? PreferenceManager.getDefaultSharedPreferences(GLRender.this.mainActivity)
                            : PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext());

                    boolean frontCameraMirror = sharedPreferences.getBoolean("preference_f_camera_mirror", true);

                    File tempFile = null;
                    // The temp file is only written when the mirror preference is on; otherwise
                    // tempFile stays null and, below API 24, rotateByExif returns the image
                    // without reading an orientation.
                    if (frontCameraMirror) {
                        try {
                            tempFile = File.createTempFile("scamera_exif", "");
                            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                            try {
                                if (list.size() > 0) {
                                    fileOutputStream.write(list.get(0));
                                }
                            } finally {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            }
                        } catch (IOException ex) {
                            // A failed write ends the burst UI, but processing continues below.
                            if (GLRender.this.mainActivity != null) {
                                GLRender.this.mainActivity.showProgress(false);
                                GLRender.this.mainActivity.finishBurstCapture();
                            }
                        }
                    }

                    // The base frame is the middle one: 3 frames give index 1 and 5 give index 2,
                    // and an empty list gives (-1)/2 = 0 and an empty result, so nothing is saved.
                    List<Bitmap> bitmaps = GLRender.decodeBitmaps(list, (list.size() - 1) / 2);
                    // null means an interrupted wait or a frame that failed to decode;
                    // decodeBitmaps has already recycled whatever it decoded.
                    if (bitmaps == null) {
                        if (GLRender.this.mainActivity != null) {
                            GLRender.this.mainActivity.showProgress(false);
                            GLRender.this.mainActivity.finishBurstCapture();
                        }
                        return;
                    }
                    try {
                        // Below API 21 no merge happens and index 0 is the first frame as decoded.
                        if (Build.VERSION.SDK_INT >= 21) {
                            GLRender.this.hdrProcessor.processHDR(bitmaps, HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);
                        }
                    } catch (HDRProcessorException hdrProcessorException) {
                        // UNEQUAL_SIZES clears the list so nothing is saved. Any other code, or a
                        // RenderScript failure, ends the burst UI but still saves index 0 without
                        // the merge.
                        if (hdrProcessorException.getCode() == HDRProcessorException.UNEQUAL_SIZES) {
                            bitmaps.clear();
                            if (GLRender.this.mainActivity != null) {
                                GLRender.this.mainActivity.showProgress(false);
                                GLRender.this.mainActivity.finishBurstCapture();
                            }
                        } else if (GLRender.this.mainActivity != null) {
                            GLRender.this.mainActivity.showProgress(false);
                            GLRender.this.mainActivity.finishBurstCapture();
                        }
                    } catch (RSRuntimeException rSRuntimeException) {
                        if (GLRender.this.mainActivity != null) {
                            GLRender.this.mainActivity.showProgress(false);
                            GLRender.this.mainActivity.finishBurstCapture();
                        }
                    }

                    // An empty list, from an empty burst or from UNEQUAL_SIZES, saves nothing.
                    if (bitmaps.size() > 0) {
                        Bitmap hybrid_bitmap = bitmaps.get(0);
                        try {
                            if (GLRender.this.mainActivity == null) {
                                return;
                            }
                            GLRender.this.photoFile = GLRender.this.mainActivity.storageHelper.createOutputFile(AppUtils.createPhotoName());
                        } catch (Exception exception) {
                            if (GLRender.this.mainActivity != null) {
                                GLRender.this.mainActivity.showProgress(false);
                                GLRender.this.mainActivity.finishBurstCapture();
                            }
                            return;
                        }
                        final SaveCallback saveCallback = new SaveCallback() {
                            @Override
                            public final void onSaved(Exception e) {
                                if (e == null) {
                                    if (GLRender.this.mainActivity != null) {
                                        GLRender.this.mainActivity.showReviewPicture(GLRender.this.photoFile.getAbsolutePath());
                                        return;
                                    }
                                    android.support.v4.content.LocalBroadcastManager.getInstance(CameraApp.getContext()).sendBroadcast(new Intent("show_review_picture"));
                                }
                            }
                        };
                        // The orientation comes from the first frame's EXIF, the same frame the
                        // temp file holds.
                        Bitmap resultBitmap = GLRender.rotateByExif(hybrid_bitmap, list.get(0), tempFile);
                        String dateFormat = sharedPreferences.getString("preference_stamp_dateformat",
                                "preference_stamp_dateformat_none");
                        String timeFormat = sharedPreferences.getString("preference_stamp_timeformat",
                                "preference_stamp_timeformat_none");
                        if (dateFormat.equals("preference_stamp_dateformat_none")
                                && timeFormat.equals("preference_stamp_timeformat_none")) {
                            stampEnabled = false;
                        }

                        // Mirroring follows the JPEG-route rule: front camera with the mirror
                        // preference on.
                        if (GLRender.this.useFrontCamera && frontCameraMirror) {
                            resultBitmap = GLRender.mirrorImage(null, resultBitmap, tempFile);
                        }
                        if (stampEnabled) {
                            resultBitmap = GLRender.this.stampDateTime(null, resultBitmap, tempFile, new Date());
                        }
                        Bitmap savedBitmap = sharedPreferences.getBoolean("preference_photo_watermark", false)
                                ? GLRender.this.addWatermark(null, resultBitmap, tempFile, stampEnabled) : resultBitmap;
                        // No step after this reads the temp file, so it is deleted before saving.
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                        ImageSaver.saveBitmap(savedBitmap, GLRender.this.photoFile.getAbsolutePath(), saveCallback);
                        GLRender.this.scanMediaFile(GLRender.this.photoFile);
                        // thumbnail 100 px wide
                        float scale = 100.0F / savedBitmap.getWidth();
                        // Example: a 4000x3000 result gives scale 0.025 and a 100x75 thumbnail;
                        // both axes use the same scale, so the aspect ratio is kept.
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        Bitmap createBitmap = Bitmap.createBitmap(savedBitmap, 0, 0, savedBitmap.getWidth(), savedBitmap.getHeight(),
                                matrix, true);
                        // Another app that asked for the photo gets the full bitmap instead of the
                        // thumbnail.
                        GLRender.this.saveCapturedBitmap(GLRender.this.photoFile.getAbsolutePath(),
                                sharedPreferences.getBoolean("deal_with_third_party_camera_photo", false) ? savedBitmap : createBitmap);
                        if (GLRender.this.mainActivity != null) {
                            GLRender.this.mainActivity.showProgress(false);
                            GLRender.this.mainActivity.finishBurstCapture();
                        }
                    }
                    return;
                } catch (OutOfMemoryError oom7) {
                    if (GLRender.this.mainActivity != null) {
                        GLRender.this.mainActivity.showProgress(false);
                        GLRender.this.mainActivity.finishBurstCapture();
                    }
                    return;
                } catch (Exception exception2) {
                    if (GLRender.this.mainActivity != null) {
                        GLRender.this.mainActivity.showProgress(false);
                        GLRender.this.mainActivity.finishBurstCapture();
                    }
                    return;
                }
            }
        };
        // Any stored value other than default_rear_camera selects the front camera.
        this.useFrontCamera = !PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext())
                .getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera");
        this.renderer = new DefaultFaceRenderer();
        this.cameraQueue = new LinkedList<>();
        this.uiQueue = new LinkedList<>();
        // 8 floats at 4 bytes each make 32 bytes; textureBuffer is sized the same way from
        // TEXTURE_COORDS and filled by setRotation below.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTEX_COORDS).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtils.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // This runs updateTransform with a 0 by 0 view, so its values are provisional until
        // onSurfaceChanged recomputes them.
        setRotation(Rotation.NORMAL, false, false);
        this.facePoints = new PointF[5][106];

        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < this.facePoints[i].length; j++) {
                this.facePoints[i][j] = new PointF(0.0f, 0.0f);
            }
        }
    }

    /**
     * Forwards render requests from the face tracker and the face renderer to glView, and does
     * nothing while glView is null; glView is not assigned in this class.
     */
    @Override
    public final void requestRender() {
        if (glView != null) {
            glView.requestRender();
        }
    }


    /**
     * Stores the rotation and rebuilds the coordinate buffers and the viewport for it.
     */
    private void setRotation(Rotation rotation) {
        this.rotation = rotation;
        updateTransform();
    }

    /**
     * Turns rotation, flips, scale type, frame size and view size into the quad's vertices, its
     * texture coordinates and the viewport size, so the frame fills the view without stretching.
     */
    private void updateTransform() {
        float[] textureCords;
        float[] cubeVertices;
        try {
            float n = (float) viewWidth;
            float m = (float) viewHeight;
            // A quarter turn swaps the view's sides, so the frame is compared against the view as
            // the rotated image sees it.
            if ((rotation == Rotation.ROTATION_270) || rotation == Rotation.ROTATION_90) {
                float p = m;
                m = (float) viewWidth;
                n = p;
            }

            // Scales the frame until it covers both view sides; ratioWidth and ratioHeight say how
            // far the covering frame exceeds the view, 1 on the side that fits exactly.
            float max = Math.max(n / (float) frameWidth, m / (float) frameHeight);
            int round = Math.round(frameWidth * max);
            int round2 = Math.round(frameHeight * max);
            float ratioWidth = (float) round / n;
            float ratioHeight = (float) round2 / m;
            cubeVertices = VERTEX_COORDS;
            textureCords = TextureRotationUtils.getRotation(rotation, flipHorizontal, flipVertical);
            // CENTER_CROP crops the texture coordinates; other scale types shrink the vertices instead.
            if (scaleType == GPUImage.ScaleType.CENTER_CROP) {

                // Example: view 1080x2160, frame 1280x720 and ROTATION_90 give n=2160, m=1080,
                // max=1.6875, a 2160x1215 cover, ratioWidth 1 and ratioHeight 1.125, so xOffset is
                // 0 and yOffset about 0.056: texture coordinate 0 becomes 0.056 and 1 becomes
                // 0.944 on the second axis.
                float xOffset = (1.0f - 1.0f / ratioWidth) / 2.0f;
                float yOffset = (1.0f - 1.0f / ratioHeight) / 2.0f;
                textureCords = new float[]{
                        pickValue(textureCords[0], xOffset), pickValue(textureCords[1], yOffset),
                        pickValue(textureCords[2], xOffset), pickValue(textureCords[3], yOffset),
                        pickValue(textureCords[4], xOffset), pickValue(textureCords[5], yOffset),
                        pickValue(textureCords[6], xOffset), pickValue(textureCords[7], yOffset),
                };
            } else {
                // Other scale types keep the whole frame and shrink the quad instead, dividing x
                // by ratioHeight and y by ratioWidth.
                cubeVertices = new float[]{
                        GLRender.VERTEX_COORDS[0] / ratioHeight, GLRender.VERTEX_COORDS[1] / ratioWidth,
                        GLRender.VERTEX_COORDS[2] / ratioHeight, GLRender.VERTEX_COORDS[3] / ratioWidth,
                        GLRender.VERTEX_COORDS[4] / ratioHeight, GLRender.VERTEX_COORDS[5] / ratioWidth,
                        GLRender.VERTEX_COORDS[6] / ratioHeight, GLRender.VERTEX_COORDS[7] / ratioWidth,
                };
            }
            // clear resets position and limit so each put starts at the front, and position(0)
            // leaves the buffers ready to be read from the start.
            vertexBuffer.clear();
            vertexBuffer.put(cubeVertices).position(0);
            textureBuffer.clear();
            textureBuffer.put(textureCords).position(0);
            // Viewport in the frame's displayed orientation: f1 is the displayed frame height and
            // f2 its width after rotation.
            float f1 = (float) frameHeight;
            float f2 = (float) frameWidth;
            if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
                f1 = (float) frameWidth;
                f2 = (float) frameHeight;
            }
            // fit the frame's aspect ratio into the view
            float viewRatio = viewHeight * 1.0f / viewWidth;
            float scaledHeight = f1 * 1.0f;
            // Example, continuing the one above: viewRatio 2.0 exceeds 1280/720, about 1.778, so
            // the viewport is 2160 high and 720*2160/1280 = 1215 wide; a view wider than the frame
            // gets the full width and a computed height instead.
            if (viewRatio > scaledHeight / f2) {
                viewportHeight = viewHeight;
                viewportWidth = (int) (f2 * 1.0f * viewportHeight / f1);
                return;
            }
            viewportWidth = viewWidth;
            viewportHeight = (int) (scaledHeight * viewportWidth / f2);
        } catch (BufferOverflowException e) {
        }

    }

    /**
     * Sets the rotation of the displayed image.
     *
     * @param rotation                 to set
     * @param flipHorizontal           whether the image should be flipped horizontally
     * @param flipVertical             whether the image should be flipped vertically
     */
    private void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // The flags are stored before setRotation so updateTransform reads the new ones.
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    /**
     * Maps a texture coordinate of 0 to offset and any other value to 1 - offset, pulling both
     * edges inward by the same amount for CENTER_CROP.
     */
    private static float pickValue(float coord, float offset) {
        if (coord == 0.0f) {
            return offset;
        }
        return 1.0f - offset;
    }


    /**
     * Per frame: cameraQueue commands run, cameraConfig.updateTexture fills cameraFilter's
     * transform matrix, the main chain draws, an attached encoder is signalled, faces are
     * detected, the face renderer composites into frameBuffer, overlayFilter shows it and uiQueue
     * runs last. Any exception drops the rest of the frame silently, including the uiQueue drain.
     */
    @Override
    public final void onDrawFrame(GL10 gl10) {
        try {
            drainQueue(cameraQueue);
            cameraConfig.updateTexture(cameraFilter.transformMatrix);

            if (mainFilterChain != null && cameraFilter != null) {
                try {
                    mainFilterChain.onDraw(cameraFilter.oesTexture.textureId);
                } catch (RuntimeException unused) {
                    // When drawing from the camera texture throws, the transform is copied to
                    // cameraFilterBuffer and the chain draws textureId instead.
                    System.arraycopy(cameraFilter.transformMatrix, 0, cameraFilterBuffer.transformMatrix, 0, cameraFilter.transformMatrix.length);
                    if (mainFilterChain != null) {
                        mainFilterChain.onDraw(textureId);
                    }
                }
            }

            // Only an encoder attached through setVideoSource is signalled.
            if (videoSource != null) {
                videoSource.frameAvailableSoon();
            }
            // With detection on, faceCount and facePoints are replaced by this frame's result
            // under faceTrackerLock; with it off, the last count and points are kept and still
            // passed to the renderer.
            if (mainActivity != null && mainActivity.faceDetectEnabled) {
                synchronized (faceTrackerLock) {
                    faceCount = faceTracker.detectFaces(facePoints, viewportHeight, viewWidth, viewHeight);
                }
            }
            renderer.setFaces(faceCount, facePoints, viewWidth, viewHeight);

            // The face renderer draws from the record filter's input texture into frameBuffer with
            // the coordinates from updateTransform.
            renderer.draw(videoFilter.inputTextureId, frameBuffer.frameBufferId, vertexBuffer, textureBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            // The encoder is given frameBuffer's texture, so recordings include the face effects.
            videoFilter.recordTextureId = frameBuffer.textureId;

            // overlayFilter shows frameBuffer at the full surface size.
            overlayFilter.onOutputSizeChanged(surfaceWidth, surfaceHeight);
            overlayFilter.onDraw(frameBuffer.textureId);

            // Runs after the composite, so screenshots queued with queueUiRunnable read this
            // frame.
            drainQueue(uiQueue);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the GL objects and reopens the camera on a new SurfaceTexture bound to
     * cameraFilter's OES texture; with the screen locked it returns before any of this.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        if (AppUtils.isScreenLocked(com.blankj.utilcode.util.Utils.getApp())) {
            return;
        }

        if (mainFilterChain != null) {
            mainFilterChain.init();
        }

        if (overlayFilter != null) {
            overlayFilter.init();
        }
        renderer.init();
        // An already open camera is stopped and released first, because the new SurfaceTexture
        // replaces its preview target.
        if (cameraConfig.cameraOpened) {
            cameraConfig.stopPreview();
            cameraConfig.releaseCamera();
        }
        CameraEngine engine = cameraConfig;
        int oesTextureId = cameraFilter.oesTexture.textureId;
        engine.surfaceTexture = new SurfaceTexture(oesTextureId);
        // The engine itself listens for new frames from the SurfaceTexture.
        engine.surfaceTexture.setOnFrameAvailableListener(engine);

        cameraConfig.openCamera(useFrontCamera);
        cameraConfig.startPreview();
        // The rear camera gets a horizontal flip and the front camera a vertical one;
        // setDisplayRotation takes the vertical flag before the horizontal one.
        if (!useFrontCamera) {
            setDisplayRotation(cameraConfig.cameraRotation, useFrontCamera, true);
            return;
        }
        setDisplayRotation(cameraConfig.cameraRotation, useFrontCamera, false);
    }

    /**
     * Resizes for a new surface: glViewport, the chain's output size and a new surface-sized
     * frameBuffer, then the view size, which updateTransform reads last.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl10, int i, int i2) {
        this.surfaceWidth = i;
        this.surfaceHeight = i2;
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);

        this.mainFilterChain.onOutputSizeChanged(i, i2);

        frameBuffer = new FrameBuffer().create(this.surfaceWidth, this.surfaceHeight);
        viewWidth = i;
        viewHeight = i2;

        if (renderer != null) {
            renderer.onOutputSizeChanged(i, i2);
        }
        updateTransform();
    }

    /**
     * Puts a FilterFactory filter in the color-filter slot, appending it the first time and
     * replacing it in place afterwards; NONE removes the slot and its name together. A null type
     * is ignored.
     */
    public final void setFilterType(FilterType filterType) {
        if (filterType == null) {
            return;
        }

        this.filterType = filterType;
        if (filterType == FilterType.NONE) {
            int i = filterGroupNames.indexOf(filterGroupName);
            if (i != -1) {
                filterGroupNames.remove(i);
                stickerFilterChain.removeFilter(i);
            }
        } else {
            int i2 = filterGroupNames.indexOf(filterGroupName);
            if (i2 != -1) {
                stickerFilterChain.setFilter(FilterFactory.create(filterType), i2);
                return;
            }
            filterGroupNames.add(filterGroupName);
            stickerFilterChain.addFilter(FilterFactory.create(filterType));
        }
    }

    /**
     * Same slot handling as setFilterType, but with a LookUpFilter for the named table; the name
     * is kept in filterName so saveCapturedPhoto can rebuild it.
     */
    public final void setLutFilterType(String str, FilterType filterType) {
        if (filterType == null) {
            return;
        }
        this.filterType = filterType;
        this.filterName = str;
        LookUpFilter lookUpFilter = new LookUpFilter(context, str);
        if (filterType == FilterType.NONE) {
            int i = filterGroupNames.indexOf(filterGroupName);
            if (i != -1) {
                filterGroupNames.remove(i);
                stickerFilterChain.removeFilter(i);
            }
        } else {
            int i2 = filterGroupNames.indexOf(filterGroupName);
            if (i2 != -1) {
                stickerFilterChain.setFilter(lookUpFilter, i2);
                return;
            }
            filterGroupNames.add(filterGroupName);
            stickerFilterChain.addFilter(lookUpFilter);
        }
    }

    /**
     * Levels 1 to 5 put BeautyLevel1Filter to BeautyLevel5Filter in the beauty slot, replacing an
     * existing one in place; 0 removes the slot. beautyType is stored first, and saveCapturedPhoto
     * builds its own beauty filter from it.
     */
    public final void setBeautyType(Context context, int i) {
        this.beautyType = i;
        if (i == 0) {
            int indexOf = filterGroupNames.indexOf(this.beautyGroupName);
            if (indexOf != -1) {
                filterGroupNames.remove(indexOf);
                stickerFilterChain.removeFilter(indexOf);
            }
        } else {
            int indexOf2 = filterGroupNames.indexOf(beautyGroupName);
            // An existing slot is replaced in place, keeping its position among the other effects.
            if (indexOf2 != -1) {
                switch (i) {
                    case 1:

                        stickerFilterChain.setFilter(new BeautyLevel1Filter(context), indexOf2);
                        return;
                    case 2:

                        stickerFilterChain.setFilter(new BeautyLevel2Filter(context), indexOf2);
                        return;
                    case 3:

                        stickerFilterChain.setFilter(new BeautyLevel3Filter(context), indexOf2);
                        return;
                    case 4:

                        stickerFilterChain.setFilter(new BeautyLevel4Filter(context), indexOf2);
                        return;
                    case 5:

                        stickerFilterChain.setFilter(new BeautyLevel5Filter(context), indexOf2);
                        return;
                    default:
                        return;
                }
            } else {
                filterGroupNames.add(beautyGroupName);
                switch (i) {
                    case 1:

                        stickerFilterChain.addFilter(new BeautyLevel1Filter(context));
                        return;
                    case 2:

                        stickerFilterChain.addFilter(new BeautyLevel2Filter(context));
                        return;
                    case 3:

                        stickerFilterChain.addFilter(new BeautyLevel3Filter(context));
                        return;
                    case 4:

                        stickerFilterChain.addFilter(new BeautyLevel4Filter(context));
                        return;
                    case 5:

                        stickerFilterChain.addFilter(new BeautyLevel5Filter(context));
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Level n from 1 to 5 gives the preview ToneFilter an intensity of 0.1 + 0.1n, so level 3
     * gives 0.4; 0 removes the slot. A fresh filter replaces the old one on each call, and
     * saveCapturedPhoto uses a separate intensity table.
     */
    public final void setToneLevel(int i) {
        ToneFilter fVar = new ToneFilter(context);
        this.toneLevel = i;
        if (i == 0) {
            int indexOf = filterGroupNames.indexOf(toneGroupName);
            if (indexOf != -1) {
                filterGroupNames.remove(indexOf);
                stickerFilterChain.removeFilter(indexOf);
            }
        } else {
            int indexOf2 = filterGroupNames.indexOf(toneGroupName);
            if (indexOf2 != -1) {
                switch (i) {
                    case 1:
                        fVar.intensity = 0.2f;
                        stickerFilterChain.setFilter(fVar, indexOf2);
                        return;
                    case 2:
                        fVar.intensity = 0.3f;
                        stickerFilterChain.setFilter(fVar, indexOf2);
                        return;
                    case 3:
                        fVar.intensity = 0.4f;
                        stickerFilterChain.setFilter(fVar, indexOf2);
                        return;
                    case 4:
                        fVar.intensity = 0.5f;
                        stickerFilterChain.setFilter(fVar, indexOf2);
                        return;
                    case 5:
                        fVar.intensity = 0.6f;
                        stickerFilterChain.setFilter(fVar, indexOf2);
                        return;
                    default:
                        return;
                }
            } else {
                filterGroupNames.add(toneGroupName);
                switch (i) {
                    case 1:
                        fVar.intensity = 0.2f;
                        stickerFilterChain.addFilter(fVar);
                        return;
                    case 2:
                        fVar.intensity = 0.3f;
                        stickerFilterChain.addFilter(fVar);
                        return;
                    case 3:
                        fVar.intensity = 0.4f;
                        stickerFilterChain.addFilter(fVar);
                        return;
                    case 4:
                        fVar.intensity = 0.5f;
                        stickerFilterChain.addFilter(fVar);
                        return;
                    case 5:
                        fVar.intensity = 0.6f;
                        stickerFilterChain.addFilter(fVar);
                        return;
                    default:
                        return;
                }
            }
        }
    }


    /**
     * Used by the capture routes, with the other effect checks, to decide whether a photo needs
     * re-rendering.
     */
    public final boolean isToneEnabled() {
        return this.toneLevel != 0;
    }

    /**
     * Enabling replaces any vignette already in the slot with a fresh filter of the current
     * strength, the one a photo gets.
     */
    public final void setVignetteEnabled(boolean z) {
        if (z) {
            // The cast relies on FilterFactory returning a VignetteFilter for VIGNETTE_FILTER.
            VignetteFilter vignette = (VignetteFilter) FilterFactory.create(FilterType.VIGNETTE_FILTER);
            vignette.strength = vignetteStrength;
            int indexOf = filterGroupNames.indexOf(vignetteGroupName);
            if (indexOf != -1) {
                stickerFilterChain.setFilter(vignette, indexOf);
                return;
            }
            filterGroupNames.add(vignetteGroupName);
            stickerFilterChain.addFilter(vignette);
            return;
        }
        int indexOf2 = filterGroupNames.indexOf(vignetteGroupName);
        if (indexOf2 != -1) {
            filterGroupNames.remove(indexOf2);
            stickerFilterChain.removeFilter(indexOf2);
        }
    }

    /**
     * Puts a radial ZoomBlurFilter in the tilt-shift slot, creating it once and reusing it; each
     * enable recenters it at 0.5, 0.5 with radius 0.4. It shares tiltShiftGroupName with the line
     * variant, so enabling either replaces the other, and disabling either removes whichever is in
     * the slot.
     */
    public final void setTiltShiftEnabled(boolean z) {
        if (z) {
            if (radialBlurFilter == null) {
                radialBlurFilter = new ZoomBlurFilter(CameraApp.getContext());
            }
            tiltCenterX = 0.5f;
            tiltCenterY = 0.5f;
            tiltBlurSize = 0.4f;
            radialBlurFilter.setCenter(tiltCenterX, tiltCenterY);
            radialBlurFilter.radius = tiltBlurSize;

            int indexOf = filterGroupNames.indexOf(tiltShiftGroupName);
            if (indexOf != -1) {
                stickerFilterChain.setFilter(radialBlurFilter, indexOf);
                return;
            }
            filterGroupNames.add(tiltShiftGroupName);
            stickerFilterChain.addFilter(radialBlurFilter);
            return;
        }
        int indexOf2 = filterGroupNames.indexOf(tiltShiftGroupName);
        if (indexOf2 != -1) {
            filterGroupNames.remove(indexOf2);
            stickerFilterChain.removeFilter(indexOf2);
        }
    }

    /**
     * Line variant in the same slot: a LineBlurFilter band of height 0.4 centered at 0.5, 0.5,
     * created once and reused.
     */
    public final void setLineTiltShiftEnabled(boolean z) {
        if (z) {
            if (lineTiltShiftFilter == null) {
                lineTiltShiftFilter = new LineBlurFilter(CameraApp.getContext());
            }

            tiltCenterX = 0.5f;
            tiltCenterY = 0.5f;
            lineTiltBlurSize = 0.4f;
            lineTiltShiftFilter.setCenter(tiltCenterX, tiltCenterY);
            lineTiltShiftFilter.tiltHeight = lineTiltBlurSize;

            int indexOf = filterGroupNames.indexOf(tiltShiftGroupName);
            if (indexOf != -1) {
                stickerFilterChain.setFilter(lineTiltShiftFilter, indexOf);
                return;
            }
            filterGroupNames.add(tiltShiftGroupName);
            stickerFilterChain.addFilter(lineTiltShiftFilter);
            return;
        }
        int indexOf2 = filterGroupNames.indexOf(tiltShiftGroupName);
        if (indexOf2 != -1) {
            filterGroupNames.remove(indexOf2);
            stickerFilterChain.removeFilter(indexOf2);
        }
    }

    /**
     * Uses the single whiteBalanceFilter, so a temperature set with setWhiteBalanceTemperature
     * survives disabling and re-enabling.
     */
    public final void setWhiteBalanceEnabled(boolean z) {
        if (z) {
            int indexOf = filterGroupNames.indexOf(whiteBalanceGroupName);
            if (indexOf != -1) {
                stickerFilterChain.setFilter(whiteBalanceFilter, indexOf);
                return;
            }
            filterGroupNames.add(whiteBalanceGroupName);
            stickerFilterChain.addFilter(whiteBalanceFilter);
            return;
        }
        int indexOf2 = filterGroupNames.indexOf(whiteBalanceGroupName);
        if (indexOf2 != -1) {
            filterGroupNames.remove(indexOf2);
            stickerFilterChain.removeFilter(indexOf2);
        }
    }

    /**
     * Takes effect on the shared filter whether or not it is in the chain.
     */
    public final void setWhiteBalanceTemperature(float f) {
        whiteBalanceFilter.temperature = f;
    }

    /**
     * Replaces index 0 of secondaryFilterChain, the ScreenFilter installed by the constructor; the
     * RecordFilter at index 1 stays in place.
     */
    public final void addFilter(BaseFilter filter) {
        secondaryFilterChain.setFilter(filter, 0);
    }


    /**
     * Starts recording the preview, as drawn, and the microphone into path. The video track's
     * encoder is handed to this renderer through captureListener once it is prepared; callback
     * gets the path when stopVideoRecording has finished the file. A file that can't be made
     * leaves mediaMuxer null, so the stop reports the failure.
     */
    public final void startVideoRecording(String path, AppUtils.RecordingCallback callback) {
        this.videoPath = path;
        this.recordingCallback = callback;
        try {
            mediaMuxer = new MediaMuxerWrapper(path);
            // The chosen video size turned to the preview's orientation; 1:1 keeps the surface's
            // size. Encoders take even sizes.
            String videoSize = mainActivity.videoSizePreference(PreferenceManager.getDefaultSharedPreferences(mainActivity));
            // Example: video_size_hd on a 1080x2160 surface is portrait, so the encoder gets
            // 720x1280; an unknown value on a 1081x2161 surface gives 1080x2160.
            int index = Arrays.asList("video_size_vga", "video_size_hd", "video_size_fhd", "video_size_uhd").indexOf(videoSize);
            int longSide = index < 0 ? Math.max(surfaceWidth, surfaceHeight) : new int[]{640, 1280, 1920, 3840}[index];
            int shortSide = index < 0 ? Math.min(surfaceWidth, surfaceHeight) : new int[]{480, 720, 1080, 2160}[index];
            boolean portrait = surfaceWidth < surfaceHeight;
            // The encoder objects are not kept here; captureListener hands the video encoder to
            // setVideoSource once it is prepared.
            new VideoEncoder(mediaMuxer, captureListener, (portrait ? shortSide : longSide) / 2 * 2, (portrait ? longSide : shortSide) / 2 * 2);
            new AudioEncoder(mediaMuxer, captureListener);
            mediaMuxer.prepare();
            mediaMuxer.startRecording();
        } catch (IOException e) {
            mediaMuxer = null;
        }
    }

    /**
     * Does nothing without an activity. With a muxer it stops recording and passes videoPath to
     * the callback; with none, or when stopping throws, the callback gets null, the file is
     * deleted, a toast is shown and an analytics event names the cause. Progress is hidden here
     * only on failure.
     */
    public final void stopVideoRecording() {
        if (mainActivity != null) {
            mainActivity.showProgress(true);
        }
        if (mainActivity != null) {
            try {
                mainActivity.onStopRecording();
                if (mediaMuxer != null) {
                    mediaMuxer.stopRecording();

                    // On success this returns without hiding progress.
                    if (recordingCallback != null) {
                        recordingCallback.onRecordFinished(videoPath);
                        return;
                    }

                } else {
                    if (recordingCallback != null) {
                        recordingCallback.onRecordFinished(null);
                    }
                    if (mainActivity != null) {
                        mainActivity.showProgress(false);
                    }
                    deleteFile(videoPath);
                    try {
                        ToastUtils.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_save_video)).show();
                    } catch (Exception ex) {
                        // just failed silently
                    }
                    MobclickAgent.onEvent(mainActivity, "mediaRecorder_stop_para", "MediaMuxer_Null");
                }
                return;
            } catch (Exception e2) {
                if (recordingCallback != null) {
                    recordingCallback.onRecordFinished(null);
                }
                if (mainActivity != null) {
                    mainActivity.showProgress(false);
                }
                deleteFile(videoPath);
                try {
                    ToastUtils.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_save_video)).show();
                } catch (Exception ex) {
                    // just failed silently
                }
                MobclickAgent.onEvent(mainActivity, "mediaRecorder_stop_para", "MediaMuxer_Exception");
                return;
            }
        }
    }

    /**
     * Deletes the file at videoPath if it exists; a null path does nothing.
     */
    private static void deleteFile(String videoPath) {
        if (videoPath != null) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Resets and releases the failing recorder; an IllegalStateException from a recorder in the
     * wrong state is ignored, like any other exception.
     */
    @Override
    public final void onError(MediaRecorder mediaRecorder, int i, int i2) {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
                mediaRecorder.release();

            } catch (IllegalStateException unused) {
            } catch (Exception unused2) {
                return;
            }
        }
    }

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int i, int i2) {
    }

    /**
     * Attaches or detaches an encoder on the GL thread, queued with runOnDraw so it runs during a
     * draw of mainFilterChain with the preview's EGL context current. The handler gets that
     * context to share, recordTextureId and the encoder's surface, and the GL thread then waits on
     * handler.sync until the handler notifies it. videoSource is assigned after this handshake.
     */
    public final void setVideoSource(final VideoEncoder encoder) {
        mainFilterChain.runOnDraw(new Runnable() {
            @Override
            public final void run() {
                if (encoder != null) {
                    encoder.renderHandler.filter = new RecordDrawFilter(GLRender.this.context);

                    EGLContext eGLContext = EGL14.eglGetCurrentContext();
                    int textureId = GLRender.this.videoFilter.recordTextureId;

                    RenderHandler handler = encoder.renderHandler;
                    Surface windowObj = encoder.surface;
                    // windowObj is typed Surface, so only a null surface reaches the throw.
                    if (!(windowObj instanceof Surface) && !(windowObj instanceof SurfaceHolder)) {
                        throw new RuntimeException("unsupported window type:".concat(String.valueOf(windowObj)));
                    }
                    synchronized (handler.sync) {
                        // ignore if already released
                        if (!handler.requestRelease) {
                            handler.sharedContext = eGLContext;
                            handler.textureId = textureId;
                            handler.surface = windowObj;
                            handler.requestSetEglContext = true;
                            handler.requestDraw = true;
                            handler.sync.notifyAll();
                            try {
                                // An interrupted wait is ignored and the encoder is attached
                                // anyway.
                                handler.sync.wait();
                            } catch (InterruptedException ex) {
                            }
                        }
                    }
                    GLRender.this.videoSource = encoder;
                } else {
                    // the encoder has stopped: frames no longer signal it
                    GLRender.this.videoSource = null;
                }
            }
        });
    }

    /**
     * Hands a command to the GL thread from any thread; it runs at the start of the next
     * onDrawFrame or in saveCapturedPhoto. Type 0 is a preview frame with the bytes as payload and
     * the Camera as extra, 2 a FaceRenderer swap, and 5 or 6 a Runnable; any other type makes
     * drainQueue throw.
     */
    public final void enqueueCommand(int type, Object payload, Object extra) {
        RenderCommand command = commandPool.obtain();
        command.type = type;
        command.payload = payload;
        command.extra = extra;
        synchronized (cameraQueue) {
            cameraQueue.add(command);
        }
    }


    /**
     * Runs every queued command in order while holding the queue's lock, so enqueueCommand and
     * queueUiRunnable block until the drain ends. An unknown type throws after its command is
     * polled, leaving later commands queued for the next drain.
     */
    private void drainQueue(Queue<RenderCommand> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                RenderCommand command = queue.poll();
                switch (command.type) {
                    case 0:
                        byte[] bArr = (byte[]) command.payload;
                        Camera camera2 = (Camera) command.extra;
                        // A frame without a camera is skipped.
                        if (camera2 != null) {
                            try {
                                // The preview size is re-read only when the Camera object changes;
                                // if getParameters throws, camera is cleared so the next frame
                                // tries again, and this frame is skipped.
                                if (camera != camera2) {
                                    camera = camera2;
                                    Camera.Size previewSize2 = camera2.getParameters().getPreviewSize();
                                    previewSize = new Point(previewSize2.width, previewSize2.height);
                                }
                            } catch (Exception e) {
                                camera = null;
                                break;
                            }
                            // A new frame size rebuilds the coordinates and viewport and resets
                            // the face tracker.
                            if (frameWidth != previewSize.x || frameHeight != previewSize.y) {
                                frameWidth = previewSize.x;
                                frameHeight = previewSize.y;
                                updateTransform();
                                if (mainActivity != null && mainActivity.faceDetectEnabled) {
                                    synchronized (faceTrackerLock) {
                                        if (faceTracker != null) {
                                            faceTracker.reset();
                                        }
                                    }
                                }

                            }

                            // faceTracker is read under faceTrackerLock because startFaceTracker,
                            // resetFaceTracker and setZoom use it from other threads.
                            if (mainActivity != null && mainActivity.faceDetectEnabled) {
                                synchronized (faceTrackerLock) {
                                    if (faceTracker != null) {
                                        frameProcessor.process();
                                        faceTracker.onPreviewFrame(previewSize.x, previewSize.y, rotation, flipVertical, bArr);
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // The old renderer is destroyed and released, and the new one initialized,
                        // its program made current and sized to the view, all on the GL thread
                        // where the context is current.
                        BaseRenderer oldRenderer = renderer;
                        renderer = (FaceRenderer) command.payload;
                        if (oldRenderer != null) {
                            oldRenderer.destroy();
                            oldRenderer.release();
                        }
                        renderer.init();
                        GLES20.glUseProgram(renderer.getProgram());
                        renderer.onOutputSizeChanged(viewWidth, viewHeight);
                        renderer.setRenderListener(new BaseRenderer.OnRenderListener() {
                            @Override
                            public final void onRequestRender() {
                                GLRender.this.requestRender();
                            }
                        });

                        break;
                    case 5:
                        ((Runnable) command.payload).run();
                        break;
                    case 6:
                        ((Runnable) command.payload).run();
                        break;
                    default:
                        throw new RuntimeException("can't find command");
                }
                // Clearing payload and extra drops the references before the command goes back to
                // the pool.
                command.extra = null;
                command.payload = null;
                ObjectPool<RenderCommand> pool = commandPool;
                synchronized (pool.freeObjects) {
                    pool.freeObjects.push(command);
                }
            }
        }
    }

    /**
     * Creates and starts the tracker once; later calls return while one exists. The tracker gets
     * this renderer as its RenderListener.
     */
    public final void startFaceTracker() {
        synchronized (faceTrackerLock) {
            if (faceTracker != null) {
                return;
            }
            faceTracker = new FaceTrackerImpl(this);
            faceTracker.start();
        }
    }

    /**
     * Drops the active face effect: the plain face renderer is swapped in on the GL thread.
     */
    public final void reset() {
        enqueueCommand(2, new DefaultFaceRenderer(), null);
    }

    public final void resetFaceTracker() {
        synchronized (faceTrackerLock) {
            if (faceTracker != null) {
                faceTracker.reset();
            }
        }
    }

    /**
     * Maps 90, 180 and 270 degrees to their Rotation values and any other value to NORMAL; the
     * vertical flag comes before the horizontal one here, while setRotation takes them the other
     * way round.
     */
    public final void setDisplayRotation(int degRotation, boolean isFlipVertical, boolean isFlipHorizontal) {
        Rotation rotation2 = Rotation.NORMAL;
        switch (degRotation) {
            case 90:
                rotation2 = Rotation.ROTATION_90;
                break;
            case 180:
                rotation2 = Rotation.ROTATION_180;
                break;
            case 270:
                rotation2 = Rotation.ROTATION_270;
                break;
        }
        setRotation(rotation2, isFlipHorizontal, isFlipVertical);
    }

    public final void setZoom(int zoom) {
        synchronized (faceTrackerLock) {
            if (faceTracker != null) {
                faceTracker.setZoom(zoom);
            }
        }
    }

    /**
     * Flips horizontally. With no bitmap it decodes data immutable and applies the EXIF rotation
     * first, and a picture that cannot be decoded comes back as null. When a new bitmap is made
     * the input is recycled, so callers must keep only the returned one.
     */
    static Bitmap mirrorImage(byte[] data, Bitmap bitmap, File file) {
        if (bitmap == null) {
            bitmap = decodeBitmap(data, false);
            if (bitmap != null) {
                bitmap = rotateByExif(bitmap, data, file);
            }
        }
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1.0f, 1.0f);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (createBitmap != bitmap) {
                bitmap.recycle();
                return createBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Shows the bitmap as the gallery thumbnail on the UI thread and logs landscape captures; a
     * null bitmap does nothing. When another app asked for a photo, the bitmap is written as a
     * quality 100 JPEG to the caller's EXTRA_OUTPUT uri if extras exist, otherwise the file at str
     * is returned through FileProvider with read permission, and the activity finishes. The
     * request flag is cleared either way.
     */
    public final void saveCapturedBitmap(String str, final Bitmap bitmap) {
        if (bitmap != null) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                MobclickAgent.onEvent(CameraApp.getContext(), "capture_lanscape");
            }
            if (mainActivity != null) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (GLRender.this.mainActivity != null) {
                            GLRender.this.mainActivity.updateThumbnail(bitmap);
                        }
                    }
                });
            }
            if (mainActivity != null && PreferenceManager.getDefaultSharedPreferences(mainActivity).getBoolean("deal_with_third_party_camera_photo", false)) {
                try {
                    Bundle extras = mainActivity.getIntent().getExtras();
                    if (extras != null) {
                        Uri uri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
                        OutputStream openOutputStream = mainActivity.getContentResolver().openOutputStream(uri);
                        if (openOutputStream != null) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, openOutputStream);
                            openOutputStream.close();
                        }
                        mainActivity.setResult(Activity.RESULT_OK);
                        mainActivity.finish();
                    } else {
                        Uri uri2 = FileProvider.getUriForFile(mainActivity,
                                mainActivity.getPackageName() + ".fileprovider", new File(str));
                        Intent intent = new Intent();
                        intent.setData(uri2);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mainActivity.setResult(Activity.RESULT_OK, intent);
                        mainActivity.finish();
                    }
                    PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putBoolean("deal_with_third_party_camera_photo", false).apply();
                    return;
                } catch (Exception e) {
                    PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putBoolean("deal_with_third_party_camera_photo", false).apply();
                    mainActivity.finish();
                    return;
                }
            }
        }
    }

    /**
     * Rotates by orientation degrees into a new bitmap; createBitmap shifts the result so nothing
     * is cut off, and a 90 degree turn swaps width and height. null passes through, and the input
     * is not recycled.
     */
    public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Registers the file in the MediaStore images table with a MIME type built from its extension,
     * image/jpeg when it has none, then asks the media scanner to scan it. If either step throws,
     * the scan-file intent is sent through the local broadcast manager instead.
     */
    public final void scanMediaFile(File file) {
        try {
            Context applicationContext = context.getApplicationContext();
            String absolutePath = file.getAbsolutePath();

            if (!TextUtils.isEmpty(absolutePath) && applicationContext != null) {
                ContentValues contentValues = new ContentValues(2);
                String extension = AppUtils.getExtension(absolutePath);
                contentValues.put("mime_type", "image/" + (TextUtils.isEmpty(extension) ? "jpeg" : extension));
                contentValues.put("_data", absolutePath);
                applicationContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                new MediaScanner(applicationContext, absolutePath);
            }
        } catch (Exception e) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            if (mainActivity != null) {
                android.support.v4.content.LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(intent);
                return;
            }
            android.support.v4.content.LocalBroadcastManager.getInstance(CameraApp.getContext()).sendBroadcast(intent);
        }
    }

    /**
     * One-shot scanner: connects on construction, scans filePath once connected and disconnects
     * when the scan completes.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private Context context;
        private String filePath;
        private MediaScannerConnection connection;

        public MediaScanner(Context context, String filePath) {
            this.context = context;
            this.filePath = filePath;
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            connection.scanFile(filePath, null);
        }

        @Override
        public final void onScanCompleted(String s, Uri uri) {
            connection.disconnect();
        }
    }


    /**
     * Re-renders a full-size photo through beauty, color filter, vignette and tone on the GL
     * thread and saves it. Pending cameraQueue commands run first, so a renderer swap or
     * frame-size change queued before the capture is applied. The source is the given bitmap, or
     * data decoded mutable and EXIF-rotated; when neither yields a bitmap it returns after a
     * toast.
     */
    public final void saveCapturedPhoto(byte[] data, Bitmap bitmap, File file) {
        try {
            drainQueue(cameraQueue);
            Bitmap source;
            if (bitmap == null) {
                source = decodeBitmap(data, true);
                if (source == null && mainActivity != null) {
                    try {
                        ToastUtils.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_take_picture)).show();
                    } catch (Exception ex) {
                        // just failed silently
                    }
                }
                if (source != null) {
                    source = rotateByExif(source, data, file);
                }
            } else {
                source = bitmap;
            }
            if (source == null) {
                return;
            }
            int width = source.getWidth();
            int height = source.getHeight();

            // One texture and four frame buffers are created per capture, all at the full photo
            // size, and deleted once the result is read back.
            int sourceTexture = TextureUtils.loadTexture(source, -1, false);
            FrameBuffer beautyBuffer = new FrameBuffer().create(width, height);
            BaseFilter colorFilter;
            // The color filter is rebuilt from filterType, as a LookUpFilter with filterName for
            // lookup types.
            if (FilterTypeHelper.isLookupType(filterType)) {
                colorFilter = new LookUpFilter(mainActivity, filterName);
            } else {
                colorFilter = FilterFactory.create(filterType);
            }

            BaseFilter beautyFilter;
            switch (beautyType) {
                case 0:
                    beautyFilter = FilterFactory.create(FilterType.NONE);
                    break;
                case 1:
                    beautyFilter = new BeautyLevel1Filter(context);
                    break;
                case 2:
                    beautyFilter = new BeautyLevel2Filter(context);
                    break;
                case 3:
                    beautyFilter = new BeautyLevel3Filter(context);
                    break;
                case 4:
                    beautyFilter = new BeautyLevel4Filter(context);
                    break;
                case 5:
                    beautyFilter = new BeautyLevel5Filter(context);
                    break;
                default:
                    beautyFilter = FilterFactory.create(FilterType.NONE);
                    break;
            }

            BaseFilter vignetteFilter;
            // Without an activity no vignette is applied, whatever the setting.
            if (mainActivity != null) {
                if (mainActivity.isVignetteEnabled()) {
                    vignetteFilter = FilterFactory.create(FilterType.VIGNETTE_FILTER);
                    if (vignetteFilter instanceof VignetteFilter) {
                        ((VignetteFilter) vignetteFilter).strength = vignetteStrength;
                    }
                } else {
                    vignetteFilter = FilterFactory.create(FilterType.NONE);
                }
            } else {
                vignetteFilter = FilterFactory.create(FilterType.NONE);
            }
            BaseFilter toneFilter;
            if (isToneEnabled()) {
                toneFilter = new ToneFilter(mainActivity);
                float intensity;
                // Capture intensities: levels 1 to 5 give 0.2, 0.3, 0.45, 0.6 and 0.7, and any
                // other level gives 0.1.
                switch (toneLevel) {
                    case 1:
                        intensity = 0.2f;
                        break;
                    case 2:
                        intensity = 0.3f;
                        break;
                    case 3:
                        intensity = 0.45f;
                        break;
                    case 4:
                        intensity = 0.6f;
                        break;
                    case 5:
                        intensity = 0.7f;
                        break;
                    default:
                        intensity = 0.1f;
                        break;
                }
                ((ToneFilter) toneFilter).intensity = intensity;
            } else {
                toneFilter = FilterFactory.create(FilterType.NONE);
            }

            // beauty -> color filter -> vignette -> tone, each into its own frame buffer
            beautyFilter.init();
            // Binding before onOutputSizeChanged and onDraw sends the filter's output into this
            // step's buffer at the photo's size.
            beautyBuffer.bind();
            beautyFilter.onOutputSizeChanged(width, height);
            beautyFilter.onDraw(sourceTexture);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            int beautyTexture = beautyBuffer.textureId;
            FrameBuffer colorBuffer = new FrameBuffer().create(width, height);
            colorFilter.init();
            colorBuffer.bind();
            colorFilter.onOutputSizeChanged(width, height);
            colorFilter.onDraw(beautyTexture);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            int colorTexture = colorBuffer.textureId;
            FrameBuffer vignetteBuffer = new FrameBuffer().create(width, height);
            vignetteFilter.init();
            vignetteBuffer.bind();
            vignetteFilter.onOutputSizeChanged(width, height);
            vignetteFilter.onDraw(colorTexture);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            int vignetteTexture = vignetteBuffer.textureId;
            FrameBuffer toneBuffer = new FrameBuffer().create(width, height);
            toneFilter.init();
            toneBuffer.bind();
            toneFilter.onOutputSizeChanged(width, height);
            // The tone buffer is still bound, so glReadPixels below reads the final result.
            toneFilter.onDraw(vignetteTexture);

            IntBuffer allocate = IntBuffer.allocate(width * height);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, allocate);
            // The pixels are read: this capture's texture, frame buffers and filters are deleted.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteTextures(1, new int[]{sourceTexture}, 0);
            beautyBuffer.release();
            colorBuffer.release();
            vignetteBuffer.release();
            toneBuffer.release();
            beautyFilter.release();
            colorFilter.release();
            vignetteFilter.release();
            toneFilter.release();
            int[] array = allocate.array();
            // an all-zero read means the frame buffer could not hold the picture
            if (array[0] != 0 || array[array.length - 1] != 0 || array[array.length / 2] != 0) {
                Bitmap snapshotBitmap_ = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                snapshotBitmap_.copyPixelsFromBuffer(IntBuffer.wrap(array));
                try {
                    if (mainActivity == null) {
                        return;
                    }
                    photoFile = mainActivity.storageHelper.createOutputFile(AppUtils.createPhotoName());
                } catch (Exception e) {
                    return;
                }
                SaveCallback saveCallback = new SaveCallback() {
                    @Override
                    public final void onSaved(Exception exc) {
                        if (exc == null) {
                            if (GLRender.this.mainActivity != null) {
                                GLRender.this.mainActivity.showReviewPicture(GLRender.this.photoFile.getAbsolutePath());
                                return;
                            }
                            android.support.v4.content.LocalBroadcastManager.getInstance(CameraApp.getContext()).sendBroadcast(new Intent("show_review_picture"));
                        }
                    }
                };

                ImageSaver.saveBitmap(snapshotBitmap_, photoFile.getAbsolutePath(), saveCallback);
                scanMediaFile(photoFile);
                // Thumbnail at a tenth of each side, 300x400 for a 3000x4000 photo; another app
                // that asked for the photo gets the full bitmap instead.
                Matrix matrix = new Matrix();
                matrix.postScale(0.1f, 0.1f);
                Bitmap createBitmap = Bitmap.createBitmap(snapshotBitmap_, 0, 0, snapshotBitmap_.getWidth(), snapshotBitmap_.getHeight(), matrix, true);
                if (PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).getBoolean("deal_with_third_party_camera_photo", false)) {
                    saveCapturedBitmap(photoFile.getAbsolutePath(), snapshotBitmap_);
                } else {
                    saveCapturedBitmap(photoFile.getAbsolutePath(), createBitmap);
                }
                if (mainActivity != null) {
                    mainActivity.showProgress(false);
                    return;
                }
                android.support.v4.content.LocalBroadcastManager.getInstance(CameraApp.getContext()).sendBroadcast(new Intent("close_gallery_animation"));
                return;
            }

            // A failed render is retried with the picture scaled down: the source's aspect ratio,
            // long side over short, is matched within 0.05 against the camera's picture sizes.
            double longSide;
            double shortSide;
            if (width - height > 0) {
                longSide = width;
                shortSide = height;
            } else {
                longSide = height;
                shortSide = width;
            }
            double aspectRatio = longSide / shortSide;
            CameraEngine.CameraInfo cameraInfo = cameraConfig.getCameraInfo();
            if (cameraInfo == null) {
                if (mainActivity != null) {
                    try {
                        ToastUtils.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_take_picture)).show();
                        return;
                    } catch (Exception ex) {
                        return;
                    }
                }
                return;
            }
            List<Camera.Size> sizes = cameraInfo.pictureSizes;
            List<Camera.Size> list = new ArrayList<>();
            for (Camera.Size next : sizes) {
                double sizeWidth = next.width;
                int sizeHeight = next.height;
                if (Math.abs(sizeWidth / sizeHeight - aspectRatio) < 0.05) {
                    list.add(next);
                }
            }
            // retry with the picture scaled down to a size the camera supports
            Camera.Size bestSize = CameraEngine.chooseBestSize(list);
            // The height of the best matching size, or of the first picture size when none
            // matches, becomes the target short side. Example: a 4000x3000 source and a best size
            // of 1920x1440 give scale 0.48 and a 1920x1440 retry.
            float targetHeight = (bestSize != null ? new CameraEngine.PictureSize(bestSize.width, bestSize.height)
                    : new CameraEngine.PictureSize(sizes.get(0).width, sizes.get(0).height)).height;
            float shortSideF = (float) shortSide;
            float scale = targetHeight / shortSideF;
            // A scale within 0.01 of 1 means the source already has that size, so the screen width
            // becomes the target, 1080/3000 = 0.36 for example; a scale above 1 would enlarge the
            // picture, so the capture fails with a toast.
            if (Math.abs(scale - 1.0f) < 0.01f) {
                if (mainActivity != null) {
                    scale = ScreenUtils.getScreenWidth() / shortSideF;
                }
            } else if (scale > 1.0f) {
                if (mainActivity != null) {
                    try {
                        ToastUtils.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_take_picture)).show();
                        return;
                    } catch (Exception ex) {
                        return;
                    }
                }
                return;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // The retry passes no data or file, so the scaled bitmap is used as it is.
            saveCapturedPhoto(null, Bitmap.createBitmap(source, 0, 0, width, height, matrix, true), null);
        } catch (OutOfMemoryError unused3) {
            return;
        }
    }


    /**
     * Saves the composed preview from frameBuffer on the GL thread, reached through uiQueue. The
     * read is rotated by the camera's rotation and flipped vertically, then mirrored, stickered,
     * stamped and watermarked by the same preference rules as the index 4 capture route, and the
     * full result also serves as the thumbnail.
     */
    public final void takeScreenshot() {
        try {
            Bitmap decodeBitmap;
            try {
                MainActivity activity = mainActivity;
                if (activity != null) {
                    mainActivity.showProgress(true);
                }
                Bitmap decodeBitmap2;
                // Bitmap rows here are GL rows, bottom first, so the clip starting at viewHeight -
                // viewWidth keeps the top viewWidth rows of the screen; a 1080x1920 view keeps
                // rows 840 to 1919.
                if (IndicatorState.getCurrentIndex() == 2 && !CameraApp.fullScreen) {
                    frameBuffer.bind();
                    IntBuffer allocate = IntBuffer.allocate(viewWidth * viewHeight);
                    GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, allocate);
                    Bitmap fullBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                    fullBitmap.copyPixelsFromBuffer(IntBuffer.wrap(allocate.array()));
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    // keep a square region of the frame
                    decodeBitmap2 = com.blankj.utilcode.util.ImageUtils.clip(fullBitmap, 0, viewHeight - viewWidth, viewWidth, viewWidth);
                } else {
                    frameBuffer.bind();
                    IntBuffer allocate2 = IntBuffer.allocate(viewWidth * viewHeight);
                    GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, allocate2);
                    decodeBitmap2 = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                    decodeBitmap2.copyPixelsFromBuffer(IntBuffer.wrap(allocate2.array()));
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }
                if (decodeBitmap2 == null) {
                    return;
                }
                decodeBitmap = rotateBitmap(cameraConfig.getRotation(), decodeBitmap2);
            } catch (Exception e) {
                return;
            }
            try {
                if (mainActivity == null) {
                    return;
                }
                photoFile = mainActivity.storageHelper.createOutputFile(AppUtils.createPhotoName());
            } catch (Exception unused) {
                // mainActivity is non-null here, since the null case returned above.
                mainActivity.showProgress(false);
                return;
            }
            try {
                final SaveCallback saveCallback = new SaveCallback() {
                    @Override
                    public final void onSaved(Exception e) {
                        if (e == null) {
                            if (GLRender.this.mainActivity != null) {
                                GLRender.this.mainActivity.showReviewPicture(GLRender.this.photoFile.getAbsolutePath());
                                return;
                            }
                            android.support.v4.content.LocalBroadcastManager.getInstance(CameraApp.getContext()).sendBroadcast(new Intent("show_review_picture"));
                        }
                    }
                };
                Matrix matrix = new Matrix();
                matrix.postScale(1.0F, -1.0F);
                decodeBitmap = Bitmap.createBitmap(decodeBitmap, 0, 0, decodeBitmap.getWidth(),
                        decodeBitmap.getHeight(), matrix, true);

                SharedPreferences sharedPreferences;
                if (mainActivity != null) {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
                } else {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext());
                }
                boolean frontCameraMirror = sharedPreferences.getBoolean("preference_f_camera_mirror", true);
                boolean stampEnabled = !sharedPreferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none").equals("preference_stamp_dateformat_none") || !sharedPreferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_none").equals("preference_stamp_timeformat_none");

                if (useFrontCamera && !frontCameraMirror) {
                    decodeBitmap = mirrorImage(null, decodeBitmap, null);
                }

                if (mainActivity != null && mainActivity.isStickerEnabled()) {
                    decodeBitmap = drawStickers(null, decodeBitmap, null);
                }
                if (stampEnabled) {
                    decodeBitmap = stampDateTime(null, decodeBitmap, null, new Date());
                }
                if (sharedPreferences.getBoolean("preference_photo_watermark", false)) {
                    decodeBitmap = addWatermark(null, decodeBitmap, null, stampEnabled);
                }
                ImageSaver.saveBitmap(decodeBitmap, photoFile.getAbsolutePath(), saveCallback);
                scanMediaFile(photoFile);
                // The full processed bitmap is handed on as the thumbnail.
                saveCapturedBitmap(photoFile.getAbsolutePath(), decodeBitmap);
                if (mainActivity != null) {
                    mainActivity.showProgress(false);
                    return;
                }
                android.support.v4.content.LocalBroadcastManager.getInstance(CameraApp.getContext()).sendBroadcast(new Intent("close_gallery_animation"));
                return;
            } catch (Exception unused2) {
                return;
            }
        } catch (OutOfMemoryError unused3) {
            return;
        }
    }


    /**
     * Drops the references to the activity, context, renderer, recorder, muxer, encoder, HDR
     * processor, overlay and callback, releasing only the MediaRecorder; GL objects and the face
     * tracker are left as they are.
     */
    public final void release() {
        if (mainActivity != null) {
            mainActivity = null;
        }
        if (context != null) {
            context = null;
        }
        if (renderer != null) {
            renderer = null;
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (Exception unused) {
            }
            mediaRecorder = null;
        }
        if (mediaMuxer != null) {
            mediaMuxer = null;
        }
        if (videoSource != null) {
            videoSource = null;
        }
        if (hdrProcessor != null) {
            hdrProcessor = null;
        }
        if (overlayFilter != null) {
            overlayFilter = null;
        }
        if (recordingCallback != null) {
            recordingCallback = null;
        }
    }

    /**
     * Draws the StickerView's stickers onto a copy of the picture. Each sticker matrix maps the
     * sticker to view coordinates; it is rotated about the sticker's center for the device
     * orientation, scaled from display width to picture size, shifted, drawn, and then undone step
     * by step in reverse order, so the stickers on screen keep their place. With no bitmap the
     * JPEG is decoded mutable and EXIF-rotated, with a toast when decoding fails.
     */
    final Bitmap drawStickers(byte[] data, Bitmap bitmap, File file) {
        if (bitmap == null) {
            bitmap = decodeBitmap(data, true);
            if (bitmap == null && mainActivity != null) {
                try {
                    ToastUtils.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_sticker_image)).show();
                } catch (Exception ex) {
                    // just failed silently
                }
            }
            if (bitmap != null) {
                bitmap = rotateByExif(bitmap, data, file);
            }
        }
        if (bitmap != null && mainActivity != null) {
            int orientation = mainActivity.orientationListener.orientation;

            // At orientation 0 a landscape picture is turned upright first, so 4000x3000 becomes
            // 3000x4000.
            if (orientation == 0 && bitmap.getWidth() > bitmap.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0f);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            WindowManager windowManager = mainActivity.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            StickerView stickerView = (StickerView) mainActivity.findViewById(R.id.sticker_view);
            LinkedHashMap<Integer, StickerItem> bank = stickerView.getBank();
            int height = stickerView.getHeight();
            int width = stickerView.getWidth();
            for (Integer num : bank.keySet()) {
                StickerItem sticker = bank.get(num);
                RectF rectF = sticker.dstRect;
                float left = rectF.left;
                float right = rectF.right;
                float top = rectF.top;
                float bottom = rectF.bottom;
                float centerX = rectF.centerX();
                float centerY = rectF.centerY();
                float scale;
                float dx;
                float dy;
                // map the sticker from view coordinates onto the picture
                if (orientation != 0) {
                    if (orientation == 90) {
                        scale = ((float) bitmap.getHeight()) / displayMetrics.widthPixels;
                        sticker.matrix.postRotate(90.0f, centerX, centerY);
                        dy = (left - top) * scale;
                        dx = (height - bottom - left) * scale;
                    } else if (orientation == 180) {
                        scale = ((float) bitmap.getWidth()) / displayMetrics.widthPixels;
                        dx = (width - right - left) * scale;
                        sticker.matrix.postRotate(180.0f, centerX, centerY);
                        dy = (height - bottom - top) * scale;
                    } else if (orientation == 270) {
                        scale = ((float) bitmap.getHeight()) / displayMetrics.widthPixels;
                        sticker.matrix.postRotate(-90.0f, centerX, centerY);
                        dy = (width - right - top) * scale;
                        dx = (top - left) * scale;
                    } else {
                        scale = 1.0f;
                        dx = 0.0f;
                        dy = 0.0f;
                    }
                } else {
                    scale = ((float) bitmap.getWidth()) / displayMetrics.widthPixels;
                    dx = 0.0f;
                    dy = 0.0f;
                }
                sticker.matrix.postScale(scale, scale);
                sticker.matrix.postTranslate(dx, dy);
                canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
                // restore the sticker's matrix for the view
                sticker.matrix.postTranslate(-dx, -dy);
                Matrix stickerMatrix = sticker.matrix;
                float inverseScale = 1.0f / scale;
                stickerMatrix.postScale(inverseScale, inverseScale);
                if (orientation != 0) {
                    if (orientation == 90) {
                        sticker.matrix.postRotate(-90.0f, centerX, centerY);
                    } else if (orientation == 180) {
                        sticker.matrix.postRotate(-180.0f, centerX, centerY);
                    } else if (orientation == 270) {
                        sticker.matrix.postRotate(90.0f, centerX, centerY);
                    }
                }
            }

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            bitmap = createBitmap;
        }
        return bitmap;
    }

    /**
     * Decodes a JPEG, mutable when asked; BitmapFactory returns null for data it cannot decode.
     * inPurgeable is set on API 19 and below.
     */
    private static Bitmap decodeBitmap(byte[] bArr, boolean z) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = z;
        boolean z2 = false;
        if (Build.VERSION.SDK_INT <= 19) {
            z2 = true;
        }
        options.inPurgeable = z2;
        return BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
    }

    /**
     * Decodes each JPEG on its own thread and waits for all of them; only baseIndex is decoded
     * mutable. An interrupted wait or any null result recycles every decoded bitmap and returns
     * null; otherwise the bitmaps come back in input order.
     */
    private static List<Bitmap> decodeBitmaps(List<byte[]> list, int baseIndex) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        boolean success = true;
        options.inMutable = true;
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inMutable = false;
        if (Build.VERSION.SDK_INT <= 19) {
            options.inPurgeable = true;
            options2.inPurgeable = true;
        }
        // only the base image is decoded mutable
        DecodeThread[] threads = new DecodeThread[list.size()];
        for (int i2 = 0; i2 < list.size(); i2++) {
            threads[i2] = new DecodeThread(i2 == baseIndex ? options : options2, list.get(i2));
        }
        for (int i3 = 0; i3 < list.size(); i3++) {
            threads[i3].start();
        }
        try {
            for (int i4 = 0; i4 < list.size(); i4++) {
                threads[i4].join();
            }
        } catch (InterruptedException e) {
            success = false;
        }
        List<Bitmap> bitmaps = new ArrayList<>();
        // Collection stops at the first null, which marks the whole batch as failed.
        for (int i5 = 0; i5 < list.size() && success; i5++) {
            Bitmap bitmap = threads[i5].result;
            if (bitmap == null) {
                success = false;
            }
            bitmaps.add(bitmap);
        }
        if (!success) {
            for (int i6 = 0; i6 < list.size(); i6++) {
                if (threads[i6].result != null && !threads[i6].result.isRecycled()) {
                    threads[i6].result.recycle();
                    threads[i6].result = null;
                }
            }
            bitmaps.clear();
            return null;
        }
        return bitmaps;
    }

    /**
     * Turns a bitmap upright from the EXIF orientation: from API 24 on it reads data through a
     * stream, below that it needs tempFile and returns the bitmap unchanged without one. Only the
     * 90, 180 and 270 degree orientations rotate; other values, flips included, leave the bitmap
     * as it is. A rotated copy replaces and recycles the input. IOException and
     * NoClassDefFoundError return the bitmap as it stands; any other throwable is rethrown after
     * the stream is closed.
     */
    static Bitmap rotateByExif(Bitmap bitmap, byte[] data, File tempFile) {
        boolean rotate = true;
        InputStream inputStream = null;
        try {
            ExifInterface exifInterface;
            if (Build.VERSION.SDK_INT >= 24) {
                inputStream = new ByteArrayInputStream(data);
                exifInterface = new ExifInterface(inputStream);
            } else if (tempFile == null) {
                return bitmap;
            } else {
                exifInterface = new ExifInterface(tempFile.getAbsolutePath());
            }
            int rotation = 0;
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    rotate = false;
                    break;
            }
            if (rotate) {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) rotation);
                Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (createBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = createBitmap;
                }
            }
            if (inputStream == null) {
                return bitmap;
            }
            try {
                inputStream.close();
                return bitmap;
            } catch (IOException e2) {
                return bitmap;
            }
        } catch (IOException e3) {
            if (inputStream == null) {
                return bitmap;
            }
            try {
                inputStream.close();
                return bitmap;
            } catch (IOException e4) {
                return bitmap;
            }
        } catch (NoClassDefFoundError e5) {
            if (inputStream == null) {
                return bitmap;
            }
            try {
                inputStream.close();
                return bitmap;
            } catch (IOException e6) {
                return bitmap;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e7) {
                }
            }
            throw th;
        }
    }


    /**
     * Writes the date, the time or both in the bottom-right corner, drawing on the bitmap in
     * place, so the bitmap must be mutable. With no bitmap the JPEG is decoded mutable and
     * EXIF-rotated, with a toast on failure. Formats are read from the preferences on each call,
     * and unrecognised values fall back to the locale's default date or time format.
     */
    final Bitmap stampDateTime(byte[] bArr, Bitmap bitmap, File file, Date date) {
        SharedPreferences sharedPreferences;
        if (mainActivity != null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext());
        }
        if (bitmap == null) {
            bitmap = decodeBitmap(bArr, true);
            if (bitmap == null && mainActivity != null) {
                try {
                    ToastUtils.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_stamp)).show();
                } catch (Exception ex) {
                    // just failed silently
                }
            }
            if (bitmap != null) {
                bitmap = rotateByExif(bitmap, bArr, file);
            }
        }
        if (bitmap != null) {
            String dateFormat = sharedPreferences.getString("preference_stamp_dateformat",
                    "preference_stamp_dateformat_none");
            String timeFormat = sharedPreferences.getString("preference_stamp_timeformat",
                    "preference_stamp_timeformat_none");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.WHITE);
            // Scaled from a 288 px short side. Example: 3000x4000 gives scale ≈ 10.42, text size 125
            // and margin 83, so the text's right end is at x=2917 and its baseline at y=3917.
            float scale = (width < height ? width : height) / 288.0f;
            // Text size and margin are rounded to whole pixels by adding 0.5 before truncating.
            paint.setTextSize((float) ((int) ((scale * 12.0f) + 0.5f)));
            int margin = (int) ((scale * 8.0f) + 0.5f);
            int textY = height - margin;
            paint.setTextAlign(Paint.Align.RIGHT);
            String dateText = "";
            if (!dateFormat.equals("preference_stamp_dateformat_none")) {
                switch (dateFormat) {
                    case "preference_stamp_dateformat_yyyymmdd":
                        dateText = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
                        break;
                    case "preference_stamp_dateformat_ddmmyyyy":
                        dateText = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
                        break;
                    case "preference_stamp_dateformat_mmddyyyy":
                        dateText = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(date);
                        break;
                    default:
                        dateText = DateFormat.getDateInstance().format(date);
                        break;
                }
            }
            String timeText = "";
            if (!timeFormat.equals("preference_stamp_timeformat_none")) {
                switch (timeFormat) {
                    case "preference_stamp_timeformat_12hour":
                        timeText = new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(date);
                        break;
                    case "preference_stamp_timeformat_24hour":
                        timeText = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
                        break;
                    default:
                        timeText = DateFormat.getTimeInstance().format(date);
                        break;
                }
            }

            // Date and time are joined with one space when both are set.
            if (dateText.length() > 0 || timeText.length() > 0) {
                String text = "";
                if (dateText.length() > 0) {
                    text = text + dateText;
                }
                if (timeText.length() > 0) {
                    if (text.length() > 0) {
                        text = text + " ";
                    }
                    text = text + timeText;
                }

                int textX = width - margin;

                // alignment is always ALIGNMENT_BOTTOM here, so the last branch below is the one
                // taken.
                Alignment alignment = Alignment.ALIGNMENT_BOTTOM;
                float density;
                if (mainActivity != null) {
                    density = mainActivity.getResources().getDisplayMetrics().density;
                } else {
                    density = CameraApp.getContext().getResources().getDisplayMetrics().density;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                paint.setAlpha(64);

                // textBounds is measured at the origin and moved to the text's position: a
                // right-aligned string extends left of textX, so its width is subtracted first,
                // then a padding of 2 dp is added on each side, 6 px at density 3.
                paint.getTextBounds(text, 0, text.length(), this.textBounds);

                int padding = (int) ((2.0f * density) + 0.5f);
                if (paint.getTextAlign() == Paint.Align.RIGHT || paint.getTextAlign() == Paint.Align.CENTER) {
                    float measureText = paint.measureText(text);
                    if (paint.getTextAlign() == Paint.Align.CENTER) {
                        measureText /= 2.0f;
                    }
                    this.textBounds.left = (int) (this.textBounds.left - measureText);
                    this.textBounds.right = (int) (this.textBounds.right - measureText);
                }
                this.textBounds.left += textX - padding;
                this.textBounds.right += textX + padding;
                // baselineOffset is read only by the top and centre branches.
                int baselineOffset = (-this.textBounds.top) + padding - 1;

                if (alignment == Alignment.ALIGNMENT_TOP) {
                    int boxHeight = (this.textBounds.bottom - this.textBounds.top) + (padding * 2);
                    this.textBounds.top = textY - 1;
                    this.textBounds.bottom = this.textBounds.top + boxHeight;
                    textY += baselineOffset;
                } else if (alignment == Alignment.ALIGNMENT_CENTRE) {
                    int boxHeight = (this.textBounds.bottom - this.textBounds.top) + (padding * 2);
                    this.textBounds.top = (int) ((textY - 1 + (this.textBounds.top + textY - padding)) * 0.5);
                    this.textBounds.bottom = this.textBounds.top + boxHeight;
                    textY += (int) (baselineOffset * 0.5);
                } else {
                    this.textBounds.top += textY - padding;
                    this.textBounds.bottom += padding + textY;
                }
                paint.setColor(-1426063361);
                canvas.drawText(text, (float) textX, (float) textY, paint);
            }

        }

        return bitmap;
    }

    /**
     * Draws one randomly chosen watermark in the bottom-right corner, on the bitmap in place; with
     * no bitmap the JPEG is decoded mutable and EXIF-rotated, with a toast on failure.
     */
    final Bitmap addWatermark(byte[] bArr, Bitmap bitmap, File file, boolean stamped) {
        if (bitmap == null) {
            bitmap = decodeBitmap(bArr, true);
            if (bitmap == null && mainActivity != null) {
                try {
                    ToastUtils.makeText(mainActivity, mainActivity.getResources().getString(R.string.failed_to_add_watermark)).show();
                } catch (Exception ex) {
                }
            }
            if (bitmap != null) {
                bitmap = rotateByExif(bitmap, bArr, file);
            }
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Sizes follow stampDateTime: a 3000x4000 picture gives a text size of 125, a margin
            // of 83 and a 500x500 watermark, four text heights square.
            float scale = ((float) (width < height ? width : height)) / 288.0f;

            int i = (int) ((12.0f * scale) + 0.5f);
            int i2 = (int) ((scale * 8.0f) + 0.5f);
            Bitmap decodeResource =
                    BitmapFactory.decodeResource(CameraApp.getContext().getResources(), this.watermarkIds[random.nextInt(8)]);

            int watermarkSize = i * 4;
            Bitmap watermark = Bitmap.createScaledBitmap(decodeResource, watermarkSize, watermarkSize, true);

            Canvas canvas = new Canvas(bitmap);
            // with a date stamp the watermark sits above it
            if (stamped) {
                // The watermark's right edge is the margin in from the right, and its bottom sits
                // one text height plus 13 dp above the picture's bottom, clearing the stamp line.
                canvas.drawBitmap(watermark, null, new RectF((float) (canvas.getWidth() - watermark.getWidth() - i2),
                        (float) (canvas.getHeight() - watermark.getHeight() - i - com.blankj.utilcode.util.SizeUtils.dp2px(13.0f)),
                        (float) (canvas.getWidth() - i2), (float) (canvas.getHeight() - i - com.blankj.utilcode.util.SizeUtils.dp2px(13.0f))), null);
            } else {
                // Without a stamp the watermark rests on the bottom edge, 10 dp in from the right.
                canvas.drawBitmap(watermark, null, new RectF((float) (canvas.getWidth() - watermark.getWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(10.0f)),
                        (float) (canvas.getHeight() - watermark.getHeight()), (float) (canvas.getWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(10.0f)),
                        (float) canvas.getHeight()), null);
            }
        }
        return bitmap;
    }


    /**
     * Allocates the bitmap readSnapshot fills, at the current view size, so it belongs after
     * onSurfaceChanged.
     */
    public final void createSnapshotBuffer() {
        this.snapshotBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
    }


    /**
     * Reads frameBuffer into the shared snapshot bitmap on the GL thread and returns that same
     * bitmap, so each call overwrites the previous result; rows come bottom first, and flipBitmap
     * turns them upright.
     */
    public final Bitmap readSnapshot() {
        frameBuffer.bind();

        IntBuffer allocate = IntBuffer.allocate(viewWidth * viewHeight);
        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, allocate);
        this.snapshotBitmap.copyPixelsFromBuffer(IntBuffer.wrap(allocate.array()));
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return snapshotBitmap;
    }

    /**
     * Returns a vertically flipped copy made with the shared flipMatrix.
     */
    public final Bitmap flipBitmap(Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flipMatrix, true);
    }

    /**
     * Queues a runnable as a type 6 command that runs at the end of the next onDrawFrame, after
     * the frame is composed; it does not request a render itself.
     */
    public final void queueUiRunnable(Runnable runnable) {
        RenderCommand command = commandPool.obtain();
        command.type = 6;
        command.payload = runnable;
        command.extra = null;
        synchronized (uiQueue) {
            uiQueue.add(command);
        }
    }

    /**
     * Pooled command: type selects the action in drainQueue, payload carries the bytes, renderer
     * or runnable, and extra carries the Camera for preview frames.
     */
    static final class RenderCommand {
        int type;
        Object payload;
        Object extra;

        RenderCommand() {
        }
    }


    /**
     * Where stampDateTime places its text box relative to the baseline.
     */
    public enum Alignment {
        ALIGNMENT_TOP,
        ALIGNMENT_CENTRE,
        ALIGNMENT_BOTTOM
    }

    /**
     * Installed on cameraConfig as burstListener; receives the JPEG bytes of every frame in a
     * burst.
     */
    public interface BurstCaptureListener {
        void onBurstCaptured(List<byte[]> list);
    }

    /**
     * Installed on cameraConfig as pictureListener; onPictureTaken receives the JPEG bytes and
     * onCaptureError reports a failed capture.
     */
    public interface PictureCaptureListener {
        void onCaptureError();

        void onPictureTaken(byte[] bArr);
    }

    /**
     * Decodes one JPEG on its own thread; result stays null when decoding fails or runs out of
     * memory, and is read after join.
     */
    static final class DecodeThread extends Thread {
        Bitmap result;
        final BitmapFactory.Options options;
        final byte[] data;

        DecodeThread(BitmapFactory.Options options2, byte[] bArr) {
            this.options = options2;
            this.data = bArr;
        }

        @Override
        public final void run() {
            try {
                this.result = BitmapFactory.decodeByteArray(this.data, 0, this.data.length, this.options);
            } catch (OutOfMemoryError unused) {
            }
        }
    }
}
