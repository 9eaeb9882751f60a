package com.cyvolix.coolcam.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.cyvolix.coolcam.util.ScreenUtils;

/**
 * The GL view the preview is drawn in, with an OpenGL ES 2 context. When it is laid out wider than
 * the screen, the layout offset listener is told half the excess, to keep the preview centred.
 */
public class GLRootView extends GLSurfaceView {
    private OnLayoutOffsetListener layoutOffsetListener;

    public GLRootView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public final void setOnLayoutOffsetListener(OnLayoutOffsetListener listener) {
        this.layoutOffsetListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (layoutOffsetListener != null) {
            layoutOffsetListener.onOffsetChanged(Math.max(0, (w - ScreenUtils.getScreenWidth()) / 2));
        }
    }

    public interface OnLayoutOffsetListener {
        void onOffsetChanged(int offset);
    }
}
