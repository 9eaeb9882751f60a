/*
 * Applies the shooting modes of the mode strip when it moves by itself
 * (IndicatorState.autoScroll); user swipes and tab clicks go through prepareCapture instead.
 * onPageSelected sets the controls for the new page: the ratio icon, colour temperature, LED
 * exposure bar, collage and ratio buttons, lens row and shutter kind. It then queues
 * PageEnterRunnable. onPageChanged sets the preview ratio and the CameraApp video flags, then
 * calls the page's init method, which runs enterPage. Both read and write the activity's views and
 * fields directly, so they must run on the main thread.
 */
package com.cyvolix.coolcam.ui;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.indicator.IndicatorView;

final class IndicatorPageListener implements IndicatorView.PageChangeListener {
    final MainActivity activity;

    IndicatorPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int page) {
        // With autoScroll clear the event is ignored entirely, including the PageEnterRunnable
        // post at the end.
        if (IndicatorState.autoScroll) {
            // Visibility codes below: 0 is VISIBLE, 4 is INVISIBLE (the view keeps its space), 8
            // is GONE.
            switch (page) {
                case 0:
                    // collageButton2, ratioButton and indicatorLayout2 are null-checked before
                    // every use. frontFlashButton, collageIndicator, glRender and cameraController
                    // are not, so they must be set whenever the branches that use them run.
                    this.activity.initRatio();
                    if (this.activity.collageButton2 != null) {
                        this.activity.collageButton2.setVisibility(8);
                    }

                    if (this.activity.ratioButton != null) {
                        this.activity.ratioButton.setVisibility(8);
                    }

                    if (this.activity.indicatorLayout2 != null) {
                        this.activity.indicatorLayout2.setVisibility(4);
                    }

                    // Pages 0 to 3 and 6 call updateVideoPage only when onVideoPage is set. Pages 4
                    // and 5 call it only when onVideoPage is clear.
                    if (this.activity.onVideoPage) {
                        // updateVideoPage recomputes onVideoPage from
                        // IndicatorState.getCurrentIndex() rather than flipping it, then resets
                        // the shutter icon and flash buttons. For example, a fling from page 4 to
                        // page 0 leaves onVideoPage true, so this call sets it false and shows the
                        // photo shutter.
                        this.activity.updateVideoPage();
                    }
                    break;
                case 1:
                    this.activity.initRatio();
                    // Page 1 closes the colour temperature slider and deselects its button;
                    // enterPage, reached through onPageChanged, hides the button itself on pages
                    // below 3 and above 5.
                    this.activity.hideColorTemperature();
                    if (this.activity.collageButton2 != null) {
                        this.activity.collageButton2.setVisibility(8);
                    }

                    if (this.activity.ratioButton != null) {
                        this.activity.ratioButton.setVisibility(8);
                    }

                    if (this.activity.indicatorLayout2 != null) {
                        this.activity.indicatorLayout2.setVisibility(4);
                    }

                    if (this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }
                    break;
                case 2:
                    this.activity.initRatio();
                    // isBrightnessBarVisible reads the front LED exposure bar (seekBar). Hiding it
                    // here also hides its plus and minus buttons but leaves frontFlashButton
                    // selected, so the lens-row checks below still leave the row as it is.
                    if (this.activity.isBrightnessBarVisible()) {
                        this.activity.hideBrightnessControls();
                    }

                    this.activity.hideColorTemperature();
                    if (this.activity.collageButton2 != null) {
                        this.activity.collageButton2.setVisibility(8);
                    }

                    if (this.activity.ratioButton != null) {
                        this.activity.ratioButton.setVisibility(8);
                    }

                    // The indicator row is made visible only when no countdown is running and
                    // frontFlashButton is not selected. Otherwise its visibility is left as it was,
                    // not hidden.
                    if (this.activity.indicatorLayout2 != null && !this.activity.countdownActive && !this.activity.frontFlashButton.isSelected()) {
                        this.activity.indicatorLayout2.setVisibility(0);
                    }

                    if (this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }
                    break;
                case 3:
                    this.activity.initRatio();
                    // initColorTemperature shows the colour temperature button and turns on the
                    // renderer's white balance; pages 3, 4 and 5 do this here and again in
                    // onPageChanged.
                    this.activity.initColorTemperature();
                    if (this.activity.isBrightnessBarVisible()) {
                        this.activity.hideBrightnessControls();
                    }

                    if (this.activity.collageButton2 != null) {
                        // Page 3 is the only page that shows the collage and ratio buttons,
                        // matching initControlState, which shows them only when the current index
                        // is 3.
                        this.activity.collageButton2.setVisibility(0);
                    }

                    if (this.activity.ratioButton != null) {
                        this.activity.ratioButton.setVisibility(0);
                    }

                    if (this.activity.indicatorLayout2 != null && !this.activity.countdownActive && !this.activity.frontFlashButton.isSelected()) {
                        this.activity.indicatorLayout2.setVisibility(0);
                    }

                    if (this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    // mRecordHeld is set by a volume key held down in onKeyDown. handleVolumeKeyUp
                    // clears it and ends the long press, so landing on pages 3, 4 or 6 ends what
                    // the key started; pages 0, 1, 2 and 5 leave it running.
                    if (this.activity.mRecordHeld) {
                        this.activity.handleVolumeKeyUp();
                    }
                    break;
                case 4:
                    this.activity.initRatio();
                    this.activity.initColorTemperature();
                    if (this.activity.isBrightnessBarVisible()) {
                        this.activity.hideBrightnessControls();
                    }

                    if (this.activity.collageButton2 != null) {
                        this.activity.collageButton2.setVisibility(8);
                    }

                    if (this.activity.ratioButton != null) {
                        this.activity.ratioButton.setVisibility(8);
                    }

                    if (this.activity.indicatorLayout2 != null && !this.activity.countdownActive && !this.activity.frontFlashButton.isSelected()) {
                        this.activity.indicatorLayout2.setVisibility(0);
                    }

                    // On the video pages updateVideoPage runs only when the flag still says photo,
                    // so arriving from pages 0 to 3 or 6 switches the shutter to record.
                    if (!this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    // Collage shots belong to page 3. Leaving for a video page drops the shots
                    // taken so far and any pending automatic shot (disableCollageMode), and puts
                    // the collage index back to 0.
                    if (this.activity.isCollageMode) {
                        this.activity.collageIndicator.setVisibility(8);
                        this.activity.disableCollageMode();
                        this.activity.cameraController.setCollageIndex(0);
                    }

                    if (this.activity.mRecordHeld) {
                        this.activity.handleVolumeKeyUp();
                    }
                    break;
                case 5:
                    this.activity.initRatio();
                    this.activity.initColorTemperature();
                    if (this.activity.isBrightnessBarVisible()) {
                        this.activity.hideBrightnessControls();
                    }

                    if (this.activity.collageButton2 != null) {
                        this.activity.collageButton2.setVisibility(8);
                    }

                    if (this.activity.ratioButton != null) {
                        this.activity.ratioButton.setVisibility(8);
                    }

                    if (this.activity.indicatorLayout2 != null && !this.activity.countdownActive && !this.activity.frontFlashButton.isSelected()) {
                        this.activity.indicatorLayout2.setVisibility(0);
                    }

                    if (!this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    if (this.activity.isCollageMode) {
                        this.activity.collageIndicator.setVisibility(8);
                        this.activity.disableCollageMode();
                        this.activity.cameraController.setCollageIndex(0);
                    }

                    // Only page 5 ends an active GL effect. The renderer is reset and the more
                    // button is enabled again. disableBulbMode clears glEffectActive,
                    // disableFoodMode undoes food mode's flash if it was on, and the shutter and
                    // flash follow the page again.
                    if (this.activity.glEffectActive) {
                        if (this.activity.glEffectActive) {
                            this.activity.glRender.reset();
                            this.activity.enableMoreButton();
                        }

                        this.activity.disableBulbMode();
                        this.activity.disableFoodMode();
                        this.activity.updateVideoPage();
                    }
                    break;
                // Page 6 skips initRatio and leaves ratioButton as it was; its lens row is hidden
                // whatever the countdown or LED state.
                case 6:
                    if (this.activity.isBrightnessBarVisible()) {
                        this.activity.hideBrightnessControls();
                    }

                    if (this.activity.collageButton2 != null) {
                        this.activity.collageButton2.setVisibility(8);
                    }

                    if (this.activity.indicatorLayout2 != null) {
                        this.activity.indicatorLayout2.setVisibility(4);
                    }

                    if (this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    if (this.activity.mRecordHeld) {
                        this.activity.handleVolumeKeyUp();
                    }
            }

            // Posted with no delay rather than run here, so PageEnterRunnable runs on the main
            // looper only after this callback has returned.
            this.activity.mainHandler.postDelayed(new PageEnterRunnable(this, page), 0L);
        }

    }

    @Override
    public final void onPageChanged(int page) {
        // Same guard as onPageSelected. Every case keeps the CameraApp flags exclusive:
        // isVideoBeautyMode is true only on page 4, isSlowMotionMode only on page 5, and both are
        // false elsewhere.
        if (IndicatorState.autoScroll) {
            switch (page) {
                case 0:
                    if (this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    // autoByRatio sets the camera state's ratio, lays the preview out and sends
                    // message 1 to uiHandler. For "4x3" the preview sits under the top bar at
                    // width × 4 / 3, e.g. 1080 px wide gives 1440 px high, while the square masks
                    // fade out.
                    this.activity.autoByRatio("4x3");
                    CameraApp.isVideoBeautyMode = false;
                    CameraApp.isSlowMotionMode = false;
                    // Each page's init method runs enterPage with the page's index, here 0.
                    // enterPage sets isVideoMode, CameraApp.isSquareMode, the colour temperature
                    // button and the more menu for that page.
                    this.activity.initFoodMode();
                    break;
                case 1:
                    if (this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    this.activity.autoByRatio("4x3");
                    CameraApp.isVideoBeautyMode = false;
                    CameraApp.isSlowMotionMode = false;
                    this.activity.initBulbMode();
                    break;
                case 2:
                    if (this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    // The ratio is set to 1x1 before autoByRatio. Its layoutPreview shows both
                    // square masks and fades the upper one in, and SquareLayoutListener sizes the
                    // preview afterwards.
                    this.activity.cameraController.setRatio("1x1");
                    this.activity.autoByRatio("1x1");
                    CameraApp.isVideoBeautyMode = false;
                    CameraApp.isSlowMotionMode = false;
                    this.activity.initPortraitMode();
                    break;
                case 3:
                    this.activity.initColorTemperature();
                    if (this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    this.activity.autoByRatio("4x3");
                    CameraApp.isVideoBeautyMode = false;
                    CameraApp.isSlowMotionMode = false;
                    this.activity.initManualMode();
                    break;
                case 4:
                    this.activity.initColorTemperature();
                    if (!this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    // The video pages use the ratio of the current side's video size:
                    // resolveVideoSize gives "1x1" for video_size_1_1, "4x3" for video_size_vga
                    // and "16x9" otherwise. For "16x9", e.g. the rear default video_size_fhd when
                    // the memory size is above 2048, layoutPreview returns without animating. Only
                    // the camera ratio and message 1 then change.
                    this.activity.autoByRatio(this.activity.mRatio);
                    CameraApp.isVideoBeautyMode = true;
                    CameraApp.isSlowMotionMode = false;
                    this.activity.initVideoBeautyMode();
                    break;
                case 5:
                    this.activity.initColorTemperature();
                    if (!this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    this.activity.autoByRatio(this.activity.mRatio);
                    CameraApp.isSlowMotionMode = true;
                    CameraApp.isVideoBeautyMode = false;
                    this.activity.initSlowMotionMode();
                    break;
                case 6:
                    if (this.activity.onVideoPage) {
                        this.activity.updateVideoPage();
                    }

                    this.activity.autoByRatio("4x3");
                    // Page 6 hides the collage button and lens row here too. prepareSuperDayPage
                    // then hides the filter button and collageButton2, and enterPage(6) shows the
                    // more menu.
                    if (this.activity.collageButton2 != null) {
                        this.activity.collageButton2.setVisibility(8);
                    }

                    if (this.activity.indicatorLayout2 != null) {
                        this.activity.indicatorLayout2.setVisibility(4);
                    }

                    this.activity.prepareSuperDayPage();
                    CameraApp.isVideoBeautyMode = false;
                    CameraApp.isSlowMotionMode = false;
                    this.activity.initSuperDayMode();
            }
        }

    }
}
