/*
 * Builds a one-dimensional Gaussian blur pass whose GLSL is generated once, at construction, from
 * a fixed sigma of 8. Adjacent kernel taps are merged in pairs, so that with linear filtering one
 * texture read stands for two texels. Direction and step come from widthOffset and heightOffset,
 * which drawTexture divides by the current size. Instances come only from create, and initialize
 * must run before the first draw so the program is built.
 */
package com.cyvolix.coolcam.filter.effect;

import android.opengl.GLES20;

import com.cyvolix.coolcam.filter.base.Filter;
import com.cyvolix.coolcam.glessential.shader.ShaderProgram;
import com.cyvolix.coolcam.util.GlUtil;

import java.util.Locale;

public final class GaussianBlurFilter extends Filter {

    private static final double SIGMA = 8.0;
    private static final double TWO_PI = 2.0 * Math.PI;

    /**
     * Holds the generated source; its GL id is valid only after initialize.
     */
    protected ShaderProgram program;

    /**
     * vertical blur step in pixels
     */
    public float heightOffset;

    /**
     * horizontal blur step in pixels
     */
    public float widthOffset;

    /**
     * draw blur image with reduced resolution
     */
    public boolean halfResolution;

    /**
     * blurSize is the kernel radius in taps; create always passes 18 for this sigma.
     */
    private GaussianBlurFilter(int blurSize) {
        program = new ShaderProgram(buildVertexShader(blurSize), buildFragmentShader(blurSize));
        heightOffset = 0f;
        widthOffset = 0f;
        halfResolution = false;
    }

    @Override
    public final void initialize() {
        program.build();
    }

    @Override
    public final void prepareDraw() {
        super.prepareDraw();
        program.use();
        // Attribute binding needs the handles of the program made current by use() just above.
        quad.bindTextureCoords(program.textureCoordHandle);
        quad.bindPositions(program.positionHandle);
    }

    @Override
    public final void release() {
        GLES20.glDeleteProgram(program.id);
    }

    @Override
    public final void drawTexture(int texture) {
        prepareDraw();
        // Converts pixels to texture units, e.g. widthOffset 2 at width 270 gives about 0.0074 per
        // step.
        setUniform(program.id, "texelWidthOffset", widthOffset / width);
        setUniform(program.id, "texelHeightOffset", heightOffset / height);
        GlUtil.bindTexture(texture, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public final void resize(int width, int height) {
        if (!halfResolution) {
            super.resize(width, height);
        } else {
            // This divides by 4, not 2: 1080x1920 becomes 270x480.
            super.resize(width / 4, height / 4);
        }
    }

    private static String buildVertexShader(int blurSize) {
        // Only reachable with a non-positive size, which create never produces; the empty source
        // is returned unvalidated.
        if (blurSize <= 0) {
            return "";
        }
        int blurRadius = blurSize + 1;
        // One slot beyond blurRadius stays 0.0. For an odd blurSize, the last pair reads index
        // blurSize + 1, which gets a zero weight.
        double[] coefficients = new double[blurSize + 2];
        double sum = 0;
        for (int i = 0; i < blurRadius; i++) {
            coefficients[i] = 1.0 / Math.sqrt(Math.pow(SIGMA, 2.0) * TWO_PI)
                    * Math.exp(-Math.pow(i, 2.0) / (Math.pow(SIGMA, 2.0) * 2.0));
            // The centre tap is sampled once, while every other tap is sampled on both sides, so
            // doubling these makes the normalized weights sum to 1.
            if (i == 0) {
                sum += coefficients[i];
            } else {
                sum += 2 * coefficients[i];
            }
        }
        for (int i = 0; i < blurRadius; i++) {
            coefficients[i] /= sum;
        }

        // For blurSize 18 this is min(9, 7) = 7, giving 15 varying coordinates; the remaining
        // pairs are handled in the fragment shader.
        int offsetSize = Math.min(blurSize / 2 + blurSize % 2, 7);
        double[] offset = new double[offsetSize];
        for (int i = 0; i < offsetSize; i++) {
            // Weighted position of taps 2i+1 and 2i+2. For i = 0 with sigma 8, the weights are
            // about 0.9922 and 0.9692, giving (0.9922 + 1.9384) / 1.9614 ≈ 1.494.
            offset[i] = (coefficients[2 * i + 1] * (2 * i + 1) + coefficients[2 * i + 2] * (2 * i + 2))
                      / (coefficients[2 * i + 1] + coefficients[2 * i + 2]);
        }

        StringBuilder sb = new StringBuilder();
        // Locale.US forces a '.' decimal separator in %f, which GLSL requires; a comma locale
        // would break compilation.
        sb.append(String.format(Locale.US,
        "attribute vec4 aPosition;\n" +
        "attribute vec4 aTextureCoord;\n" +
        "uniform float texelWidthOffset;\n" +
        "uniform float texelHeightOffset;\n" +
        "varying vec2 blurCoordinates[%d];\n" +
        "void main(){\n" +
        "\tgl_Position = aPosition;\n" +
        "\tvec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n",
        offsetSize * 2 + 1));
        sb.append("\tblurCoordinates[0] = aTextureCoord.xy;\n");
        for (int i = 0; i < offsetSize; i++) {
            sb.append(String.format(Locale.US,
            "\tblurCoordinates[%d] = aTextureCoord.xy + singleStepOffset * %f;\n" +
            "\tblurCoordinates[%d] = aTextureCoord.xy - singleStepOffset * %f;\n",
            i * 2 + 1, offset[i], i * 2 + 2, offset[i]));
        }
        sb.append("}\n");
        return sb.toString();
    }

    private static String buildFragmentShader(int blurSize) {
        if (blurSize <= 0) {
            return "";
        }
        int blurRadius = blurSize + 1;
        double[] coefficients = new double[blurSize + 2];
        double sum = 0;
        for (int i = 0; i < blurRadius; i++) {
            coefficients[i] = 1.0 / Math.sqrt(Math.pow(SIGMA, 2.0) * TWO_PI)
                    * Math.exp(-Math.pow(i, 2.0) / (Math.pow(SIGMA, 2.0) * 2.0));
            if (i == 0) {
                sum += coefficients[i];
            } else {
                sum += 2 * coefficients[i];
            }
        }
        for (int i = 0; i < blurRadius; i++) {
            coefficients[i] /= sum;
        }

        // This must match the vertex shader's count: the varying array size is declared
        // identically in both.
        int offsetSize0 = blurSize / 2;
        offsetSize0 += blurSize % 2;
        int offsetSize = Math.min(offsetSize0, 7);
        StringBuilder sb = new StringBuilder();
        sb.append(
        "uniform sampler2D sTexture;\n" +
        "uniform highp float texelWidthOffset;\n" +
        "uniform highp float texelHeightOffset;\n");
        sb.append(String.format(Locale.US, "varying highp vec2 blurCoordinates[%d];\n", offsetSize * 2 + 1));

        sb.append("void main(){\n");
        sb.append("\tlowp vec4 sum = vec4(0.0);\n");
        // The pair weight below is the sum of both merged taps, so each read carries two texels'
        // worth.
        sb.append(String.format(Locale.US, "\tsum += texture2D(sTexture, blurCoordinates[0]) * %f;\n", coefficients[0]));
        for (int i = 0; i < offsetSize; i++) {
            sb.append(String.format(Locale.US,
            "\tsum += texture2D(sTexture, blurCoordinates[%d]) * %f;\n" +
            "\tsum += texture2D(sTexture, blurCoordinates[%d]) * %f;\n",
            i * 2 + 1, coefficients[i * 2 + 1] + coefficients[i * 2 + 2],
            i * 2 + 2, coefficients[i * 2 + 1] + coefficients[i * 2 + 2]));
        }

        // samples beyond the varying array are computed in the fragment shader
        if (offsetSize0 > offsetSize) {
            // For blurSize 18, i runs 7 and 8, adding four reads that use coefficients 15 to 18
            // around blurCoordinates[0].
            sb.append("\thighp vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n");
            for (int i = offsetSize; i < offsetSize0; i++) {
                double offset = (coefficients[2 * i + 1] * (2 * i + 1) + coefficients[2 * i + 2] * (2 * i + 2))
                              / (coefficients[2 * i + 1] + coefficients[2 * i + 2]);
                sb.append(String.format(Locale.US,
                "\tsum += texture2D(sTexture, blurCoordinates[0] + singleStepOffset * %f) * %f;\n" +
                "\tsum += texture2D(sTexture, blurCoordinates[0] - singleStepOffset * %f) * %f;\n",
                offset, coefficients[2 * i + 1] + coefficients[2 * i + 2],
                offset, coefficients[2 * i + 1] + coefficients[2 * i + 2]));
            }
        }

        sb.append("\tgl_FragColor = sum;\n}\n");
        return sb.toString();
    }

    public static GaussianBlurFilter create() {
        // radius at which the kernel weight drops to 1/256, rounded up to an even number
        int blurSize = (int) Math.floor(Math.sqrt(Math.pow(SIGMA, 2.0) * -2.0
                       * Math.log(Math.sqrt(Math.pow(SIGMA, 2.0) * TWO_PI) * (1d / 256d))));
        // Adds 1 to an odd size; 18 is already even.
        blurSize += blurSize % 2;
        return new GaussianBlurFilter(blurSize);
    }
}
