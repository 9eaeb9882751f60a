package com.cyvolix.coolcam.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.device.DeviceCapability;
import com.cyvolix.coolcam.ui.MyPreferenceFragment;
import com.cyvolix.coolcam.glessential.GLRender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Opens the rear or front camera and runs its preview on the renderer's SurfaceTexture. A picture
 * goes to pictureListener as JPEG bytes, an HDR exposure bracket to burstListener; a capture that
 * fails goes to pictureListener.onCaptureError.
 */
public class CameraEngine implements SurfaceTexture.OnFrameAvailableListener {
    public GLRender.PictureCaptureListener pictureListener;
    public GLRender.BurstCaptureListener burstListener;
    // Gets every preview frame with the camera that made it.
    public Camera.PreviewCallback previewCallback;
    // Asked to draw each time the camera has a new frame.
    public GLSurfaceView glView;
    // Run after each start of the preview, on the thread that started it.
    public Runnable previewListener;
    public boolean cameraOpened;
    public SurfaceTexture surfaceTexture;
    // Clockwise degrees that turn the camera's frames upright on the display.
    public int cameraRotation;
    public boolean isFacingFront;
    // The device's orientation in degrees (0, 90, 180, 270), kept by the screen's orientation
    // listener; the picture's rotation follows it.
    public int orientation;
    // Also the lock that the callers hold to check ready and change the camera together.
    public final CameraController controller;
    Camera camera;
    final Context context;
    private int sensorOrientation;

    public CameraEngine(Context context) {
        this.context = context;
        this.controller = new CameraController(this);
    }

    /**
     * Opens the first camera facing the asked way (the first camera when none does) and sets the
     * picture size of the quality that the settings give that camera, of its largest picture's
     * aspect, with the largest preview size of that aspect. A device with no camera leaves
     * cameraOpened false.
     */
    public final void openCamera(boolean front) {
        synchronized (controller) {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                return;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = 0;
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == (front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    id = i;
                    break;
                }
            }
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
            isFacingFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            sensorOrientation = info.orientation;
            int display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
            // The front camera's frames are mirrored, so its turn adds the display's instead.
            cameraRotation = isFacingFront ? (info.orientation + display) % 360 : (info.orientation - display + 360) % 360;

            Camera.Parameters parameters = camera.getParameters();
            Camera.Size picture = chooseBestSize(parameters.getSupportedPictureSizes());
            if (picture != null) {
                float aspect = (float) picture.width / picture.height;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                picture = choosePictureSize(parameters.getSupportedPictureSizes(), aspect, isFacingFront
                        ? prefs.getString("front_camera_resolution", context.getString(R.string.preference_default_front_camera_quality))
                        : prefs.getString("rear_camera_resolution", context.getString(R.string.preference_default_rear_camera_quality)));
                parameters.setPictureSize(picture.width, picture.height);
                // The largest preview of the picture's aspect; the camera's own when none has it.
                Camera.Size preview = null;
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    if (Math.abs((float) size.width / size.height - aspect) < 0.05f && (preview == null || size.width > preview.width)) {
                        preview = size;
                    }
                }
                if (preview != null) {
                    parameters.setPreviewSize(preview.width, preview.height);
                }
            }
            camera.setParameters(parameters);
            // The settings show the face detection switch only for a camera that detects faces.
            MyPreferenceFragment.faceDetectionEnabled = parameters.getMaxNumDetectedFaces() > 0;
            if (!isFacingFront) {
                DeviceCapability.update(context, parameters);
            }
            if (surfaceTexture != null) {
                try {
                    camera.setPreviewTexture(surfaceTexture);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            camera.setPreviewCallback(previewCallback);
            cameraOpened = true;
            // The scene, white balance, colour and ISO chosen in pro mode
            controller.updatePreview();
        }
    }

    public final void startPreview() {
        synchronized (controller) {
            if (camera == null) {
                return;
            }
            camera.startPreview();
            // The settings' face detection runs while previewing, on a camera that detects faces.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_face_detection", false)
                    && MyPreferenceFragment.faceDetectionEnabled) {
                camera.startFaceDetection();
            }
            controller.ready = true;
        }
        if (previewListener != null) {
            previewListener.run();
        }
    }

    public final void stopPreview() {
        synchronized (controller) {
            if (camera != null) {
                camera.stopPreview();
            }
            controller.ready = false;
        }
    }

    public final void releaseCamera() {
        synchronized (controller) {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            cameraOpened = false;
            controller.ready = false;
        }
    }

    /**
     * Latches the newest camera frame into the OES texture and copies its transform into matrix.
     */
    public final void updateTexture(float[] matrix) {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(matrix);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (glView != null) {
            glView.requestRender();
        }
    }

    /**
     * The turn for a picture read back from the preview. The readbacks turn by this angle and then
     * flip vertically, which together turn by its opposite, so the device's orientation is
     * returned negated: a picture taken with the device on its side comes out upright.
     */
    public final int getRotation() {
        return (360 - orientation) % 360;
    }

    public final CameraInfo getCameraInfo() {
        Camera c = camera;
        if (c == null) {
            return null;
        }
        CameraInfo info = new CameraInfo();
        info.pictureSizes = c.getParameters().getSupportedPictureSizes();
        return info;
    }

    /**
     * Takes one picture; the JPEG goes to pictureListener.onPictureTaken, and a camera that fails
     * or gives no bytes to onCaptureError.
     */
    public final void takePicture() {
        try {
            startCapture().takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    // The preview stops for a picture and is started again before it is handed on.
                    CameraEngine.this.startPreview();
                    if (data == null || data.length == 0) {
                        CameraEngine.this.pictureListener.onCaptureError();
                        return;
                    }
                    CameraEngine.this.pictureListener.onPictureTaken(data);
                }
            });
        } catch (RuntimeException e) {
            pictureListener.onCaptureError();
        }
    }

    /**
     * Takes three pictures for HDR at -2, 0 and +2 EV from the current exposure, as far as the
     * camera's range allows, darkest first, so the middle one is the normal exposure. They go
     * together to burstListener; a failure goes to pictureListener.onCaptureError.
     */
    public final void takeBurst() {
        try {
            Camera.Parameters parameters = startCapture().getParameters();
            int base = parameters.getExposureCompensation();
            float step = parameters.getExposureCompensationStep();
            int twoEv = step > 0 ? Math.round(2.0f / step) : 0;
            int[] exposures = new int[]{Math.max(parameters.getMinExposureCompensation(), base - twoEv), base,
                    Math.min(parameters.getMaxExposureCompensation(), base + twoEv)};
            takeNext(exposures, new ArrayList<byte[]>());
        } catch (RuntimeException e) {
            pictureListener.onCaptureError();
        }
    }

    private void takeNext(final int[] exposures, final List<byte[]> frames) {
        controller.setExposureCompensation(exposures[frames.size()]);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                try {
                    if (data == null || data.length == 0) {
                        throw new RuntimeException("no picture");
                    }
                    frames.add(data);
                    if (frames.size() < exposures.length) {
                        c.startPreview();
                        CameraEngine.this.takeNext(exposures, frames);
                        return;
                    }
                    CameraEngine.this.controller.setExposureCompensation(exposures[1]);
                    CameraEngine.this.startPreview();
                } catch (RuntimeException e) {
                    CameraEngine.this.pictureListener.onCaptureError();
                    return;
                }
                CameraEngine.this.burstListener.onBurstCaptured(frames);
            }
        });
    }

    /**
     * Sets the picture's rotation from the device's orientation and the shutter sound from the
     * settings, and marks the camera busy.
     */
    private Camera startCapture() {
        Camera c = camera;
        if (c == null) {
            throw new IllegalStateException("camera not open");
        }
        Camera.Parameters parameters = c.getParameters();
        parameters.setRotation(isFacingFront ? (sensorOrientation - orientation + 360) % 360 : (sensorOrientation + orientation) % 360);
        c.setParameters(parameters);
        c.enableShutterSound(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_shutter_sound", true));
        controller.ready = false;
        return c;
    }

    /**
     * The largest size by area, or null when there is none.
     */
    public static Camera.Size chooseBestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * The picture size of the settings' quality among the sizes of this aspect: high the largest,
     * low the smallest, medium the middle one.
     */
    private static Camera.Size choosePictureSize(List<Camera.Size> sizes, float aspect, String quality) {
        List<Camera.Size> ofAspect = new ArrayList<>();
        for (Camera.Size size : sizes) {
            if (Math.abs((float) size.width / size.height - aspect) < 0.05f) {
                ofAspect.add(size);
            }
        }
        Collections.sort(ofAspect, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                return a.width * a.height - b.width * b.height;
            }
        });
        return ofAspect.get(quality.endsWith("_high") ? ofAspect.size() - 1 : quality.endsWith("_low") ? 0 : ofAspect.size() / 2);
    }

    public static class CameraInfo {
        public List<Camera.Size> pictureSizes;
    }

    public static class PictureSize {
        public final int width;
        public final int height;

        public PictureSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
