package com.cyvolix.coolcam.glessential.shader;

import android.opengl.GLES20;

import com.cyvolix.coolcam.util.GlUtil;

/**
 * A vertex and fragment shader pair. The sources are kept at construction; build() compiles and
 * links them on the GL thread and looks up the attributes aPosition and aTextureCoord and the
 * sampler sTexture.
 */
public final class ShaderProgram {

    /**
     * Passes positions and texture coordinates through.
     */
    public static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    textureCoordinate = aTextureCoord.xy;\n"
            + "}\n";

    /**
     * Copies the input texture.
     */
    public static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, textureCoordinate);\n"
            + "}\n";

    public int id;
    public int positionHandle;
    public int textureCoordHandle;
    public int textureLocation;

    private final String vertexSource;
    private final String fragmentSource;

    public ShaderProgram(String vertexSource, String fragmentSource) {
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }

    public void build() {
        id = GlUtil.createProgram(vertexSource, fragmentSource);
        positionHandle = GLES20.glGetAttribLocation(id, "aPosition");
        textureCoordHandle = GLES20.glGetAttribLocation(id, "aTextureCoord");
        textureLocation = GLES20.glGetUniformLocation(id, "sTexture");
    }

    public void use() {
        GLES20.glUseProgram(id);
    }
}
