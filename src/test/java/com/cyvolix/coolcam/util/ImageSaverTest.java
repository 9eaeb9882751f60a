package com.cyvolix.coolcam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvolix.coolcam.camera.SaveCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Exception[] results = new Exception[2];
    private int calls;

    private final SaveCallback callback = new SaveCallback() {
        @Override
        public void onSaved(Exception e) {
            results[calls++] = e;
        }
    };

    @Test
    public void bitmapIsWrittenAsJpegAndTheCallbackToldHowItWent() throws Exception {
        File photo = new File(folder.getRoot(), "DCIM/Camera/IMG_1.jpg");
        ImageSaver.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), photo.getPath(), callback);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(40, options.outWidth);

        // A folder that is a file can't take the photo.
        ImageSaver.saveBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), new File(photo, "IMG_2.jpg").getPath(), callback);
        assertEquals(2, calls);
        assertEquals(null, results[0]);
        assertNotNull(results[1]);
    }
}
