package com.cyvolix.coolcam.filter.base;

import android.content.Context;
import android.opengl.GLES20;

import com.cyvolix.coolcam.glessential.shader.ShaderProgram;
import com.cyvolix.coolcam.util.GlUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A filter drawn by one fragment shader over the built-in vertex shader. The default draw sets
 * the Shadertoy-style uniforms iResolution (vec3) and iGlobalTime (seconds since construction),
 * which shaders may declare or leave out.
 */
public class ShaderFilter extends Filter {

    protected ShaderProgram program;

    private final long startTime = System.currentTimeMillis();

    /**
     * Reads the fragment shader from the assets; a missing asset throws IllegalStateException.
     */
    public ShaderFilter(Context context, String fragmentShaderPath) {
        this(new ShaderProgram(ShaderProgram.VERTEX_SHADER, readAsset(context, fragmentShaderPath)));
    }

    protected ShaderFilter(ShaderProgram program) {
        this.program = program;
    }

    @Override
    public void initialize() {
        program.build();
    }

    /**
     * Makes the program current and binds the quad to its attributes, ready for glDrawArrays.
     */
    protected void useProgram() {
        program.use();
        quad.bindPositions(program.positionHandle);
        quad.bindTextureCoords(program.textureCoordHandle);
    }

    @Override
    public void drawTexture(int texture) {
        onDraw(texture);
    }

    @Override
    public void onDraw(int texId) {
        useProgram();
        setUniforms();
        bindInput(texId);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Runs after useProgram in the default draw; subclasses add their own uniforms here.
     */
    protected void setUniforms() {
        setUniform(program.id, "iResolution", new float[]{width, height, 1.0f});
        setUniform(program.id, "iGlobalTime", (System.currentTimeMillis() - startTime) / 1000.0f);
    }

    protected void bindInput(int texId) {
        GlUtil.bindTexture(texId, GLES20.GL_TEXTURE0, program.textureLocation, 0);
    }

    @Override
    public void release() {
        GLES20.glDeleteProgram(program.id);
    }

    private static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("missing shader " + path, e);
        }
    }
}
