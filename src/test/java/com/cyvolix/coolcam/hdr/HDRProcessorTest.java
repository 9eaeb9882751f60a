/*
 * Tests HDRProcessor's merge of an exposure bracket, using two-pixel grey bitmaps built by
 * exposure(). NATIVE graphics mode gives Robolectric bitmaps real pixel storage, which the pixel
 * checks rely on. The first test merges three frames and checks the tone-mapped pixels left in
 * place of the bracket. The second checks that unequal sizes and a two-frame bracket are rejected,
 * each with its own error code.
 */
package com.cyvolix.coolcam.hdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HDRProcessorTest {

    /** Two grey pixels: one at a mid-tone and one that the normal exposure clips. */
    private static Bitmap exposure(int midTone, int highlight, boolean mutable) {
        Bitmap bitmap = Bitmap.createBitmap(new int[]{Color.rgb(midTone, midTone, midTone), Color.rgb(highlight, highlight, highlight)},
                2, 1, Bitmap.Config.ARGB_8888);
        // createBitmap from a pixel array returns an immutable bitmap, so a mutable frame is made
        // by copying it; the middle frame of each bracket is the mutable one.
        return mutable ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : bitmap;
    }

    @Test
    public void reinhardMergeRecoversTheClippedHighlightAndCompressesTheMidTones() throws Exception {
        // An ArrayList copy is used because processHDR replaces the list's contents with the
        // single merged bitmap.
        List<Bitmap> bracket = new ArrayList<>(Arrays.asList(exposure(50, 200, false), exposure(100, 255, true), exposure(200, 255, false)));
        new HDRProcessor(RuntimeEnvironment.getApplication()).processHDR(bracket, HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);

        assertEquals(1, bracket.size());
        Bitmap merged = bracket.get(0);
        // The highlight's radiance, 400/255 from the dark frame, is the white point; the mid-tone's
        // 100/255 maps to x (1 + x / white^2) / (1 + x) = 0.3265, which is 83.
        assertEquals(Color.rgb(83, 83, 83), merged.getPixel(0, 0));
        // The highlight's radiance is the white point w itself, so x (1 + x / w^2) / (1 + x) with
        // x = w gives exactly 1, which is 255.
        assertEquals(Color.WHITE, merged.getPixel(1, 0));
    }

    @Test
    public void bracketsThatCannotMergeAreRefusedWithTheirCode() {
        HDRProcessor processor = new HDRProcessor(RuntimeEnvironment.getApplication());
        try {
            // The middle frame is 3x1 while the other two are 2x1.
            processor.processHDR(new ArrayList<>(Arrays.asList(exposure(50, 200, false), Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888),
                    exposure(200, 255, false))), HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);
            fail();
        } catch (HDRProcessorException e) {
            assertEquals(HDRProcessorException.UNEQUAL_SIZES, e.getCode());
        }
        try {
            // Two frames with matching sizes, refused for their count alone.
            processor.processHDR(new ArrayList<>(Arrays.asList(exposure(50, 200, false), exposure(100, 255, true))),
                    HDRProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);
            fail();
        } catch (HDRProcessorException e) {
            assertEquals(HDRProcessorException.INVALID_N_IMAGES, e.getCode());
        }
    }
}
