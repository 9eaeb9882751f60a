/*
 * Stand-in for the device's camera under Robolectric, which has no camera: Robolectric's own answers
 * takePicture with empty bytes. This one hands the JPEG callback the bytes of the image file named
 * by the system property coolcam.camera.picture (default stubs/camera/picture.jpg, a small JPEG that
 * ships there). A file that can't be read fails the capture as a device does: takePicture throws.
 * Robolectric uses it in place of its camera through src/test/resources/robolectric.properties.
 */
package com.cyvolix.coolcam.standin;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(Camera.class)
public class StandInCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        byte[] picture;
        try {
            picture = Files.readAllBytes(Paths.get(System.getProperty("coolcam.camera.picture", "stubs/camera/picture.jpg")));
        } catch (IOException e) {
            throw new RuntimeException("takePicture failed", e);
        }
        if (shutter != null) {
            shutter.onShutter();
        }
        if (raw != null) {
            raw.onPictureTaken(null, camera);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, camera);
        }
    }
}
