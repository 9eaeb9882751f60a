/*
 * Draws DefaultFilter output on a smaller quad. withMutedColors rescales a copy of the quad's
 * vertices and installs the shrunk buffer, while skipDraw lets the owner suppress DefaultFilter's
 * draw preparation. Both the scaling and CompositeFilter's resize read the same indicator mode and
 * full-screen flag, so they agree only if neither changes in between.
 */
package com.cyvolix.coolcam.filter.composite;

import android.content.Context;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.filter.base.DefaultFilter;
import com.cyvolix.coolcam.glessential.geometry.Quad;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.util.BufferUtil;

public final class MutedColorFilter extends DefaultFilter {

    /**
     * skip the draw preparation when set
     */
    boolean skipDraw = false;

    public MutedColorFilter(Context context) {
        super(context);
    }

    @Override
    public final void prepareDraw() {
        // When skipDraw is false this behaves exactly like DefaultFilter.
        if (!skipDraw)
            super.prepareDraw();
    }

    /**
     * Shrinks the vertices to 60%; in indicator mode 2 the y coordinates are shrunk further.
     */
    public final MutedColorFilter withMutedColors() {
        // cm aliases the shared quad; only its buffer is replaced below.
        Quad cm = quad;
        float[] ncm = new float[cm.vertices.length];
        System.arraycopy(cm.vertices, 0, ncm, 0, cm.vertices.length);
        // The mode is read once, at call time; a later mode change does not rescale the buffer.
        if (IndicatorState.getCurrentIndex() == 2 && !CameraApp.fullScreen) {
            // With three floats per vertex, indices 1, 4, 7 and 10 are each vertex's second
            // component. For example, 1.0 becomes 0.6 and then 0.6 / 1.45 ≈ 0.414. Indices past 11
            // match no case and stay unscaled in this branch.
            for (int i = 0; i < ncm.length; i++) {
                switch (i) {
                    case 0:
                        ncm[0] *= 0.6f;
                        break;
                    case 1:
                        ncm[1] *= 0.6f;
                        ncm[1] /= 1.45f;
                        break;
                    case 2:
                        ncm[2] *= 0.6f;
                        break;
                    case 3:
                        ncm[3] *= 0.6f;
                        break;
                    case 4:
                        ncm[4] *= 0.6f;
                        ncm[4] /= 1.45f;
                        break;
                    case 5:
                        ncm[5] *= 0.6f;
                        break;
                    case 6:
                        ncm[6] *= 0.6f;
                        break;
                    case 7:
                        ncm[7] *= 0.6f;
                        ncm[7] /= 1.45f;
                        break;
                    case 8:
                        ncm[8] *= 0.6f;
                        break;
                    case 9:
                        ncm[9] *= 0.6f;
                        break;
                    case 10:
                        ncm[10] *= 0.6f;
                        ncm[10] /= 1.45f;
                        break;
                    case 11:
                        ncm[11] *= 0.6f;
                        break;
                }
            }
        } else {
            for (int i = 0; i < ncm.length; i++) {
                ncm[i] *= 0.6f;
            }
        }
        // cm.vertices itself is untouched, so calling this again scales from the original values
        // instead of compounding to 0.36.
        cm.buffer = BufferUtil.toFloatBuffer(ncm);
        return this;
    }
}
