package com.cyvolix.coolcam.hdr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;

/**
 * Merges an exposure bracket into one picture, in plain Java. The exposures are scaled to the
 * middle one (the base), each pixel's radiance is their mean weighted towards well exposed values,
 * and the result is tone mapped back to 8 bits. It is written into the base bitmap, which is left
 * as the list's only entry; the other bitmaps are recycled.
 */
public class HDRProcessor {

    public HDRProcessor(Context context) {
    }

    /**
     * Takes an odd number of bitmaps of one size, darkest first.
     */
    public void processHDR(List<Bitmap> bitmaps, TonemappingAlgorithm algorithm) throws HDRProcessorException {
        int count = bitmaps.size();
        if (count % 2 == 0) {
            throw new HDRProcessorException(HDRProcessorException.INVALID_N_IMAGES);
        }
        Bitmap base = bitmaps.get(count / 2);
        int width = base.getWidth();
        int height = base.getHeight();
        int[][] pixels = new int[count][width * height];
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                throw new HDRProcessorException(HDRProcessorException.UNEQUAL_SIZES);
            }
            bitmap.getPixels(pixels[i], 0, width, 0, 0, width, height);
        }
        float[] gains = new float[count];
        for (int i = 0; i < count; i++) {
            gains[i] = gain(pixels[i], pixels[count / 2]);
        }

        // Radiance per channel, 1.0 being the base's white; the peak becomes the white point.
        float[] radiance = new float[width * height * 3];
        float peak = 0.0f;
        for (int p = 0; p < width * height; p++) {
            for (int c = 0; c < 3; c++) {
                float sum = 0.0f;
                float weights = 0.0f;
                for (int i = 0; i < count; i++) {
                    int value = channel(pixels[i][p], c);
                    int weight = Math.min(value, 255 - value);
                    sum += weight * value / gains[i];
                    weights += weight;
                }
                // Clipped or black in every exposure: the base's value stands.
                float value = (weights > 0 ? sum / weights : channel(pixels[count / 2][p], c)) / 255.0f;
                radiance[p * 3 + c] = value;
                peak = Math.max(peak, value);
            }
        }

        int[] out = new int[width * height];
        for (int p = 0; p < width * height; p++) {
            float max = Math.max(radiance[p * 3], Math.max(radiance[p * 3 + 1], radiance[p * 3 + 2]));
            // The brightest channel is mapped and the others scaled with it, which keeps the hue.
            float scale = max > 0 ? reinhard(max, peak) / max : 0.0f;
            out[p] = Color.rgb(Math.min(255, Math.round(radiance[p * 3] * scale * 255)),
                    Math.min(255, Math.round(radiance[p * 3 + 1] * scale * 255)),
                    Math.min(255, Math.round(radiance[p * 3 + 2] * scale * 255)));
        }
        Bitmap result = base.isMutable() ? base : base.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(out, 0, width, 0, 0, width, height);
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != result) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
        bitmaps.add(result);
    }

    /**
     * Reinhard's operator with a white point: x / (1 + x) stretched so that white maps to 1. With
     * white at 1 it leaves x as it is.
     */
    static float reinhard(float x, float white) {
        return x * (1.0f + x / (white * white)) / (1.0f + x);
    }

    /**
     * How much brighter one exposure is than the base, from the values that neither clips nor
     * leaves black; 1 when there are none.
     */
    private static float gain(int[] exposure, int[] base) {
        long sum = 0;
        long baseSum = 0;
        for (int p = 0; p < base.length; p++) {
            for (int c = 0; c < 3; c++) {
                int value = channel(exposure[p], c);
                int baseValue = channel(base[p], c);
                if (value > 8 && value < 247 && baseValue > 8 && baseValue < 247) {
                    sum += value;
                    baseSum += baseValue;
                }
            }
        }
        return baseSum == 0 ? 1.0f : (float) sum / baseSum;
    }

    private static int channel(int color, int c) {
        return (color >> (16 - 8 * c)) & 0xFF;
    }

    public enum TonemappingAlgorithm {
        TONEMAPALGORITHM_REINHARD
    }
}
