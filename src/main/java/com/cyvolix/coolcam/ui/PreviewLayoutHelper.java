/*
 * Positions and colours the camera screen's views for the current preview aspect, capture mode and
 * screen ratio, and turns the control icons to follow the device orientation. updatePreviewLayout
 * picks a preview size string from the video size setting or the indicator index. It sets the
 * preview's top margin and height, and the overlays copy that geometry. It then places the
 * shutter, gallery, switch, progress, mode panel and sliders relative to the indicator layout's
 * margin. Last, it reports the preview size to the camera surface through its layout or resize
 * callback. rotateControls works separately: it turns the display rotation and the orientation
 * field into one angle, applies it to every control, and keeps lastRotation so stickers turn only
 * by the change.
 */
package com.cyvolix.coolcam.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.cyvolix.coolcam.image.singleselector.util.DisplayUtils;
import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.glessential.CameraSurface;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.sticker.StickerItem;
import com.cyvolix.coolcam.sticker.StickerView;
import com.cyvolix.coolcam.util.LayoutCallback;
import com.cyvolix.coolcam.util.ResizeCallback;
import com.cyvolix.coolcam.util.ScreenUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Works on the owning activity's views, which it finds by id on each call, so its methods only do
 * their work once the activity's content view is in place.
 */
public final class PreviewLayoutHelper {
    /**
     * Set from outside, in degrees; rotateControls adds it to the display rotation before
     * inverting the sum.
     */
    public int orientation;
    public final MainActivity activity;

    SharedPreferences prefs;
    /**
     * Starts true and is cleared only by the 4x3 case of the upper branch in updatePreviewLayout,
     * so that branch sets the 4x3 preview geometry and opaque bar colours on its first 4x3 pass
     * only.
     */
    private boolean firstLayout;
    /**
     * The angle rotateControls applied last time; stickers are turned by the difference from it,
     * because their rotate call adds to their current angle rather than setting it.
     */
    private int lastRotation = 0;

    PreviewLayoutHelper(MainActivity activity) {
        this.activity = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        firstLayout = true;
    }

    /**
     * Runs the full layout first, then shows or removes the floating shutter from the stored
     * preference, which is off when never set. GONE also removes the button from the layout, not
     * just from view.
     */
    public final void refreshFloatingButton() {
        updatePreviewLayout();
        boolean showFloating = prefs.getBoolean("preference_floating_camera_button", false);
        View btnFloatingCamera = activity.findViewById(R.id.floating_camera_button);
        if (showFloating) {
            btnFloatingCamera.setVisibility(View.VISIBLE);
        } else {
            btnFloatingCamera.setVisibility(View.GONE);
        }
    }


    /**
     * Every Exception and OutOfMemoryError inside is caught and dropped, so a missing view or a
     * failed cast stops the pass partway. Params already written back stay applied, and the later
     * ones keep their old values.
     */
    public final void updatePreviewLayout() {
        try {
            // Stays "4x3" for any indicator index the chain below does not name.
            String previewSize = "4x3";
            if (activity == null) return;
            // In photo mode the indicator index picks the aspect: 3 gives "fs" or "4x3" by
            // fullScreenRatio, 2 gives "1x1", and 0, 1 and 6 give "4x3".
            if (activity.isVideoMode) {
                // Only the preference default depends on memory. The front camera falls back to
                // VGA at 1024 or less and HD above that. The rear camera falls back to VGA at 1024
                // or less, HD up to 2048, and FHD above. For example, rear at 1536 defaults to
                // "video_size_hd". A stored value always wins over the default.
                String videoSize = activity.glRender.useFrontCamera ? CameraApp.getMemorySize() <= 1024 ?
                        prefs.getString("front_camera_video_size", "video_size_vga") : prefs.getString("front_camera_video_size", "video_size_hd")
                        : CameraApp.getMemorySize() <= 1024 ?
                        prefs.getString("rear_camera_video_size", "video_size_vga") : CameraApp.getMemorySize() > 1024
                        && CameraApp.getMemorySize() <= 2048 ? prefs.getString("rear_camera_video_size", "video_size_hd")
                        : prefs.getString("rear_camera_video_size", "video_size_fhd");
                // Whatever string this returns goes through the switches below, and anything other
                // than "1x1", "4x3" or "fs" takes the full-height default case.
                previewSize = MainActivity.resolveVideoSize(videoSize);
            } else if(IndicatorState.getCurrentIndex() == 3)
                previewSize = MainActivity.fullScreenRatio ? "fs" : "4x3";
            else if(IndicatorState.getCurrentIndex() == 2)
                previewSize = "1x1";
            else if(IndicatorState.getCurrentIndex() == 1)
                previewSize = "4x3";
            else if(IndicatorState.getCurrentIndex() == 0)
                previewSize = "4x3";
            else if(IndicatorState.getCurrentIndex() == 6)
                previewSize = "4x3";
            // Each lookup can return null if the id is absent, and the later dereference then
            // throws inside the try and ends the pass silently.
            final View preview = activity.findViewById(R.id.preview);
            final View civGallery = activity.findViewById(R.id.civ_gallery);
            final View switchCamera = activity.findViewById(R.id.switch_camera);
            final View topBar = activity.findViewById(R.id.top_bar);
            // A measured height; before the first measure pass this is 0, which shifts every
            // margin derived from it.
            final int topBarHeight = topBar.getHeight();
            final View bottomBar = activity.findViewById(R.id.bottom_bar);
            final View zoomLensLayout = activity.findViewById(R.id.zoom_lens_layout);
            final View indicatorLayout = activity.findViewById(R.id.indicator_layout);
            final View ibBeauty = activity.findViewById(R.id.ib_beauty);
            final View stickerView = activity.findViewById(R.id.sticker_view);
            final View blurView = activity.findViewById(R.id.blur_view);
            final View maskSquare1 = activity.findViewById(R.id.mask_square1);
            final View maskSquare2 = activity.findViewById(R.id.mask_square2);
            final View collageIndicatorLayout = activity.findViewById(R.id.rl_collage_indicator);
            final View takePhotoButton = activity.findViewById(R.id.tpb);
            final View progressVideo = activity.findViewById(R.id.video_progress);
            final View longPressTip = activity.findViewById(R.id.long_press_tip);
            final View takePhotoCount = activity.findViewById(R.id.take_photo_count);
            Resources res = activity.getResources();
            // These params objects are changed in place and only take effect when passed back
            // through setLayoutParams further down. The casts assume each view's parent is a
            // RelativeLayout.
            RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams)
                    indicatorLayout.getLayoutParams();
            RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams)
                    preview.getLayoutParams();
            RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams)
                    bottomBar.getLayoutParams();
            RelativeLayout.LayoutParams zoomLayoutParams = (RelativeLayout.LayoutParams)
                    zoomLensLayout.getLayoutParams();
            RelativeLayout.LayoutParams stickerViewParams = (RelativeLayout.LayoutParams)
                    stickerView.getLayoutParams();
            RelativeLayout.LayoutParams takePhotoBtnParams = (RelativeLayout.LayoutParams) takePhotoButton.getLayoutParams();
            RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressVideo.getLayoutParams();
            RelativeLayout.LayoutParams civGalleryParams = (RelativeLayout.LayoutParams) civGallery.getLayoutParams();
            RelativeLayout.LayoutParams switchCameraParams = (RelativeLayout.LayoutParams) switchCamera.getLayoutParams();
            RelativeLayout.LayoutParams blurViewParams = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
            RelativeLayout.LayoutParams maskSquare1Params = (RelativeLayout.LayoutParams)
                    maskSquare1.getLayoutParams();
            RelativeLayout.LayoutParams maskSquare2Params = (RelativeLayout.LayoutParams)
                    maskSquare2.getLayoutParams();
            RelativeLayout.LayoutParams collageIndicatorParams = (RelativeLayout.LayoutParams) collageIndicatorLayout.getLayoutParams();
            RelativeLayout.LayoutParams longPressTipParams = (RelativeLayout.LayoutParams) longPressTip.getLayoutParams();
            RelativeLayout.LayoutParams takePhotoCountParams = (RelativeLayout.LayoutParams) takePhotoCount.getLayoutParams();


            int info_screen_width = ScreenUtils.getScreenWidth();
            int info_screen_height = ScreenUtils.getScreenHeight();
            // Space the beauty button and half the gallery thumbnail need; doubled, it is compared
            // with the room left below a 4:3 preview and the top bar.
            int info_top = ibBeauty.getHeight() + civGallery.getHeight() / 2;
            // Four times the width; divided by 3 it is the height of a full-width 4:3 preview, for
            // example 1080 * 4 / 3 = 1440 px.
            int previewTop = info_screen_width * 4;
            // Example: a 1080x2160 screen with a 150 px top bar leaves 2160 - 1440 - 150 = 570 px.
            // If the beauty button is 120 and the gallery 160, then info_top is 200, and 400 < 570
            // takes this branch. The indicator then sits right under the top bar plus the preview.
            if(info_top*2<info_screen_height - previewTop / 3 - topBarHeight){
               indicatorLayoutParams.topMargin = topBarHeight +previewTop / 3;
                // Ratio tiers: above 2.05 and from 1.9 to 2.05 give the same margins here. Lower
                // ratios start 8 dp up and are then overwritten with 18 dp up for ratios strictly
                // between 1.52 and 1.55, or 38 dp up at 1.52 and below.
                if(MainActivity.screenRatio>2.05) {
                    bottomLayoutParams.topMargin = previewTop / 3;
                    zoomLayoutParams.topMargin = previewTop / 3;
                }else if(MainActivity.screenRatio>1.9&&MainActivity.screenRatio<=2.05) {
                    bottomLayoutParams.topMargin = previewTop / 3;
                    zoomLayoutParams.topMargin = previewTop / 3;
                }else {
                    bottomLayoutParams.topMargin = previewTop / 3 - SizeUtils.dp2px(8);
                    zoomLayoutParams.topMargin = previewTop / 3 - SizeUtils.dp2px(8);
                    if (MainActivity.screenRatio<1.55&&MainActivity.screenRatio>1.52) {
                        bottomLayoutParams.topMargin = previewTop / 3 - SizeUtils.dp2px(18);
                        zoomLayoutParams.topMargin = previewTop / 3 - SizeUtils.dp2px(18);
                    }else if(MainActivity.screenRatio<=1.52){
                        bottomLayoutParams.topMargin = previewTop / 3 - SizeUtils.dp2px(38);
                        zoomLayoutParams.topMargin = previewTop / 3 - SizeUtils.dp2px(38);
                    }

                }
                // "1x1" only recolours the navigation bar and "fs" changes nothing, so in those
                // cases the preview keeps the margin and height it already has. "4x3" places it
                // under the top bar, and any other size stretches it to the screen height.
                switch (previewSize) {
                    case "1x1":
                        // Navigation bar colouring is guarded to Lollipop and newer, the first
                        // level whose Window supports it.
                        if(ScreenUtils.fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            BarUtils.setNavBarColor(activity, res.getColor(R.color.primary_background));
                        }
                        break;
                    case "4x3":
                        // Later 4x3 passes in this branch leave the preview's margin and height as
                        // they are, including whatever an earlier default-case pass set.
                        if (firstLayout) {
                            previewLayoutParams.topMargin = topBarHeight;
                            previewLayoutParams.height = previewTop / 3;
                            topBar.setBackgroundColor(res.getColor(R.color.primary_background));
                            indicatorLayout.setBackgroundColor(res.getColor(R.color.primary_background));
                        }
                        firstLayout = false;

                        if(ScreenUtils.fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            BarUtils.setNavBarColor(activity, res.getColor(R.color.primary_background));
                        }

                        break;
                    case "fs":
                        break;
                    default:
                        // Full-height preview from the very top. With a navigation bar on a
                        // fullScreen device it takes the screen height; otherwise it adds the
                        // bar's height, for example 2160 + 126 = 2286 px. The top bar and
                        // indicator get translucent backgrounds.
                        previewLayoutParams.topMargin = 0;
                        if (ScreenUtils.hasNavigationBar(CameraApp.getAppContext())) {
                            if(ScreenUtils.fullScreen) {
                                //全面屏
                                previewLayoutParams.height = info_screen_height;
                                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    BarUtils.setNavBarColor(activity, res.getColor(R.color.primary_background));
                                }
                            } else
                            // extend the preview by the navigation bar height
                                previewLayoutParams.height = BarUtils.getNavBarHeight() + info_screen_height;
                        } else
                            previewLayoutParams.height = info_screen_height;
                        topBar.setBackgroundColor(res.getColor(R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(0x2059524D);
                }
            }else {
                // The indicator goes at width * 4 / 3 from the top, directly under a 4:3 preview
                // that starts at 0. For example, 1440 px on a 1080-wide screen gives a bottom bar
                // and zoom margin of 1440 px minus 40 dp at ratio 2.0. Both arms of this check
                // assign the same values.
                if(((ibBeauty.getHeight() + civGallery.getHeight() / 2)*2)<((info_screen_height - previewTop / 3))) {
                    indicatorLayoutParams.topMargin =  (ScreenUtils.getScreenWidth() * 4 / 3);
                    if(MainActivity.screenRatio>2.05) {
                        bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40);
                        zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40);
                    }else if(MainActivity.screenRatio>1.9&&MainActivity.screenRatio<=2.05) {
                        bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40);
                        zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40);
                    }else{
                        bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(45);
                        zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(45);
                        if (MainActivity.screenRatio<1.55&&MainActivity.screenRatio>1.52) {
                            bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(55);
                            zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(55);

                        }else if(MainActivity.screenRatio<=1.52) {
                            bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(75);
                            zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(75);

                        }
                    }
                }else {
                    indicatorLayoutParams.topMargin =  (ScreenUtils.getScreenWidth() * 4 / 3);
                    if(MainActivity.screenRatio>2.05) {
                        bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40);
                        zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40);
                    }else if(MainActivity.screenRatio>1.9&&MainActivity.screenRatio<=2.05) {
                        bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40);
                        zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(40);
                    }else{
                        bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(45);
                        zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(45);
                        if (MainActivity.screenRatio<1.55&&MainActivity.screenRatio>1.52) {
                            bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(55);
                            zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(55);

                        }else if(MainActivity.screenRatio<=1.52) {
                            bottomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(75);
                            zoomLayoutParams.topMargin = indicatorLayoutParams.topMargin - SizeUtils.dp2px(75);

                        }
                    }
                }
                // Same cases as the upper switch, but here the 4x3 preview starts at the top under
                // a translucent top bar.
                switch (previewSize) {
                    case "1x1":
                        if(ScreenUtils.fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            BarUtils.setNavBarColor(activity, res.getColor(R.color.primary_background));
                        }
                        break;
                    case "4x3":
                        // firstLayout is not cleared in this branch, so this geometry is applied
                        // on every 4x3 pass until an upper-branch 4x3 pass clears it.
                        if (firstLayout) {
                            previewLayoutParams.topMargin = 0;
                            previewLayoutParams.height = previewTop / 3;
                            topBar.setBackgroundColor(res.getColor(R.color.translucent_bar_background));
                            indicatorLayout.setBackgroundColor(res.getColor(R.color.primary_background));
                        }

                        if(ScreenUtils.fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            BarUtils.setNavBarColor(activity, res.getColor(R.color.primary_background));
                        }

                        break;
                    case "fs":
                        break;
                    default:
                        previewLayoutParams.topMargin = 0;
                        if (ScreenUtils.hasNavigationBar(CameraApp.getAppContext())) {
                            if(ScreenUtils.fullScreen) {
                                //全面屏
                                previewLayoutParams.height = info_screen_height;
                                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    BarUtils.setNavBarColor(activity, res.getColor(R.color.primary_background));
                                }
                            } else
                            // extend the preview by the navigation bar height
                                previewLayoutParams.height = BarUtils.getNavBarHeight() + info_screen_height;
                        } else
                            previewLayoutParams.height = info_screen_height;
                        topBar.setBackgroundColor(res.getColor(R.color.translucent_bar_background));
                        indicatorLayout.setBackgroundColor(0x2059524D);
                }
            }
            // The sticker, collage indicator and blur views copy the preview's final margin and
            // height so they cover it exactly, which is why this comes after the switches.
            stickerViewParams.topMargin = previewLayoutParams.topMargin;
            stickerViewParams.height = previewLayoutParams.height;
            preview.setLayoutParams(previewLayoutParams);
            stickerView.setLayoutParams(stickerViewParams);
            collageIndicatorParams.topMargin = previewLayoutParams.topMargin;
            collageIndicatorParams.height = previewLayoutParams.height;
            collageIndicatorLayout.setLayoutParams(collageIndicatorParams);
            blurViewParams.topMargin = stickerViewParams.topMargin;
            blurViewParams.height = stickerViewParams.height;
            blurView.setLayoutParams(blurViewParams);
            // The space below the indicator is screen height minus indicator margin minus the
            // shutter height, and divide is a sixth of it. Each control is centred in its own
            // space and pushed down by divide. Example: 2160 - 1590 - 200 = 370, divide 61, and
            // the shutter top is 1590 + 185 + 61 = 1836. This uses the indicator margin before the
            // ratio adjustment below.
            int divide = (info_screen_height - indicatorLayoutParams.topMargin-takePhotoButton.getHeight()) / 6;
            takePhotoBtnParams.topMargin = indicatorLayoutParams.topMargin +
            ((info_screen_height - indicatorLayoutParams.topMargin- takePhotoButton.getHeight())) / 2+divide;
            progressParams.topMargin = indicatorLayoutParams.topMargin +
            ((info_screen_height - indicatorLayoutParams.topMargin- progressVideo.getHeight())) / 2+divide;
            civGalleryParams.topMargin = indicatorLayoutParams.topMargin +
            ((info_screen_height - indicatorLayoutParams.topMargin- civGallery.getHeight())) / 2+divide;
            switchCameraParams.topMargin = indicatorLayoutParams.topMargin +
                    ((info_screen_height - indicatorLayoutParams.topMargin- switchCamera.getHeight())) / 2+divide;
            // The indicator itself is moved only after the controls are placed: 30 dp down above
            // ratio 2.05, 25 dp down from 1.9 to 2.05, otherwise 10 dp up, plus a further 15 or 35
            // dp up on the narrowest tiers. The long-press tip, photo count and mode panel below
            // use this adjusted margin.
            if(MainActivity.screenRatio>2.05) {
                indicatorLayoutParams.topMargin += Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 30));
                indicatorLayout.setLayoutParams(indicatorLayoutParams);
            }else if(MainActivity.screenRatio>1.9&&MainActivity.screenRatio<=2.05) {
                indicatorLayoutParams.topMargin += Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 25));
                indicatorLayout.setLayoutParams(indicatorLayoutParams);
            }else {
                indicatorLayoutParams.topMargin -= Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 10));
                indicatorLayout.setLayoutParams(indicatorLayoutParams);
                if (MainActivity.screenRatio<1.55&&MainActivity.screenRatio>1.52) {
                    indicatorLayoutParams.topMargin -= Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 15));
                    indicatorLayout.setLayoutParams(indicatorLayoutParams);
                }else if(MainActivity.screenRatio<=1.52){
                    indicatorLayoutParams.topMargin -= Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 35));
                    indicatorLayout.setLayoutParams(indicatorLayoutParams);
                }
            }
            // A further 10 dp lift for the bottom bar and zoom layout; the exposure and colour
            // temperature sliders below read this reduced margin.
            bottomLayoutParams.topMargin-= SizeUtils.dp2px(10);
            bottomBar.setLayoutParams(bottomLayoutParams);
            zoomLayoutParams.topMargin = zoomLayoutParams.topMargin- SizeUtils.dp2px(10);
            zoomLensLayout.setLayoutParams(zoomLayoutParams);
            //长按拍摄文字提示
            longPressTipParams.topMargin = indicatorLayoutParams.topMargin -  Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 60));
            //拍照数量
            if(MainActivity.screenRatio>1.9){
                // Above ratio 1.9 the photo counter sits 130 dp above the adjusted indicator for
                // index 1 and 140 dp for other modes, while the long-press tip is always 60 dp
                // above it.
                if(IndicatorState.getCurrentIndex()==1){
                    takePhotoCountParams.topMargin = indicatorLayoutParams.topMargin -  Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 130));
                }else {
                    takePhotoCountParams.topMargin = indicatorLayoutParams.topMargin -  Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 140));
                }
            }else {
                // At ratio 1.9 and below the photo counter sits 90 dp above the indicator for
                // index 1 and 110 dp for other modes.
                if(IndicatorState.getCurrentIndex()==1){
                    takePhotoCountParams.topMargin = indicatorLayoutParams.topMargin -  Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 90));
                }else {
                    takePhotoCountParams.topMargin = indicatorLayoutParams.topMargin -  Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 110));
                }
            }
            // All the position params are written back together here, so a failure earlier in the
            // pass leaves these controls where they were.
            takePhotoButton.setLayoutParams(takePhotoBtnParams);
            progressVideo.setLayoutParams(progressParams);
            civGallery.setLayoutParams(civGalleryParams);
            switchCamera.setLayoutParams(switchCameraParams);
            longPressTip.setLayoutParams(longPressTipParams);
            takePhotoCount.setLayoutParams(takePhotoCountParams);

            // The effect, filter, sticker and beauty panels get opaque backgrounds with the tab
            // divider hidden for "1x1" and "4x3", and translucent backgrounds for any other size.
            RecyclerView effectList = (RecyclerView) activity.findViewById(R.id.effect_list);
            RecyclerView filterList = (RecyclerView) activity.findViewById(R.id.filter_list);
            RecyclerView onlineEffectList = (RecyclerView) activity.findViewById(R.id.online_effect_list);
            RecyclerView stickerList = (RecyclerView) activity.findViewById(R.id.sticker_list);
            RecyclerView stickerTabList = (RecyclerView) activity.findViewById(R.id.sticker_tab_list);
            FrameLayout beautyLayout = (FrameLayout) activity.findViewById(R.id.beauty_layout);
            View stickerTabDivider = activity.findViewById(R.id.sticker_tab_divider);
            View effectTopDivider = activity.findViewById(R.id.effect_top_divider);
            View effectBottomDivider = activity.findViewById(R.id.effect_bottom_divider);
            if (previewSize.equals("1x1")) {
                stickerTabDivider.setVisibility(View.GONE);
                effectList.setBackgroundColor(res.getColor(R.color.effect_background));
                onlineEffectList.setBackgroundColor(res.getColor(R.color.effect_background));
                filterList.setBackgroundColor(res.getColor(R.color.effect_background));
                stickerList.setBackgroundColor(res.getColor(R.color.effect_background));
                effectTopDivider.setBackgroundColor(res.getColor(R.color.effect_background));
                effectBottomDivider.setBackgroundColor(res.getColor(R.color.effect_background));
                stickerTabList.setBackgroundColor(res.getColor(R.color.effect_tab_background));
                beautyLayout.setBackgroundColor(res.getColor(R.color.primary_background));
                // Only sent when fullModeDisabled is set; it reaches receivers registered with
                // LocalBroadcastManager in this process, once for each 1x1 or 4x3 pass.
                if (CameraApp.fullModeDisabled)
                    LocalBroadcastManager.getInstance(CameraApp.getAppContext())
                            .sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
            } else if (previewSize.equals("4x3")) {
                stickerTabDivider.setVisibility(View.GONE);
                effectList.setBackgroundColor(res.getColor(R.color.effect_background));
                onlineEffectList.setBackgroundColor(res.getColor(R.color.effect_background));
                filterList.setBackgroundColor(res.getColor(R.color.effect_background));
                stickerList.setBackgroundColor(res.getColor(R.color.effect_background));
                effectTopDivider.setBackgroundColor(res.getColor(R.color.effect_background));
                effectBottomDivider.setBackgroundColor(res.getColor(R.color.effect_background));
                stickerTabList.setBackgroundColor(res.getColor(R.color.effect_tab_background));
                beautyLayout.setBackgroundColor(res.getColor(R.color.primary_background));
                if (CameraApp.fullModeDisabled)
                    LocalBroadcastManager.getInstance(CameraApp.getAppContext())
                            .sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
            } else {
                // With sticker tabs shown, the divider is hidden while the filter list or beauty
                // layout is visible, and shown otherwise; without sticker tabs it is always shown.
                if (activity != null)
                    if (activity.showStickerTabs) {
                        if (filterList.getVisibility() == View.VISIBLE || beautyLayout.getVisibility() == View.VISIBLE)
                            stickerTabDivider.setVisibility(View.GONE);
                        else
                            stickerTabDivider.setVisibility(View.VISIBLE);
                    } else
                        stickerTabDivider.setVisibility(View.VISIBLE);
                effectList.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                onlineEffectList.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                filterList.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                stickerList.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                stickerTabList.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                effectTopDivider.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                effectBottomDivider.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
                beautyLayout.setBackgroundColor(res.getColor(R.color.translucent_effect_background));
            }
            // The mask squares' params are written back unchanged; this method never edits them.
            maskSquare1.setLayoutParams(maskSquare1Params);
            maskSquare2.setLayoutParams(maskSquare2Params);
           //模式选择布局
            final RelativeLayout proMode = (RelativeLayout) activity.findViewById(R.id.pro_mode);
            RelativeLayout.LayoutParams proModeParams = (RelativeLayout.LayoutParams) proMode.getLayoutParams();
            // Places the mode panel its own measured height above the adjusted indicator, with an
            // extra 50 dp gap above ratio 2.05 and 25 dp from 1.9 to 2.05. Before measurement
            // getHeight is 0, so the panel's bottom edge sits on the indicator line.
            if(MainActivity.screenRatio>2.05) {
                proModeParams.topMargin = indicatorLayoutParams.topMargin - proMode.getHeight() -
                        Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 50));
            }else if(MainActivity.screenRatio>1.9&&MainActivity.screenRatio<=2.05) {
                proModeParams.topMargin = indicatorLayoutParams.topMargin - proMode.getHeight() -
                        Math.round(DisplayUtils.dpToPx(CameraApp.getAppContext(), 25));
            }else {
                proModeParams.topMargin = indicatorLayoutParams.topMargin - proMode.getHeight();
            }
            proMode.setLayoutParams(proModeParams);
            //调节Seekbar
            final View rlExposure = activity.findViewById(R.id.rl_exposure);

            RelativeLayout.LayoutParams rlExposureParams = (RelativeLayout.LayoutParams) rlExposure.getLayoutParams();

            // The exposure row and colour temperature bar sit 2 dp and 7 dp below the bottom bar's
            // final top margin, so they move with it.
            rlExposureParams.topMargin = bottomLayoutParams.topMargin + SizeUtils.dp2px(2);

            rlExposure.setLayoutParams(rlExposureParams);

            final View sbColorTemperature = activity.findViewById(R.id.sb_color_temperature);

            RelativeLayout.LayoutParams sbColorTemperatureParams = (RelativeLayout.LayoutParams) sbColorTemperature.getLayoutParams();
            sbColorTemperatureParams.topMargin = bottomLayoutParams.topMargin + SizeUtils.dp2px(7);
            sbColorTemperature.setLayoutParams(sbColorTemperatureParams);
            // Runs on every layout pass so the video timer's anchor follows whether the pro mode
            // panel is showing.
            updateVideoTimeLayout();
            // Only a positive height is reported; MATCH_PARENT and WRAP_CONTENT are negative
            // constants, so a preview still using one is skipped. The width is always the screen
            // width. When a layout callback exists the return skips the resize callback, so at
            // most one of them is called.
            int newHeight = previewLayoutParams.height;
            if (newHeight > 0) {
                CameraSurface cameraSurface = activity.cameraSurface;
                LayoutCallback layoutCallback = cameraSurface.layoutCallback;
                ResizeCallback resizeCallback = cameraSurface.resizeCallback;
                if (layoutCallback != null) {
                    layoutCallback.onLayout(info_screen_width, newHeight);
                    return;
                }
                if (resizeCallback != null) {
                    resizeCallback.onResize(info_screen_width, newHeight);
                }
            }
        }catch (Exception e){

        }catch (OutOfMemoryError oe){

        }
    }

    /**
     * Anchors the video timer below the top bar, or below the cancel-pro-mode view while pro mode
     * is visible. addRule on BELOW replaces the previous anchor, so toggling does not pile up
     * rules.
     */
    public final void updateVideoTimeLayout() {
        final View videoTime = activity.findViewById(R.id.ll_video_time);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoTime.getLayoutParams();
        if (!activity.isProModeVisible()) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.top_bar);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.cancel_pro_mode);
        }
        videoTime.setLayoutParams(layoutParams);
    }

    /**
     * Turns the display's rotation constant into degrees, then computes (360 - (orientation +
     * display) % 360) % 360. For example, orientation 90 with display 0 gives 270, and orientation
     * 0 gives 0 rather than 360 because of the outer modulo.
     */
    public final void rotateControls() {
        int displayRotation;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                displayRotation = 90;
                break;
            case Surface.ROTATION_180:
                displayRotation = 180;
                break;
            case Surface.ROTATION_270:
                displayRotation = 270;
                break;
            case Surface.ROTATION_0:
            default:
                displayRotation = 0;
                break;
        }
        int layoutRotation = (360 - ((orientation + displayRotation) % 360)) % 360;
        View ibFlash = activity.findViewById(R.id.ib_flash);
        rotateView(ibFlash, layoutRotation);
        rotateView(activity.findViewById(R.id.ib_prime), layoutRotation);
        rotateView(activity.findViewById(R.id.ib_ratio), layoutRotation);
        rotateView(activity.findViewById(R.id.ib_more), layoutRotation);
        rotateView(activity.findViewById(R.id.ib_beauty), layoutRotation);
        rotateView(activity.findViewById(R.id.ib_filter), layoutRotation);
        rotateView(activity.findViewById(R.id.switch_camera), layoutRotation);
        rotateView(activity.findViewById(R.id.ib_compare), layoutRotation);
        rotateView(activity.findViewById(R.id.ib_random_filter), layoutRotation);
        rotateView(activity.findViewById(R.id.civ_gallery), layoutRotation);
        rotateView(activity.findViewById(R.id.ib_led), layoutRotation);
        rotateView(activity.findViewById(R.id.ib_sticker), layoutRotation);
        rotateView(activity.findViewById(R.id.ll_video_time), layoutRotation);
        rotateView(activity.findViewById(R.id.rear_zoom), layoutRotation);
        rotateView(activity.findViewById(R.id.front_zoom), layoutRotation);
        rotateView(activity.findViewById(R.id.take_photo_count), layoutRotation);
        rotateView(activity.findViewById(R.id.show_message), layoutRotation);
        // The bottom overlay's views go through the same helper as the single controls above.
        rotateViews(activity.bottomOverlay.overlayView, layoutRotation);

        // Stickers take the change since the last call; for example, going from 0 to 270 turns
        // each by 270, with no shortest-path wrapping. The invalidate redraws the view with the
        // new angles, and lastRotation is updated last so the next call measures from this angle.
        StickerView stickerView = (StickerView) activity.findViewById(R.id.sticker_view);
        LinkedHashMap<Integer, StickerItem> map = stickerView.getBank();
        for (Integer integer : map.keySet()) {
            map.get(integer).rotate(layoutRotation - lastRotation);
        }
        stickerView.invalidate();
        lastRotation = layoutRotation;
    }

    /**
     * Applies one target angle to each view in the list, with the same short-turn handling for
     * each.
     */
    private static void rotateViews(ArrayList<View> views, float degree) {
        for (View view : views) {
            rotateView(view, degree);
        }
    }

    /**
     * Converts the absolute target into a turn relative to the view's current rotation, then wraps
     * it into roughly plus or minus 181 degrees. For example, current 0 and target 270 gives 270,
     * which becomes -90. The 100 ms animation eases in and out.
     */
    private static void rotateView(View view, float degree) {
        degree -= view.getRotation();
        //为了避免转多了,例如从170度转到-170度，这样转回去就要340度了
        if (degree > 181) {
            degree -= 360;
        } else if (degree < -181) {
            degree += 360;
        }
        view.animate().rotationBy(degree).setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

}
