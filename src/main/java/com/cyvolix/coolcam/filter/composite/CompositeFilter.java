/*
 * Runs a fixed chain through FilterGroup: fast blur, a Gaussian pass along y, then one along x,
 * both at reduced size, then a plain DefaultFilter pass. A shrunken MutedColorFilter is kept
 * outside the group. Every lifecycle call goes to the group first and then to that extra layer.
 */
package com.cyvolix.coolcam.filter.composite;

import android.content.Context;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.filter.base.DefaultFilter;
import com.cyvolix.coolcam.filter.base.FilterGroup;
import com.cyvolix.coolcam.filter.effect.GaussianBlurFilter;
import com.cyvolix.coolcam.filter.preset.effect.FastBlurFilter;
import com.cyvolix.coolcam.indicator.IndicatorState;

public final class CompositeFilter extends FilterGroup {

    private MutedColorFilter mutedFilter;

    public CompositeFilter(Context context) {
        FastBlurFilter fastBlur = new FastBlurFilter(context);
        fastBlur.enabled = true;
        addFilter(fastBlur);

        // Only heightOffset is set, so texelWidthOffset stays zero and this pass samples along y
        // only; blurW below does the x direction.
        GaussianBlurFilter blurH = GaussianBlurFilter.create();
        blurH.heightOffset = 2f;
        blurH.halfResolution = true;
        addFilter(blurH);

        GaussianBlurFilter blurW = GaussianBlurFilter.create();
        blurW.widthOffset = 2f;
        blurW.halfResolution = true;
        addFilter(blurW);

        DefaultFilter defaultFilter = new DefaultFilter(context);
        addFilter(defaultFilter);

        mutedFilter = new MutedColorFilter(context).withMutedColors();
        // With this flag set, MutedColorFilter.prepareDraw skips DefaultFilter's preparation
        // entirely.
        mutedFilter.skipDraw = true;
    }

    @Override
    public final void drawTexture(int texture) {
        super.drawTexture(texture);
        // The muted layer is handed the original input texture, not the group's output.
        mutedFilter.drawTexture(texture);
    }

    @Override
    public final void initialize() {
        super.initialize();
        // The muted layer is not in the group, so initialize, resize and release must each be
        // forwarded by hand, or it would miss them.
        mutedFilter.initialize();
    }

    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
        // in indicator mode 2 the muted layer gets a taller frame
        if (IndicatorState.getCurrentIndex() == 2 && !CameraApp.fullScreen) {
            // The passed height is ignored here, e.g. width 1080 gives Math.round(1782.0) = 1782.
            mutedFilter.resize(width, Math.round(width * 1.65f));
        } else {
            mutedFilter.resize(width, height);
        }
    }

    @Override
    public final void release() {
        super.release();
        mutedFilter.release();
    }
}
