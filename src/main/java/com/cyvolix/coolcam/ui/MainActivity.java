package com.cyvolix.coolcam.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.camera.CameraEngine;
import com.cyvolix.coolcam.filter.base.BaseFilter;
import com.cyvolix.coolcam.filter.helper.FilterFactory;
import com.cyvolix.coolcam.filter.helper.FilterType;
import com.cyvolix.coolcam.filter.helper.FilterTypeHelper;
import com.cyvolix.coolcam.glessential.CameraState;
import com.cyvolix.coolcam.glessential.CameraSurface;
import com.cyvolix.coolcam.glessential.GLRender;
import com.cyvolix.coolcam.glessential.GLRootView;
import com.cyvolix.coolcam.image.singleselector.ImageProductionActivity;
import com.cyvolix.coolcam.image.singleselector.ShowProductionImageActivity;
import com.cyvolix.coolcam.image.singleselector.entry.SelectedImages;
import com.cyvolix.coolcam.indicator.IndicatorState;
import com.cyvolix.coolcam.indicator.IndicatorView;
import com.cyvolix.coolcam.sticker.StickerView;
import com.cyvolix.coolcam.ui.adapter.MoreGridAdapter;
import com.cyvolix.coolcam.ui.adapter.ColorAdapter;
import com.cyvolix.coolcam.ui.adapter.SceneAdapter;
import com.cyvolix.coolcam.ui.adapter.WhiteBalanceAdapter;
import com.cyvolix.coolcam.ui.module.ColorTemperatureSeekBar;
import com.cyvolix.coolcam.ui.module.TakePhotoButton;
import com.cyvolix.coolcam.ui.seekbar.BubbleSeekBar;
import com.cyvolix.coolcam.ui.widget.ListSelector;
import com.cyvolix.coolcam.ui.widget.OptionPicker;
import com.cyvolix.coolcam.util.CameraFolderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera screen: the live GL preview with its overlay, the seven shooting modes on the
 * indicator strip (0 foodie, 1 manual, 2 square, 3 photo, 4 video, 5 short video, 6 more), photo
 * and video capture and the panels over the preview. Its listeners are the helper classes of this
 * package; this class creates and attaches them.
 */
public class MainActivity extends AppCompatActivity implements CollageIndicatorController.CollageTarget {
    /**
     * Screen height over width, e.g. 2340 / 1080 ≈ 2.17. The layout helpers pick their tiers from it.
     */
    public static double screenRatio;
    /**
     * Out of manual (pro) mode, with the controls built: the lens toggles and the ratio act only
     * then.
     */
    public static boolean isAutoMode;
    /**
     * True between onResume with the camera permission granted and onPause.
     */
    public static boolean isCameraReady;
    /**
     * Full-screen preview on the photo page instead of 4:3 (toggled by the ratio button).
     */
    public static boolean fullScreenRatio;
    /**
     * The recording is paused.
     */
    public static boolean isControlsVisible;
    /**
     * Bounds of the tap-to-shoot area after a focus, in view pixels. All zero means none.
     */
    public static float captureRectLeft;
    public static float captureRectTop;
    public static float captureRectRight;
    public static float captureRectBottom;
    /**
     * The screen that is showing, for the static steps that take no activity.
     */
    static MainActivity current;

    // camera, renderer and helpers
    public CameraEngine cameraConfig;
    public GLRender glRender;
    public GLRootView glSurfaceView;
    public CameraState cameraController;
    public CameraSurface cameraSurface;
    public PreviewLayoutHelper orientationListener;
    OrientationHelper orientationHelper;
    public StorageHelper storageHelper;
    BottomOverlay bottomOverlay;
    CanvasView canvasView;
    MoreGridAdapter moreGridAdapter;
    CollageIndicatorController collageIndicatorController;
    SceneAdapter sceneAdapter;
    WhiteBalanceAdapter whiteBalanceAdapter;
    ColorAdapter colorAdapter;
    OptionPicker isoAdapter;
    ListSelector focusAdapter;
    FaceInfo faceInfo;
    Context appDirectory;
    private HandlerThread handlerThread;
    private BroadcastReceiver receiver;
    private Dialog permissionDialog;
    private Toast exitToast;

    // handlers
    Handler uiHandler;
    Handler mainHandler;
    Handler blurHandler;
    Handler recordHandler;
    Handler delayHandler;
    Handler sleepHandler;
    View cameraScroller;

    // state
    List<String> gridStates;
    final List<String> sceneItems = new ArrayList<>();
    final List<String> whiteBalanceItems = new ArrayList<>();
    final List<String> colorItems = new ArrayList<>();
    final List<String> isoItems = new ArrayList<>();
    final List<String> focusItems = new ArrayList<>();
    final List<String> downloadedEffectPaths = new ArrayList<>();
    final List<String> pendingFilters = new ArrayList<>();
    final List<String> savedFilters = new ArrayList<>();
    String flashMode;
    String frontFlashMode;
    String mRatio;
    String filterName;
    FilterType filterType;
    Bitmap maskBitmap;
    ObjectAnimator mRecordAnimator;
    ObjectAnimator hdrWaitAnimator;
    private ObjectAnimator recordFill;
    final RectF captureHitRect = new RectF();
    private Runnable activePanel;
    private Runnable hideTask;
    private Runnable countdownTask;
    private Runnable recordLimitTask;
    int mBurstDelayIndex;
    /** Milliseconds between automatic collage shots; 0 waits for the shutter. */
    long collageInterval;
    /** A collage joins this many shots. */
    static final int COLLAGE_CELLS = 2;
    final List<String> collageShots = new ArrayList<>();
    /** The next automatic collage shot, posted after the collage interval. */
    private final Runnable collageShotTask = new Runnable() {
        @Override
        public void run() {
            takePicture();
        }
    };
    private int burstCount;
    private int volumeZoom;
    private RecordTouchListener recordTouchListener;
    long longPressStartTime;
    long lastActiveTime;
    long lastRotateTime;
    long countdownEndTime;
    double tiltAngle;
    double tiltRoll;

    boolean onVideoPage;
    boolean isRecording;
    boolean isVideoMode;
    boolean isCollageMode;
    boolean capturePending;
    boolean countdownActive;
    boolean exitFromIndicator;
    boolean isSwitching;
    boolean isMaskPending;
    boolean isPendingShow;
    boolean isHdrOn;
    boolean glEffectActive;
    boolean mRecordHeld;
    boolean foodModePending;
    boolean nightModePending;
    boolean nightSceneSupported = true;
    boolean foodModeOn;
    boolean beautyOn;
    boolean filterOn;
    boolean stickerApplied;
    boolean effectPanelOpen;
    boolean needsScrollReset;
    boolean randomFilterActive;
    boolean skinTabSelected = true;
    boolean toneTabSelected;
    boolean faceliftTabSelected;
    boolean enlargeTabSelected;
    boolean rearCameraActive = true;
    boolean rearFlashActive;
    boolean rearBeautyActive;
    boolean frontCameraActive = true;
    boolean frontBeautyActive;
    boolean hasShownTip;
    boolean isFocusLocked;
    boolean isPreviewEnabled;
    boolean isShowingGallery;
    boolean isGalleryIdle = true;
    boolean isGalleryShown;
    boolean isStickerShown;
    boolean showStickerTabs;
    public boolean faceDetected;
    public boolean faceDetectEnabled;
    public boolean previewCaptureEnabled;

    // views
    TakePhotoButton shutterButton;
    ImageView avatarView;
    View switchCameraButton;
    View bottomBar;
    ProgressBar progressBar;
    ImageView flashButton;
    ImageView frontFlashButton;
    ImageView beautyButton;
    ImageView filterButton;
    ImageView stickerButton;
    ImageView ratioButton;
    ImageView beautyIndicator;
    ImageView rearCameraIcon;
    ImageView frontCameraIcon;
    ImageView collageButton;
    View collageButton2;
    View collageIndicator;
    ImageView autoCollageButton;
    View indicatorLayout2;
    IndicatorView indicatorView;
    StickerView stickerView;
    View pendingIndicator;
    View bottomBarBackground;
    View horizontalScrollViewLayout;
    HorizontalScrollView horizontalScrollView;
    View bottomBarLayout;
    View sceneLayout;
    View whiteBalanceLayout;
    View colorLayout;
    View isoLayout;
    View exposureLayout;
    View focusLayout;
    ImageView sceneButton;
    ImageView whiteBalanceButton;
    ImageView colorButton;
    ImageView isoButton;
    ImageView exposureButton;
    ImageView focusButton;
    TextView sceneLabel;
    TextView whiteBalanceLabel;
    TextView colorLabel;
    TextView isoLabel;
    TextView exposureLabel;
    TextView focusLabel;
    View sceneList;
    View whiteBalanceList;
    View colorList;
    View isoList;
    View focusList;
    View exposureBarLayout;
    BubbleSeekBar exposureSeekBar;
    TextView countdownLabel;
    TextView proValueLabel;
    SeekBar seekBar;
    View exposurePlusButton;
    View exposureLessButton;
    ImageView exposureLockButton;
    ImageView colorTemperatureButton;
    View drawerLayout;
    ImageView videoSizeButton;
    ImageView uhdItemIcon;
    ImageView fhdItemIcon;
    ImageView hdItemIcon;
    ImageView squareItemIcon;
    ImageView vgaItemIcon;
    TextView uhdLabel;
    TextView fhdLabel;
    TextView hdLabel;
    TextView squareLabel;
    TextView vgaLabel;
    FilterListView filterRecycler;
    FilterAdapter filterAdapter;
    StickerAdapter stickerAdapter;
    BeautyPagerAdapter beautyAdapter;
    View stickerList;
    View filterList;
    View stickerTabList;
    View categoryRecycler;
    View onlineEffectList;
    View beautyLayout;
    ViewPager beautyPager;
    View randomFilterButton;
    View clearButton;
    View filterResetPanel;
    View bottomLayout;
    View maskView;
    View blurContainer;
    View mFlashOverlay;
    View hdrWaitView;
    View sleepHintText;
    View previewContainer;
    View moreMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        current = this;
        appDirectory = getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        screenRatio = (double) Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels)
                / Math.min(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
        readGridStates(prefs);
        // The mode switch blurs the last frame off the UI thread; the result comes back on blurHandler.
        handlerThread = new HandlerThread("camera_ui");
        handlerThread.start();
        uiHandler = new ModeSwitchHandler(this, handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        blurHandler = new Handler(Looper.getMainLooper());
        recordHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 275: the long press has lasted through the shutter's grow animation.
                if (msg.what == 275) {
                    startRecording();
                }
            }
        };
        delayHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 0: one shot of a held burst; the next follows while the shutter is held.
                if (msg.what == 0 && CameraApp.captureHeld) {
                    burstCount++;
                    countdownLabel.setText(String.valueOf(burstCount));
                    countdownLabel.setVisibility(View.VISIBLE);
                    takePicture();
                    sendEmptyMessageDelayed(0, 400);
                }
            }
        };
        sleepHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 273: no touch for the sleep delay; the hint covers the screen and the preview stops
                // until a tap.
                if (msg.what == 273) {
                    sleepHintText.setVisibility(View.VISIBLE);
                    cameraConfig.stopPreview();
                }
            }
        };
        initViews();

        cameraConfig = new CameraEngine(this);
        glRender = new GLRender(this, cameraConfig);
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(glRender);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        cameraController = new CameraState(glRender, glSurfaceView);
        cameraSurface = cameraController.preview;
        cameraController.renderer = new MainUI(this);
        cameraController.setGestureListener(new PreviewGestureListener(this));
        cameraController.setModeSwitchListener(new PreviewSwipeListener(this));
        createSubCanvas();
        orientationListener = new PreviewLayoutHelper(this);
        orientationHelper = new OrientationHelper(this);
        storageHelper = new StorageHelper();
        bottomOverlay = new BottomOverlay();
        for (int id : new int[]{R.id.ib_settings, R.id.ib_video_size, R.id.ib_color_temperature, R.id.ib_collage, R.id.ib_auto_collage, R.id.camera_label}) {
            bottomOverlay.overlayView.add(findViewById(id));
        }
        faceInfo = new FaceInfo();
        attachListeners(prefs);

        flashMode = prefs.getString("preference_flash", "flash_off");
        frontFlashMode = prefs.getString("preference_front_flash", "front_flash_off");
        CameraApp.frontFlashOn = frontFlashMode.equals("front_flash_on");
        mRatio = resolveVideoSize(videoSizePreference(prefs));
        // Another app asked for a picture: the next photo goes back to it (GLRender.saveCapturedBitmap).
        prefs.edit().putBoolean("deal_with_third_party_camera_photo",
                MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction())).apply();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLocalBroadcast(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("click_indicator_btn");
        filter.addAction("restart_main_activity");
        filter.addAction("show_review_picture");
        filter.addAction("close_gallery_animation");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        new Thread(new ActivityInitTask(this)).start();
        new Thread(new ThumbnailLoadRunnable(this)).start();
        getWindow().getDecorView().post(new ControlStateRunnable(this));
    }

    /**
     * Finds the views of activity_main that the listeners and helpers use.
     */
    private void initViews() {
        previewContainer = findViewById(R.id.preview);
        glSurfaceView = findViewById(R.id.gl_root_view);
        shutterButton = findViewById(R.id.tpb);
        avatarView = findViewById(R.id.civ_gallery);
        switchCameraButton = findViewById(R.id.switch_camera);
        bottomBar = findViewById(R.id.bottom_bar);
        progressBar = findViewById(R.id.video_progress);
        flashButton = findViewById(R.id.ib_flash);
        frontFlashButton = findViewById(R.id.ib_led);
        beautyButton = findViewById(R.id.ib_beauty);
        filterButton = findViewById(R.id.ib_filter);
        stickerButton = findViewById(R.id.ib_sticker);
        ratioButton = findViewById(R.id.ib_ratio);
        beautyIndicator = findViewById(R.id.ib_compare);
        rearCameraIcon = findViewById(R.id.rear_zoom);
        frontCameraIcon = findViewById(R.id.front_zoom);
        collageButton = findViewById(R.id.ib_collage);
        collageButton2 = findViewById(R.id.collage_layout);
        collageIndicator = findViewById(R.id.rl_collage_indicator);
        autoCollageButton = findViewById(R.id.ib_auto_collage);
        indicatorLayout2 = findViewById(R.id.zoom_lens_layout);
        indicatorView = findViewById(R.id.indicator_view);
        cameraScroller = indicatorView.getIndicatorScroller();
        stickerView = findViewById(R.id.sticker_view);
        pendingIndicator = findViewById(R.id.pending_indicator);
        bottomBarBackground = findViewById(R.id.pro_bar_background);
        horizontalScrollViewLayout = findViewById(R.id.pro_strip_layout);
        horizontalScrollView = findViewById(R.id.pro_strip);
        bottomBarLayout = findViewById(R.id.pro_bottom_bar);
        sceneLayout = findViewById(R.id.scene_layout);
        whiteBalanceLayout = findViewById(R.id.white_balance_layout);
        colorLayout = findViewById(R.id.color_layout);
        isoLayout = findViewById(R.id.iso_layout);
        exposureLayout = findViewById(R.id.exposure_layout);
        focusLayout = findViewById(R.id.focus_layout);
        sceneButton = findViewById(R.id.scene_button);
        whiteBalanceButton = findViewById(R.id.white_balance_button);
        colorButton = findViewById(R.id.color_button);
        isoButton = findViewById(R.id.iso_button);
        exposureButton = findViewById(R.id.exposure_button);
        focusButton = findViewById(R.id.focus_button);
        sceneLabel = findViewById(R.id.scene_label);
        whiteBalanceLabel = findViewById(R.id.white_balance_label);
        colorLabel = findViewById(R.id.color_label);
        isoLabel = findViewById(R.id.iso_label);
        exposureLabel = findViewById(R.id.exposure_label);
        focusLabel = findViewById(R.id.focus_label);
        sceneList = findViewById(R.id.scene_list);
        whiteBalanceList = findViewById(R.id.white_balance_list);
        colorList = findViewById(R.id.color_list);
        isoList = findViewById(R.id.iso_list);
        focusList = findViewById(R.id.focus_list);
        exposureBarLayout = findViewById(R.id.exposure_bar_layout);
        exposureSeekBar = findViewById(R.id.exposure_seek_bar);
        countdownLabel = findViewById(R.id.take_photo_count);
        proValueLabel = findViewById(R.id.pro_value_label);
        seekBar = findViewById(R.id.brightness_seek_bar);
        exposurePlusButton = findViewById(R.id.exposure_plus);
        exposureLessButton = findViewById(R.id.exposure_less);
        exposureLockButton = findViewById(R.id.exposure_lock);
        colorTemperatureButton = findViewById(R.id.ib_color_temperature);
        drawerLayout = findViewById(R.id.video_size_drawer);
        videoSizeButton = findViewById(R.id.ib_video_size);
        uhdItemIcon = findViewById(R.id.video_uhd_icon);
        fhdItemIcon = findViewById(R.id.video_fhd_icon);
        hdItemIcon = findViewById(R.id.video_hd_icon);
        squareItemIcon = findViewById(R.id.video_1_1_icon);
        vgaItemIcon = findViewById(R.id.video_vga_icon);
        uhdLabel = findViewById(R.id.video_uhd_label);
        fhdLabel = findViewById(R.id.video_fhd_label);
        hdLabel = findViewById(R.id.video_hd_label);
        squareLabel = findViewById(R.id.video_1_1_label);
        vgaLabel = findViewById(R.id.video_vga_label);
        filterRecycler = findViewById(R.id.filter_list);
        stickerList = findViewById(R.id.sticker_list);
        filterList = findViewById(R.id.effect_list);
        stickerTabList = findViewById(R.id.sticker_tab_list);
        categoryRecycler = findViewById(R.id.category_list);
        onlineEffectList = findViewById(R.id.online_effect_list);
        beautyLayout = findViewById(R.id.beauty_layout);
        beautyPager = findViewById(R.id.beauty_pager);
        randomFilterButton = findViewById(R.id.ib_random_filter);
        clearButton = findViewById(R.id.ib_clear_sticker);
        filterResetPanel = findViewById(R.id.filter_reset_panel);
        bottomLayout = findViewById(R.id.filter_auxiliary_layout);
        maskView = findViewById(R.id.mask_view);
        blurContainer = findViewById(R.id.blur_view);
        mFlashOverlay = findViewById(R.id.flash_overlay);
        hdrWaitView = findViewById(R.id.hdr_wait);
        sleepHintText = findViewById(R.id.sleep_hint);
        moreMenu = findViewById(R.id.more_menu);
        hdrWaitAnimator = ObjectAnimator.ofFloat(findViewById(R.id.hdr_wait_icon), "rotation", 0.0f, 360.0f);
        hdrWaitAnimator.setDuration(1000);
        hdrWaitAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Creates and attaches the listeners of the screen's views.
     */
    private void attachListeners(SharedPreferences prefs) {
        shutterButton.setOnShutterListener(new ShutterClickListener(this));
        recordTouchListener = new RecordTouchListener(this);
        shutterButton.setOnRecordListener(recordTouchListener);
        shutterButton.setOnPressStateListener(new ShutterStateListener(this));
        shutterButton.setOnZoomListener(new ZoomListener(this));
        ((FloatingCameraButton) findViewById(R.id.floating_camera_button)).setOnCameraButtonClickListener(new CameraButtonClickListener(this));
        avatarView.setOnClickListener(new RecordButtonClickListener(this));
        findViewById(R.id.ib_prime).setOnClickListener(new GalleryClickListener(this));
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
        flashButton.setOnClickListener(new FlashClickListener(this));
        frontFlashButton.setOnClickListener(new FrontFlashClickListener(this));
        findViewById(R.id.ib_settings).setOnClickListener(new SettingsClickListener(this));
        filterButton.setOnClickListener(new FilterClickListener(this));
        stickerButton.setOnClickListener(new StickerClickListener(this));
        randomFilterButton.setOnClickListener(new RandomFilterClickListener(this));
        beautyIndicator.setOnTouchListener(new CompareTouchListener(this));
        findViewById(R.id.ib_filter_reset).setOnClickListener(new FilterResetClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        ratioButton.setOnClickListener(new RatioClickListener(this));
        rearCameraIcon.setOnClickListener(new RearCameraToggleListener(this));
        frontCameraIcon.setOnClickListener(new FrontCameraToggleListener(this));
        collageButton.setOnClickListener(new CollageClickListener(this));
        autoCollageButton.setOnClickListener(new AutoCollageClickListener(this));
        findViewById(R.id.cancel_pro_mode).setOnClickListener(new ProModeClickListener(this));
        videoSizeButton.setOnClickListener(new DrawerClickListener(this));
        findViewById(R.id.video_uhd).setOnClickListener(new UhdSizeClickListener(this));
        findViewById(R.id.video_fhd).setOnClickListener(new FhdSizeClickListener(this));
        findViewById(R.id.video_hd).setOnClickListener(new HdSizeClickListener(this));
        findViewById(R.id.video_1_1).setOnClickListener(new SquareSizeClickListener(this));
        findViewById(R.id.video_vga).setOnClickListener(new VgaSizeClickListener(this));
        sleepHintText.setOnClickListener(new SleepHintClickListener(this));
        colorTemperatureButton.setOnClickListener(new ColorTemperatureClickListener(this));
        ColorTemperatureSeekBar temperatureBar = findViewById(R.id.sb_color_temperature);
        temperatureBar.setOnValueChangeListener(new ColorTemperatureChangeListener(this));
        temperatureBar.setProgress(prefs.getInt("preference_color_temperature_value", 50));
        ((SeekBar) findViewById(R.id.vignette_seek_bar)).setOnSeekBarChangeListener(new VignetteSeekBarListener(this));
        exposureLockButton.setOnClickListener(new ExposureLockClickListener(this));
        glSurfaceView.setOnLayoutOffsetListener(new LayoutOffsetListener(this));
        stickerView.setOnStickerDismissListener(new StickerDismissListener(this));
        // Overlays that must keep touches from the preview and the controls under them.
        blurContainer.setOnTouchListener(new BlurTouchConsumer(this));
        maskView.setOnTouchListener(new MaskTouchConsumer(this));
        drawerLayout.setOnTouchListener(new TouchConsumer(this));
        moreMenu.setOnTouchListener(new MoreMenuTouchListener(this));

        // pro panels: the buttons open their lists, the lists restart the panel's hide timer
        sceneLayout.setOnClickListener(new SceneClickListener(this, prefs));
        whiteBalanceLayout.setOnClickListener(new WhiteBalanceClickListener(this, prefs));
        colorLayout.setOnClickListener(new ColorClickListener(this, prefs));
        isoLayout.setOnClickListener(new IsoClickListener(this, prefs));
        exposureLayout.setOnClickListener(new ExposureClickListener(this));
        focusLayout.setOnClickListener(new FocusClickListener(this, prefs));
        sceneList.setOnTouchListener(new SceneListTouchListener(this));
        whiteBalanceList.setOnTouchListener(new WhiteBalanceListTouchListener(this));
        colorList.setOnTouchListener(new ColorListTouchListener(this));
        isoList.setOnTouchListener(new IsoListTouchListener(this));
        focusList.setOnTouchListener(new FocusListTouchListener(this));
        pendingIndicator.setOnClickListener(new PendingIndicatorClickListener(this));
        bottomBarLayout.setOnClickListener(new BottomBarClickListener(this));
        SharedPreferences.Editor editor = prefs.edit();
        sceneAdapter = new SceneAdapter(this, sceneItems);
        sceneAdapter.setOnItemClickListener(new SceneItemClickListener(this, editor));
        showRow((RecyclerView) sceneList, sceneAdapter);
        whiteBalanceAdapter = new WhiteBalanceAdapter(this, whiteBalanceItems);
        whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceItemClickListener(this, editor));
        showRow((RecyclerView) whiteBalanceList, whiteBalanceAdapter);
        colorAdapter = new ColorAdapter(this, colorItems);
        colorAdapter.setOnItemClickListener(new ColorItemClickListener(this, editor));
        showRow((RecyclerView) colorList, colorAdapter);
        isoAdapter = new OptionPicker(this, isoItems);
        isoAdapter.setOptionPickListener(new IsoPickListener(this, editor));
        showRow((RecyclerView) isoList, isoAdapter);
        focusAdapter = new ListSelector(this, focusItems);
        focusAdapter.setListSelectListener(new FocusSelectListener(this, editor));
        showRow((RecyclerView) focusList, focusAdapter);

        // beauty tabs and their pager, the "more" grid, collage interval
        findViewById(R.id.beauty_tab_skin).setOnClickListener(new SkinTabClickListener(this));
        findViewById(R.id.beauty_tab_tone).setOnClickListener(new ToneTabClickListener(this));
        findViewById(R.id.beauty_tab_facelift).setOnClickListener(new FaceliftTabClickListener(this));
        findViewById(R.id.beauty_tab_enlarge).setOnClickListener(new EnlargeTabClickListener(this));
        beautyAdapter = new BeautyPagerAdapter(this);
        beautyPager.setAdapter(beautyAdapter);
        beautyPager.setOnPageChangeListener(new BeautyPageChangeListener(this));
        beautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean open = beautyLayout.getVisibility() != View.VISIBLE;
                closePanels();
                beautyLayout.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
            }
        });
        findViewById(R.id.ib_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean open = moreMenu.getVisibility() != View.VISIBLE;
                closePanels();
                moreMenu.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        });
        moreGridAdapter = new MoreGridAdapter(this, gridStates);
        moreGridAdapter.setOnItemClickListener(new MoreItemClickListener(this));
        RecyclerView moreList = findViewById(R.id.more_list);
        moreList.setLayoutManager(new GridLayoutManager(this, 4));
        moreList.setAdapter(moreGridAdapter);
        collageIndicatorController = new CollageIndicatorController(this, this);

        // the filter and sticker lists
        filterAdapter = new FilterAdapter(this);
        showRow(filterRecycler, filterAdapter);
        stickerAdapter = new StickerAdapter(this);
        showRow((RecyclerView) stickerList, stickerAdapter);

        // the mode strip: user moves report through the broadcast, flings through these two
        indicatorView.setOnScrollerViewStausChange(new IndicatorPageListener(this));
        indicatorView.getIndicatorScroller().setOnScrollerViewStausChange(new AutoScrollListener(this));
    }

    /**
     * A list of the pro strip: its options side by side.
     */
    private static void showRow(RecyclerView list, RecyclerView.Adapter adapter) {
        LinearLayoutManager row = new LinearLayoutManager();
        row.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(row);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        // The settings may have changed the grid's switches.
        readGridStates(PreferenceManager.getDefaultSharedPreferences(this));
        moreGridAdapter.notifyDataSetChanged();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showCameraPermissionDialog();
            return;
        }
        // The renderer opens the camera when the view's surface is created again.
        glSurfaceView.onResume();
        glRender.startFaceTracker();
        orientationHelper.enable();
        isCameraReady = true;
        // Runs on the GL thread after the camera has opened.
        glRender.enqueueCommand(5, new FlashModeRunnable(this), null);
        mainHandler.post(new RefreshUiRunnable(this));
        // The front LED's exposure boost comes back once the camera has opened again.
        if (frontFlashMode.equals("front_led_on")) {
            mainHandler.postDelayed(new LedExposureRestoreRunnable(this, 0), 500);
        }
        onUserInteraction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isCameraReady = false;
        if (isCountdownRunning()) {
            cancelCountdown();
        }
        stopRecording();
        stopHideTimers();
        sleepHandler.removeMessages(273);
        orientationHelper.disable();
        glRender.resetFaceTracker();
        if (cameraConfig.cameraOpened) {
            cameraConfig.stopPreview();
            cameraConfig.releaseCamera();
        }
        glSurfaceView.onPause();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        canvasView.handler.removeCallbacks(canvasView.refreshRunnable);
        mainHandler.removeCallbacksAndMessages(null);
        recordHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        sleepHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        glRender.release();
        if (current == this) {
            current = null;
        }
    }

    /**
     * Any touch restarts the sleep timer when sleep mode is on.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        lastActiveTime = System.currentTimeMillis();
        sleepHandler.removeMessages(273);
        if (isCameraReady && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_sleep_mode", false)) {
            sleepHandler.sendEmptyMessageDelayed(273, 60000);
        }
    }

    /**
     * Explains why the camera is needed; its button asks for the permission.
     */
    private void showCameraPermissionDialog() {
        if (permissionDialog != null) {
            return;
        }
        permissionDialog = new Dialog(this);
        permissionDialog.setContentView(R.layout.dialog_camera_permission);
        permissionDialog.setCancelable(false);
        TextView button = permissionDialog.findViewById(R.id.permission_button);
        button.setOnClickListener(new PermissionClickListener(this, permissionDialog));
        button.setOnTouchListener(new PermissionTouchListener(this, button));
        permissionDialog.show();
    }

    void requestCameraPermission() {
        permissionDialog = null;
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
    }

    void requestMicrophonePermission() {
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
    }

    /**
     * The volume keys act per preference_volume: take a picture (or record on the video pages),
     * record, zoom, or the system volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        String mode = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
        if (mode.equals("volume_system_volume")) {
            return super.onKeyDown(keyCode, event);
        }
        if (event.getRepeatCount() > 0 || !isCameraReady) {
            return true;
        }
        if (mode.equals("volume_zoom")) {
            volumeZoom = Math.max(0, volumeZoom + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 5 : -5));
            if (cameraController.controller != null) {
                cameraController.controller.setZoom(volumeZoom);
            }
        } else if (mode.equals("volume_record_video") || onVideoPage) {
            // Held like the shutter: the key's release ends the recording or the burst.
            mRecordHeld = true;
            recordTouchListener.onLongPressStart();
        } else {
            startTimedCapture();
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && mRecordHeld) {
            handleVolumeKeyUp();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Releases a record press held on a volume key.
     */
    void handleVolumeKeyUp() {
        mRecordHeld = false;
        recordTouchListener.onLongPressEnd();
    }

    /**
     * Back closes an open panel first; otherwise a second press within two seconds leaves.
     */
    @Override
    public void onBackPressed() {
        if (countdownActive || effectPanelOpen || drawerLayout.getVisibility() == View.VISIBLE) {
            drawerLayout.setVisibility(View.GONE);
            restoreControls();
        } else if (exitToast != null) {
            releaseExitToast();
            super.onBackPressed();
        } else {
            exitToast = Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT);
            exitToast.show();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitToast = null;
                }
            }, 2000);
        }
    }

    /**
     * Drops the "press back again" state, so the next back press starts over.
     */
    void releaseExitToast() {
        if (exitToast != null) {
            exitToast.cancel();
            exitToast = null;
        }
    }

    private void onLocalBroadcast(String action) {
        if ("click_indicator_btn".equals(action)) {
            // A tab of the mode strip was clicked; the strip has moved to it already.
            exitFromIndicator = false;
            prepareCapture();
        } else if ("restart_main_activity".equals(action)) {
            // The settings were reset: the screen starts over with the defaults.
            recreate();
        } else if ("show_review_picture".equals(action)) {
            // Sent when the picture was saved after the renderer had let go of this screen.
            File photo = latestPhoto();
            if (photo != null) {
                showReviewPicture(photo.getAbsolutePath());
            }
        } else if ("close_gallery_animation".equals(action)) {
            showProgress(false);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Photo and video

    /**
     * The shutter: takes the picture now, or after the preference_timer delay, whose seconds
     * CanvasView draws. A tap while the timer runs stops it.
     */
    void startTimedCapture() {
        if (!isCameraReady) {
            return;
        }
        if (isCountdownRunning()) {
            restoreControls();
            return;
        }
        int seconds = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("preference_timer", "0"));
        if (seconds <= 0) {
            takePicture();
            return;
        }
        countdownEndTime = System.currentTimeMillis() + seconds * 1000L;
        countdownActive = true;
        avatarView.setVisibility(View.INVISIBLE);
        switchCameraButton.setVisibility(View.INVISIBLE);
        countdownTask = new Runnable() {
            @Override
            public void run() {
                countdownEndTime = 0;
                cancelCountdownUi();
                takePicture();
            }
        };
        mainHandler.postDelayed(countdownTask, seconds * 1000L);
    }

    boolean isCountdownRunning() {
        return countdownEndTime > System.currentTimeMillis();
    }

    /**
     * Stops the photo timer; the picture is not taken.
     */
    void cancelCountdown() {
        mainHandler.removeCallbacks(countdownTask);
        countdownEndTime = 0;
    }

    boolean isCountdownUiActive() {
        return countdownActive;
    }

    /**
     * Brings back the controls that the countdown hid.
     */
    void cancelCountdownUi() {
        countdownActive = false;
        mainHandler.post(new RestoreControlsRunnable(this));
    }

    /**
     * Ends whatever covers the capture controls: the timer and the effect panels.
     */
    void restoreControls() {
        if (isCountdownRunning()) {
            cancelCountdown();
        }
        closePanels();
        cancelCountdownUi();
    }

    /**
     * Hides the count of a held burst.
     */
    void hideCountdown() {
        if (!CameraApp.captureHeld) {
            countdownLabel.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the capture area after a focus, or the switch button while recording on the video
     * page: the picture is taken at once, from the preview while a video records.
     */
    void finishPendingCapture() {
        previewCaptureEnabled = isRecording;
        takePicture();
    }

    /**
     * Asks the camera for the picture; GLRender's listeners save it. The front camera's screen
     * flash and the HDR wait cover the screen meanwhile.
     */
    void takePicture() {
        if (!isCameraReady) {
            return;
        }
        boolean hdr = gridStates.get(0).equals("hdr_on") && !glRender.useFrontCamera;
        if (hdr || glRender.useFrontCamera && CameraApp.frontFlashOn) {
            mFlashOverlay.setVisibility(View.VISIBLE);
            ObjectAnimator flash = ObjectAnimator.ofFloat(mFlashOverlay, "alpha", 1.0f, 0.0f);
            flash.setDuration(600);
            flash.addListener(hdr ? new HdrHideListener(this) : new FlashOverlayHideListener(this));
            flash.start();
        }
        if (hdr) {
            cameraConfig.takeBurst();
        } else {
            cameraConfig.takePicture();
        }
    }

    /**
     * Called by GLRender from its saving threads.
     */
    public void showProgress(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isGalleryIdle = !show;
                if (!show) {
                    hdrWaitView.setVisibility(View.GONE);
                    hdrWaitAnimator.cancel();
                }
            }
        });
    }

    /**
     * The picture is saved: it is shown for review when preference_review_pictures is on.
     */
    public void showReviewPicture(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isGalleryIdle = true;
                if (isCollageMode) {
                    addCollageShot(path);
                } else if (PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("preference_review_pictures", false)) {
                    showInViewer(path);
                }
            }
        });
    }

    /**
     * The picture in the gallery's viewer.
     */
    void showInViewer(String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        SelectedImages.save(paths);
        Intent intent = new Intent(this, ShowProductionImageActivity.class);
        intent.putExtra("select_position", 0);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, 0);
    }

    /**
     * A collage shot is saved: the next follows after the collage interval (or the shutter), and
     * the last one joins them all, one under the other, into one picture that replaces them.
     */
    private void addCollageShot(String path) {
        collageShots.add(path);
        cameraController.setCollageIndex(collageShots.size());
        if (collageShots.size() < COLLAGE_CELLS) {
            if (collageInterval > 0) {
                mainHandler.postDelayed(collageShotTask, collageInterval);
            }
            return;
        }
        final List<String> shots = new ArrayList<>(collageShots);
        collageShots.clear();
        cameraController.setCollageIndex(0);
        final File collage = storageHelper.createOutputFile(com.cyvolix.coolcam.util.AppUtils.createPhotoName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> cells = new ArrayList<>();
                int width = Integer.MAX_VALUE;
                for (String shot : shots) {
                    Bitmap cell = android.graphics.BitmapFactory.decodeFile(shot);
                    if (cell != null) {
                        cells.add(cell);
                        width = Math.min(width, cell.getWidth());
                    }
                }
                if (cells.isEmpty()) {
                    return;
                }
                int height = 0;
                for (Bitmap cell : cells) {
                    height += cell.getHeight() * width / cell.getWidth();
                }
                Bitmap joined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                android.graphics.Canvas canvas = new android.graphics.Canvas(joined);
                int top = 0;
                for (Bitmap cell : cells) {
                    int cellHeight = cell.getHeight() * width / cell.getWidth();
                    canvas.drawBitmap(cell, null, new android.graphics.Rect(0, top, width, top + cellHeight), null);
                    top += cellHeight;
                }
                com.cyvolix.coolcam.util.ImageSaver.saveBitmap(joined, collage.getPath(), new com.cyvolix.coolcam.camera.SaveCallback() {
                    @Override
                    public void onSaved(Exception e) {
                        if (e == null) {
                            for (String shot : shots) {
                                new File(shot).delete();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    public void updateThumbnail(Bitmap bitmap) {
        if (!isRecording) {
            avatarView.setImageBitmap(bitmap);
        }
    }

    /**
     * The HDR burst is merged and saved (or failed).
     */
    public void finishBurstCapture() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hdrWaitView.setVisibility(View.GONE);
                hdrWaitAnimator.cancel();
                isGalleryIdle = true;
            }
        });
    }

    /**
     * The newest picture of the save folder, or null.
     */
    File latestPhoto() {
        File[] files = storageHelper.getFolder().listFiles();
        File latest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".jpg") && (latest == null || file.lastModified() > latest.lastModified())) {
                    latest = file;
                }
            }
        }
        return latest;
    }

    /**
     * Message 275: the long press on a video page starts the recording into the save folder.
     */
    private void startRecording() {
        if (!CameraApp.cameraReady || isRecording) {
            return;
        }
        File file = storageHelper.createOutputFile("VID_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date()) + ".mp4");
        CameraApp.recording = true;
        isRecording = true;
        capturePending = true;
        isControlsVisible = false;
        longPressStartTime = System.currentTimeMillis();
        cameraController.recordStartTime = longPressStartTime;
        cameraController.pausedDuration = 0;
        findViewById(R.id.ib_more).setEnabled(false);
        avatarView.setImageResource(R.drawable.ic_video_play);
        shutterButton.setImageResource(screenRatio > 1.8d ? R.drawable.ic_record_end_s8 : R.drawable.ic_record_end);
        glRender.startVideoRecording(file.getAbsolutePath(), new com.cyvolix.coolcam.util.AppUtils.RecordingCallback() {
            @Override
            public void onRecordFinished(String path) {
                if (path != null) {
                    runOnUiThread(new ShowVideoRunnable(MainActivity.this, path));
                }
                runOnUiThread(new RecordResetRunnable(MainActivity.this));
            }
        });
        // A short video stops by itself after ten seconds; the ring fills meanwhile.
        if (IndicatorState.getCurrentIndex() == 5) {
            progressBar.setProgress(0);
            recordFill = ObjectAnimator.ofInt(progressBar, "progress", 0, progressBar.getMax());
            recordFill.setDuration(10000);
            recordFill.start();
            recordLimitTask = new Runnable() {
                @Override
                public void run() {
                    if (isRecording) {
                        recordTouchListener.onLongPressEnd();
                    }
                }
            };
            mainHandler.postDelayed(recordLimitTask, 10000);
        }
    }

    /**
     * Stops a running recording (before leaving the screen or opening the settings).
     */
    void stopRecording() {
        if (isRecording) {
            CameraApp.recording = false;
            cameraController.stopRecording();
        }
    }

    /**
     * Called by GLRender when the recording is being stopped, before the file is finished.
     */
    public void onStopRecording() {
        isRecording = false;
        CameraApp.recording = false;
        capturePending = false;
        isControlsVisible = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRecordAnimator != null) {
                    mRecordAnimator.cancel();
                }
                findViewById(R.id.ll_video_time).setAlpha(1.0f);
                avatarView.setImageResource(R.drawable.ic_video_pause);
                updateRecordingState();
            }
        });
    }

    boolean isRecordingPaused() {
        return isControlsVisible;
    }

    /**
     * Stops the short video's time limit and its ring.
     */
    void stopHideTimers() {
        mainHandler.removeCallbacks(recordLimitTask);
        if (recordFill != null) {
            recordFill.cancel();
        }
    }

    void resetTimerProgress() {
        progressBar.setProgress(0);
    }

    /**
     * The more button is off while a recording or an effect is busy.
     */
    void enableMoreButton() {
        findViewById(R.id.ib_more).setEnabled(true);
    }

    /**
     * The shutter's icon for the page: record on the video pages, photo otherwise.
     */
    void updateRecordingState() {
        if (onVideoPage) {
            shutterButton.setImageResource(screenRatio > 1.8d ? R.drawable.ic_record_s8 : R.drawable.ic_record);
        } else {
            shutterButton.setImageResource(screenRatio > 1.8d ? R.drawable.ic_take_photo_s8 : R.drawable.ic_take_photo);
        }
    }

    boolean hasStickers() {
        return !stickerView.getBank().isEmpty();
    }

    /**
     * GLRender draws the stickers into the photo only while they show.
     */
    public boolean isStickerEnabled() {
        return stickerView.getVisibility() == View.VISIBLE && hasStickers();
    }

    void resetStickers() {
        stickerView.reset();
        stickerApplied = false;
    }

    public boolean isVignetteEnabled() {
        return glRender.filterGroupNames.contains(glRender.vignetteGroupName);
    }

    // ---------------------------------------------------------------------------------------
    // Shooting modes. A user's swipe or tab click runs prepareCapture → ModeSwitchHandler (blur of
    // the last frame) → ModeControlsRunnable (controls) → ModeEnterRunnable (mode); a fling runs
    // IndicatorPageListener and AutoScrollListener instead.

    /**
     * Covers the preview with the last frame, blurred, and starts the mode switch. The frame is
     * read on the GL thread at the end of the next draw.
     */
    void prepareCapture() {
        isSwitching = true;
        isMaskPending = gridStates.get(7).equals("reduction_on");
        mRatio = resolveVideoSize(videoSizePreference(PreferenceManager.getDefaultSharedPreferences(this)));
        maskView.setAlpha(1.0f);
        glRender.queueUiRunnable(new Runnable() {
            @Override
            public void run() {
                glRender.createSnapshotBuffer();
                maskBitmap = glRender.flipBitmap(glRender.readSnapshot());
                uiHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Fades the mask out at the end of a switch; then it leaves the screen, so that touches reach
     * the preview again.
     */
    void fadeOutMask() {
        maskView.animate().alpha(0.0f).setDuration(100L).withEndAction(new Runnable() {
            @Override
            public void run() {
                maskView.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * Sets the preview ratio ("4x3", "1x1", "fs" or a video ratio) and has the preview follow.
     */
    void autoByRatio(String ratio) {
        cameraController.setRatio(ratio);
        layoutPreview(ratio, SquareLayoutListener.class);
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * Sizes the preview for the ratio. The square page shows a square preview in the middle of the
     * 4:3 box, masked above and below, set once the masks have faded in (SquareLayoutListener, or
     * SwitchSquareLayoutListener after a camera switch); the other ratios fade the masks out
     * (FullScreenMaskHideListener into full screen, MaskHideListener otherwise) and give the
     * preview its 4:3 box or, for full screen, the whole height.
     */
    void layoutPreview(String ratio, Class<?> squareLayout) {
        View topBar = findViewById(R.id.top_bar);
        View mask1 = findViewById(R.id.mask_square1);
        View mask2 = findViewById(R.id.mask_square2);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) mask1.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) mask2.getLayoutParams();
        ObjectAnimator fade;
        if (ratio.equals("1x1")) {
            mask1.setVisibility(View.VISIBLE);
            mask2.setVisibility(View.VISIBLE);
            mask2.setAlpha(1.0f);
            fade = ObjectAnimator.ofFloat(mask1, "alpha", 0.0f, 1.0f);
            fade.addListener(squareLayout == SwitchSquareLayoutListener.class
                    ? new SwitchSquareLayoutListener(this, beautyButton, avatarView, height, width, topBar.getHeight(), previewParams, topParams, topBar, bottomParams)
                    : new SquareLayoutListener(this, beautyButton, avatarView, height, width, topBar.getHeight(), previewParams, topParams, topBar, bottomParams));
        } else if (ratio.equals("fs") || ratio.equals("4x3")) {
            boolean fullScreen = ratio.equals("fs");
            previewParams.topMargin = fullScreen ? 0 : topBar.getHeight();
            previewParams.height = fullScreen ? height : width * 4 / 3;
            if (!fullScreen) {
                bottomBar.setBackgroundColor(getResources().getColor(R.color.primary_background));
            }
            fade = ObjectAnimator.ofFloat(mask1, "alpha", mask1.getAlpha(), 0.0f);
            fade.addListener(fullScreen ? new FullScreenMaskHideListener(this, mask1, mask2, bottomBar, findViewById(R.id.indicator_layout))
                    : new MaskHideListener(this, mask1, mask2));
        } else {
            return;
        }
        fade.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                findViewById(R.id.main_layout).requestLayout();
            }
        });
        fade.setDuration(200);
        fade.start();
    }

    /**
     * The page's own state: the video pages record on a long press, the square page shoots 1:1,
     * the more page shows the grid.
     */
    private void enterPage(int index) {
        isVideoMode = index == 4 || index == 5;
        CameraApp.isSquareMode = index == 2;
        if (index < 3 || index > 5) {
            colorTemperatureButton.setVisibility(View.GONE);
        }
        if (index == 6) {
            moreMenu.setVisibility(View.VISIBLE);
        } else {
            hideMoreMenu();
        }
        updateZoomLensVisibility();
    }

    void initFoodMode() {
        enterPage(0);
    }

    void initBulbMode() {
        enterPage(1);
    }

    void initPortraitMode() {
        enterPage(2);
    }

    void initManualMode() {
        enterPage(3);
    }

    void initVideoBeautyMode() {
        enterPage(4);
    }

    void initSlowMotionMode() {
        enterPage(5);
    }

    void initSuperDayMode() {
        enterPage(6);
    }

    /**
     * The shutter records on the video pages and shoots photos on the others.
     */
    void updateVideoPage() {
        onVideoPage = IndicatorState.getCurrentIndex() == 4 || IndicatorState.getCurrentIndex() == 5;
        CameraApp.cameraReady = onVideoPage;
        updateRecordingState();
        restoreFlashButton();
    }

    /**
     * The ratio button shows the photo page's choice.
     */
    void initRatio() {
        ratioButton.setImageResource(fullScreenRatio ? R.drawable.ic_ratio_fs : R.drawable.ic_ratio_4x3);
    }

    /**
     * The photo and video pages take the colour temperature, through the renderer's white balance.
     */
    void initColorTemperature() {
        colorTemperatureButton.setVisibility(View.VISIBLE);
        glRender.setWhiteBalanceEnabled(true);
    }

    void hideColorTemperature() {
        colorTemperatureButton.setSelected(false);
        colorTemperatureButton.setImageResource(R.drawable.ic_color_temperature);
        findViewById(R.id.sb_color_temperature).setVisibility(View.GONE);
    }

    /**
     * Food mode: the flash button becomes the torch, as preference_open_torch_in_food last left it.
     */
    void enableFoodMode() {
        foodModeOn = true;
        boolean torch = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_open_torch_in_food", false);
        flashMode = torch ? "flash_torch" : "flash_off";
        flashButton.setImageResource(torch ? R.drawable.ic_food_flash_torch : R.drawable.ic_food_flash_off);
        glRender.enqueueCommand(5, new FlashModeRunnable(this), null);
    }

    void disableFoodMode() {
        if (!foodModeOn) {
            return;
        }
        foodModeOn = false;
        flashMode = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_flash", "flash_off");
        glRender.enqueueCommand(5, new FlashOffRunnable(this), null);
        glRender.enqueueCommand(5, new FlashModeRunnable(this), null);
        restoreFlashButton();
    }

    /**
     * The flash buttons for the side and page: the rear flash modes, the front screen flash.
     */
    void restoreFlashButton() {
        boolean front = glRender.useFrontCamera;
        flashButton.setVisibility(front ? View.GONE : View.VISIBLE);
        frontFlashButton.setVisibility(front ? View.VISIBLE : View.GONE);
        if (foodModeOn) {
            flashButton.setImageResource(flashMode.equals("flash_torch") ? R.drawable.ic_food_flash_torch : R.drawable.ic_food_flash_off);
        } else if (onVideoPage) {
            flashButton.setImageResource(flashMode.equals("flash_torch") ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
        } else {
            flashButton.setImageResource(getFlashIcons().get(getFlashIcons().containsKey(flashMode) ? flashMode : "flash_off"));
        }
    }

    void disableCollageMode() {
        collageShots.clear();
        mainHandler.removeCallbacks(collageShotTask);
        isCollageMode = false;
        collageButton.setSelected(false);
        collageIndicator.setVisibility(View.GONE);
    }

    /**
     * Collage shots belong to the photo page; any other page ends them.
     */
    void leaveCollageMode() {
        if (isCollageMode && IndicatorState.getCurrentIndex() != 3) {
            disableCollageMode();
            cameraController.setCollageIndex(0);
        }
    }

    /**
     * The face effect has been dropped from the renderer.
     */
    void disableBulbMode() {
        glEffectActive = false;
    }

    /**
     * Night mode on or off: the camera's night scene, shown in the grid.
     */
    void enableNightMode() {
        boolean on = !gridStates.get(10).equals("night_on");
        gridStates.set(10, on ? "night_on" : "night_off");
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("preference_scene", on ? "night" : "auto").apply();
        if (cameraController.controller != null) {
            cameraController.controller.updatePreview();
        }
        moreGridAdapter.notifyDataSetChanged();
    }

    /**
     * HDR chosen in the grid applies again on the photo pages.
     */
    void enableHdrMode() {
        gridStates.set(0, "hdr_on");
        moreGridAdapter.notifyDataSetChanged();
    }

    /**
     * HDR takes single pictures only without an effect and off the video and food pages.
     */
    void updateHdrIndicator() {
        if (isHdrOn) {
            gridStates.set(0, filterOn || onVideoPage || IndicatorState.getCurrentIndex() == 0 ? "hdr_useless" : "hdr_on");
            moreGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Noise reduction, chosen in the grid, goes to the camera, and again after a switch.
     */
    void enableNoiseReduction() {
        if (cameraController.controller != null) {
            cameraController.controller.updatePreview();
        }
    }

    /**
     * The switch has ended: the layout follows the page.
     */
    void onModeChanged() {
        isSwitching = false;
        refreshUi();
    }

    void prepareSuperDayPage() {
        filterButton.setVisibility(View.GONE);
        collageButton2.setVisibility(View.GONE);
    }

    void hideMoreMenu() {
        if (IndicatorState.getCurrentIndex() != 6) {
            moreMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Posted after layout and on resume: the controls and the layout follow the current state.
     */
    public void refreshUi() {
        restoreFlashButton();
        updateRecordingState();
        updateZoomLensVisibility();
        orientationListener.refreshFloatingButton();
    }

    /**
     * The lens presets of the side in use, when the settings show the zoom lens.
     */
    void updateZoomLensVisibility() {
        boolean lens = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_zoom_lens", false);
        rearCameraIcon.setVisibility(lens && !glRender.useFrontCamera ? View.VISIBLE : View.GONE);
        frontCameraIcon.setVisibility(lens && glRender.useFrontCamera ? View.VISIBLE : View.GONE);
    }

    /**
     * The shown video size: the current side's preference, or the default for the memory size.
     */
    public String videoSizePreference(SharedPreferences prefs) {
        boolean lowMemory = CameraApp.getMemorySize() <= 1024;
        if (glRender.useFrontCamera) {
            return prefs.getString("front_camera_video_size", lowMemory ? "video_size_vga" : "video_size_hd");
        }
        return prefs.getString("rear_camera_video_size", lowMemory ? "video_size_vga" : CameraApp.getMemorySize() <= 2048 ? "video_size_hd" : "video_size_fhd");
    }

    /**
     * The preview ratio of a video size: 1:1 and VGA keep their shape, the HD sizes fill the height.
     */
    static String resolveVideoSize(String videoSize) {
        if (videoSize.equals("video_size_1_1")) {
            return "1x1";
        }
        if (videoSize.equals("video_size_vga")) {
            return "4x3";
        }
        return "16x9";
    }

    // ---------------------------------------------------------------------------------------
    // Manual (pro) mode: six panels on a strip; an open panel closes itself after a while.

    boolean isProModeVisible() {
        return findViewById(R.id.pro_mode).getVisibility() == View.VISIBLE;
    }

    /**
     * One of the six pro panels is open.
     */
    boolean isProSelected() {
        return sceneLayout.isSelected() || whiteBalanceLayout.isSelected() || colorLayout.isSelected()
                || isoLayout.isSelected() || exposureLayout.isSelected() || focusLayout.isSelected();
    }

    void exitProMode() {
        resetProPanel();
        findViewById(R.id.pro_mode).setVisibility(View.GONE);
        findViewById(R.id.cancel_pro_mode).setVisibility(View.GONE);
        pendingIndicator.setVisibility(View.GONE);
        horizontalScrollViewLayout.setTranslationY(0.0f);
        bottomBarLayout.setTranslationY(0.0f);
        isPendingShow = false;
        isPreviewEnabled = false;
        beautyButton.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        stickerButton.setVisibility(View.VISIBLE);
        beautyIndicator.setVisibility(filterOn || beautyOn ? View.VISIBLE : View.INVISIBLE);
        frontFlashButton.setClickable(true);
        orientationHelper.enable();
        isAutoMode = true;
    }

    void showManualControls() {
        findViewById(R.id.cancel_pro_mode).setVisibility(View.VISIBLE);
        horizontalScrollViewLayout.setVisibility(View.VISIBLE);
        bottomBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls the strip to the given panel.
     */
    void updateControlPanel(int index) {
        View panel = ((ViewGroup) horizontalScrollView.getChildAt(0)).getChildAt(index);
        horizontalScrollView.scrollTo(panel.getLeft(), 0);
    }

    /**
     * Beauty and tone back to none.
     */
    void resetBeauty() {
        for (android.widget.SeekBar level : beautyAdapter.levels) {
            if (level != null) {
                level.setProgress(0);
            }
        }
        glRender.setBeautyType(this, 0);
        glRender.setToneLevel(0);
        beautyOn = false;
    }

    /**
     * A beauty level has changed: the compare button shows while any effect is on.
     */
    void onBeautyChanged() {
        beautyOn = beautyAdapter.isOn();
        beautyIndicator.setVisibility(filterOn || beautyOn || stickerApplied ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Undoes the front LED: exposure back to the middle, its bar hidden.
     */
    void resetExposureControls() {
        frontFlashButton.setSelected(false);
        frontFlashButton.setImageResource(R.drawable.ic_flash_off);
        seekBar.setVisibility(View.INVISIBLE);
        exposurePlusButton.setVisibility(View.INVISIBLE);
        exposureLessButton.setVisibility(View.INVISIBLE);
        exposureLockButton.setVisibility(View.VISIBLE);
        if (cameraController.controller != null) {
            cameraController.controller.setExposureCompensation(0);
        }
    }

    void showExposureControls() {
        seekBar.setVisibility(View.VISIBLE);
        exposurePlusButton.setVisibility(View.VISIBLE);
        exposureLessButton.setVisibility(View.VISIBLE);
    }

    boolean isBrightnessBarVisible() {
        return seekBar.getVisibility() == View.VISIBLE;
    }

    void hideBrightnessControls() {
        seekBar.setVisibility(View.INVISIBLE);
        exposurePlusButton.setVisibility(View.INVISIBLE);
        exposureLessButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes the panel: its button and label lose the selected look and its list hides.
     */
    private void resetPanel(View layout, ImageView button, int icon, TextView label, View list) {
        layout.setSelected(false);
        button.setImageResource(icon);
        label.setTextColor(getResources().getColor(R.color.primary_color));
        list.setVisibility(View.GONE);
    }

    void resetScenePanel() {
        resetPanel(sceneLayout, sceneButton, R.drawable.ic_scene, sceneLabel, sceneList);
    }

    void resetWhiteBalancePanel() {
        resetPanel(whiteBalanceLayout, whiteBalanceButton, R.drawable.ic_white_balance, whiteBalanceLabel, whiteBalanceList);
    }

    void resetColorPanel() {
        resetPanel(colorLayout, colorButton, R.drawable.ic_color, colorLabel, colorList);
    }

    void resetIsoPanel() {
        resetPanel(isoLayout, isoButton, R.drawable.ic_iso, isoLabel, isoList);
    }

    void resetExposurePanel() {
        resetPanel(exposureLayout, exposureButton, R.drawable.ic_exposure_btn, exposureLabel, exposureSeekBar);
        exposureBarLayout.setVisibility(View.GONE);
    }

    void resetFocusPanel() {
        resetPanel(focusLayout, focusButton, R.drawable.ic_focus, focusLabel, focusList);
    }

    /**
     * After a camera switch: the option lists are filled again for the new camera.
     */
    void resetControlPanels() {
        resetProPanel();
        sceneItems.clear();
        whiteBalanceItems.clear();
        colorItems.clear();
        isoItems.clear();
        focusItems.clear();
        mainHandler.post(new InitControlsRunnable(this));
    }

    /**
     * After a camera switch outside pro mode: the flash, shutter and lens controls of the new side.
     */
    void refreshSideControls() {
        if (frontFlashButton.isSelected()) {
            resetExposureControls();
        }
        restoreFlashButton();
        updateRecordingState();
    }

    /**
     * (Re)starts the open panel's close timer with the given task.
     */
    void setActivePanel(Runnable panel) {
        mainHandler.removeCallbacks(activePanel);
        activePanel = panel;
        mainHandler.postDelayed(panel, 5000);
    }

    /**
     * Shows the chosen value over the preview until the given task hides it.
     */
    void scheduleHideTask(Runnable task) {
        proValueLabel.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacks(hideTask);
        hideTask = task;
        mainHandler.postDelayed(task, 2000);
    }

    /**
     * Closes the open panel after the user has left it alone.
     */
    private abstract class PanelTimeout implements Runnable {
        @Override
        public void run() {
            close();
            proValueLabel.setVisibility(View.INVISIBLE);
            bottomBarBackground.setVisibility(View.INVISIBLE);
        }

        abstract void close();
    }

    final class ScenePanel extends PanelTimeout {
        @Override
        void close() {
            resetScenePanel();
        }
    }

    final class WhiteBalancePanel extends PanelTimeout {
        @Override
        void close() {
            resetWhiteBalancePanel();
        }
    }

    final class ColorPanel extends PanelTimeout {
        @Override
        void close() {
            resetColorPanel();
        }
    }

    final class IsoPanel extends PanelTimeout {
        @Override
        void close() {
            resetIsoPanel();
        }
    }

    final class FocusPanel extends PanelTimeout {
        @Override
        void close() {
            resetFocusPanel();
        }
    }

    final class ExposurePanel extends PanelTimeout {
        @Override
        void close() {
            resetExposurePanel();
        }
    }

    /**
     * Hides the value label over the preview once the choice has been shown.
     */
    class LabelHideTask implements Runnable {
        @Override
        public void run() {
            proValueLabel.setVisibility(View.INVISIBLE);
        }
    }

    final class SceneLabelHideTask extends LabelHideTask {
    }

    final class WhiteBalanceLabelHideTask extends LabelHideTask {
    }

    final class ColorLabelHideTask extends LabelHideTask {
    }

    final class ExposureUpdate extends LabelHideTask {
    }

    // ---------------------------------------------------------------------------------------
    // Panels and the preview overlay

    /**
     * Closes the effect panels, the more menu and the video size drawer.
     */
    void closePanels() {
        effectPanelOpen = false;
        bottomLayout.setVisibility(View.GONE);
        beautyLayout.setVisibility(View.INVISIBLE);
        drawerLayout.setVisibility(View.GONE);
        hideMoreMenu();
    }

    /**
     * Opens the filter panel above the shutter.
     */
    void openEffectPanel() {
        effectPanelOpen = true;
        bottomLayout.setVisibility(View.VISIBLE);
        mainHandler.post(new FilterLayoutRunnable(this));
    }

    void adjustFilterPanel() {
        if (effectPanelOpen) {
            mainHandler.post(new FilterLayoutRunnable(this));
        }
    }

    /**
     * The beauty tabs show which one is chosen.
     */
    void selectBeautyTab() {
        findViewById(R.id.beauty_tab_skin).setSelected(skinTabSelected);
        findViewById(R.id.beauty_tab_tone).setSelected(toneTabSelected);
        findViewById(R.id.beauty_tab_facelift).setSelected(faceliftTabSelected);
        findViewById(R.id.beauty_tab_enlarge).setSelected(enlargeTabSelected);
    }

    /**
     * A short message over the preview.
     */
    void showMessage(String message) {
        final TextView view = findViewById(R.id.show_message);
        view.setText(message);
        view.setVisibility(View.VISIBLE);
        mainHandler.removeCallbacks(hideMessage);
        mainHandler.postDelayed(hideMessage, 1500);
    }

    private final Runnable hideMessage = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.show_message).setVisibility(View.GONE);
        }
    };

    /**
     * The filter put into the renderer's filter slot.
     */
    void applyFilter(BaseFilter filter) {
        int index = glRender.filterGroupNames.indexOf("group_filter");
        if (index != -1) {
            glRender.stickerFilterChain.setFilter(filter, index);
        }
    }

    /**
     * The filter list's choice: the filter goes into the renderer's filter slot.
     */
    void chooseFilter(int position) {
        FilterType type = FilterType.values()[position];
        if (FilterTypeHelper.isLookupType(type)) {
            // Its lookup image comes with the thumbnails' archive, unpacked at each start.
            glRender.setLutFilterType(new File(getFilesDir(), "lookup/" + type.name().toLowerCase(java.util.Locale.US) + ".png").getPath(), type);
        } else {
            glRender.setFilterType(type);
        }
        filterAdapter.setSelection(position);
        filterOn = type != FilterType.NONE;
        // A filter comes with the vignette that the panel's slider sets.
        glRender.setVignetteEnabled(filterOn);
        filterResetPanel.setVisibility(filterOn ? View.VISIBLE : View.INVISIBLE);
        filterButton.setImageResource(filterOn ? R.drawable.selector_filter_slt : R.drawable.ic_filter);
        beautyIndicator.setVisibility(filterOn || beautyOn ? View.VISIBLE : View.INVISIBLE);
        updateHdrIndicator();
    }

    /**
     * A long press keeps the filter as a favourite (filter_table); the list stars it.
     */
    void keepFavouriteFilter(FilterType type) {
        if (pendingFilters.contains(type.name())) {
            return;
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("filter_type_name", type.name());
        values.put("filter_favorite_name", FilterAdapter.label(type));
        com.cyvolix.coolcam.db.FilterDatabase.getInstance(this).getWritableDatabase().insert("filter_table", null, values);
        pendingFilters.add(type.name());
        savedFilters.add(FilterAdapter.label(type));
        refreshFilterList();
    }

    public void refreshFilterList() {
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * The folder of the unpacked filter thumbnails.
     */
    public void setFilterThumbs(File folder) {
        filterAdapter.thumbDir = folder;
        refreshFilterList();
    }

    public void refreshStickerList() {
        stickerAdapter.refresh();
    }

    /**
     * A sticker from the panel goes onto the preview; the clear button takes them off.
     */
    void addSticker(Bitmap sticker) {
        stickerView.addSticker(sticker);
        stickerApplied = true;
        clearButton.setVisibility(View.VISIBLE);
        beautyIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * The pause between automatic collage shots, from the collage interval button.
     */
    @Override
    public void setCollageFlag(long interval) {
        collageInterval = interval;
    }

    /**
     * No colour filter.
     */
    void resetFilter() {
        glRender.setFilterType(FilterType.NONE);
        glRender.setVignetteEnabled(false);
        filterAdapter.setSelection(FilterType.NONE.ordinal());
        filterOn = false;
        randomFilterActive = false;
        needsScrollReset = true;
        filterButton.setImageResource(R.drawable.ic_filter);
        updateHdrIndicator();
    }

    /**
     * The still frame that covers the preview during a camera switch, blurred.
     */
    void setBlurredImage(Bitmap bitmap) {
        ((ImageView) findViewById(R.id.blur_image)).setImageBitmap(com.cyvolix.coolcam.util.BitmapBlur.blur(this, bitmap, 20, 0.25f));
    }

    void initBlurView() {
        ((ImageView) findViewById(R.id.blur_image)).setImageBitmap(null);
    }

    /**
     * The overlay drawn over the preview (times, grid, level, focus); redrawn ten times a second.
     */
    void createSubCanvas() {
        if (canvasView != null) {
            canvasView.handler.removeCallbacks(canvasView.refreshRunnable);
            ((ViewGroup) previewContainer).removeView(canvasView);
        }
        canvasView = new CanvasView(this, cameraController);
        ((ViewGroup) previewContainer).addView(canvasView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        canvasView.handler.post(canvasView.refreshRunnable);
    }

    /**
     * The exposure bar of the pro strip spans the camera's compensation steps, about ±2 EV.
     */
    void initExposureControl() {
        float step = cameraController.stepSize;
        if (step <= 0) {
            return;
        }
        int half = Math.round(2.0f / step);
        exposureSeekBar.setRange(-half * step, half * step, 2 * half);
        exposureSeekBar.setOnProgressChangedListener(new ProgressChangeListener(this, 2 * half, -half));
        exposureSeekBar.setSectionLabelProvider(new SeekBarLabelProvider(this, 2 * half, -half));
    }

    /**
     * The lens presets start again at 1x on the new camera.
     */
    void initFocusSeekBars() {
        rearCameraActive = true;
        rearFlashActive = false;
        rearBeautyActive = false;
        frontCameraActive = true;
        frontBeautyActive = false;
        rearCameraIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        frontCameraIcon.setImageResource(R.drawable.ic_front_camera_faous_1x);
    }

    /**
     * The size button and the drawer show the current side's video size.
     */
    void updateVideoSizeIcons() {
        String size = videoSizePreference(PreferenceManager.getDefaultSharedPreferences(this));
        String[] sizes = {"video_size_uhd", "video_size_fhd", "video_size_hd", "video_size_1_1", "video_size_vga"};
        int[] buttons = {R.drawable.ic_video_uhd, R.drawable.ic_video_fhd, R.drawable.ic_video_hd, R.drawable.ic_video_1_1, R.drawable.ic_video_vga};
        int[] items = {R.drawable.ic_video_item_uhd, R.drawable.ic_video_item_fhd, R.drawable.ic_video_item_hd, R.drawable.ic_video_item_1_1, R.drawable.ic_video_item_vga};
        int[] selected = {R.drawable.ic_video_item_uhd_sel, R.drawable.ic_video_item_fhd_sel, R.drawable.ic_video_item_hd_sel, R.drawable.ic_video_item_1_1_sel, R.drawable.ic_video_item_vga_sel};
        ImageView[] icons = {uhdItemIcon, fhdItemIcon, hdItemIcon, squareItemIcon, vgaItemIcon};
        TextView[] labels = {uhdLabel, fhdLabel, hdLabel, squareLabel, vgaLabel};
        for (int i = 0; i < sizes.length; i++) {
            boolean chosen = sizes[i].equals(size);
            if (chosen) {
                videoSizeButton.setImageResource(buttons[i]);
            }
            icons[i].setImageResource(chosen ? selected[i] : items[i]);
            labels[i].setTextColor(chosen ? android.graphics.Color.YELLOW : android.graphics.Color.WHITE);
        }
        mRatio = resolveVideoSize(size);
    }

    /**
     * After a camera switch: the side's label, flash buttons and lenses.
     */
    void updateDisplayAndControls() {
        mainHandler.post(new CameraLabelRunnable(this, (TextView) findViewById(R.id.camera_label)));
        if (cameraController.isRatio("1x1")) {
            layoutPreview("1x1", SwitchSquareLayoutListener.class);
        }
        restoreFlashButton();
        updateZoomLensVisibility();
    }

    void rotateUI() {
        orientationListener.rotateControls();
    }

    boolean isTiltShiftOn() {
        return gridStates.get(6).equals("blur_radial");
    }

    boolean isLineTiltShiftOn() {
        return gridStates.get(6).equals("blur_line");
    }

    /**
     * The exposure is locked on a device that can lock it; the focus marks are not drawn then.
     */
    boolean isFocusLocked() {
        return isFocusLocked && exposureLockButton.isSelected();
    }

    // ---------------------------------------------------------------------------------------
    // The "more" grid (MoreItemClickListener): each item turns its gridStates entry on or off.

    private static final String[] GRID_ITEMS = {"hdr", "timer", "touch", "grid", "level", "mirror",
            "blur", "reduction", "stamp", "watermark", "night", "sound"};

    /**
     * The grid's states as the preferences and the defaults have them. The states that the settings
     * don't change (HDR, touch, blur, and night, dimmed on the manual page) are read once.
     */
    private void readGridStates(SharedPreferences prefs) {
        if (gridStates == null) {
            gridStates = new ArrayList<>();
            for (String item : GRID_ITEMS) {
                gridStates.add(item + "_off");
            }
            gridStates.set(10, prefs.getString("preference_scene", "auto").equals("night") ? "night_on" : "night_off");
        }
        gridStates.set(1, prefs.getString("preference_timer", "0").equals("0") ? "timer_off" : "timer_on");
        gridStates.set(3, prefs.getString("preference_grid", "preference_grid_none").equals("preference_grid_3x3") ? "grid_on" : "grid_off");
        gridStates.set(4, prefs.getBoolean("preference_straighten", false) ? "level_on" : "level_off");
        gridStates.set(5, prefs.getBoolean("preference_f_camera_mirror", true) ? "mirror_on" : "mirror_off");
        gridStates.set(7, prefs.getBoolean("preference_noise_reduction", false) ? "reduction_on" : "reduction_off");
        gridStates.set(8, prefs.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none")
                .equals("preference_stamp_dateformat_none") ? "stamp_off" : "stamp_on");
        gridStates.set(9, prefs.getBoolean("preference_photo_watermark", false) ? "watermark_on" : "watermark_off");
        gridStates.set(11, prefs.getBoolean("preference_shutter_sound", true) ? "sound_on" : "sound_off");
    }

    private void setGridState(int index, boolean on) {
        gridStates.set(index, GRID_ITEMS[index] + (on ? "_on" : "_off"));
        moreGridAdapter.notifyDataSetChanged();
    }

    /**
     * Flips a switch preference and its grid item.
     */
    private void toggleGridPreference(int index, String key, boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean on = !prefs.getBoolean(key, defaultValue);
        prefs.edit().putBoolean(key, on).apply();
        setGridState(index, on);
    }

    /** HDR: the photo is merged from a burst. */
    void toggleHdr() {
        isHdrOn = !isHdrOn;
        setGridState(0, isHdrOn);
        updateHdrIndicator();
    }

    /** Timer: off, 3, 5, 10 seconds. */
    void toggleTimer() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String[] delays = {"0", "3", "5", "10"};
        int next = (java.util.Arrays.asList(delays).indexOf(prefs.getString("preference_timer", "0")) + 1) % delays.length;
        prefs.edit().putString("preference_timer", delays[next]).apply();
        setGridState(1, next != 0);
    }

    /** Touch shot: a tap on the preview takes the picture. */
    void toggleTouchShot() {
        setGridState(2, !gridStates.get(2).equals("touch_on"));
    }

    /** Grid lines over the preview. */
    void toggleGrid() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean on = !prefs.getString("preference_grid", "preference_grid_none").equals("preference_grid_3x3");
        prefs.edit().putString("preference_grid", on ? "preference_grid_3x3" : "preference_grid_none").apply();
        setGridState(3, on);
    }

    /** Level line over the preview. */
    void toggleLevel() {
        toggleGridPreference(4, "preference_straighten", false);
    }

    /** Front pictures saved mirrored. */
    void toggleMirror() {
        toggleGridPreference(5, "preference_f_camera_mirror", true);
    }

    /** Blur: off, radial tilt-shift, line tilt-shift. */
    void toggleBlur() {
        // Both blurs share the renderer's slot: the line replaces the radial, and turning off
        // empties it.
        if (gridStates.get(6).equals("blur_off")) {
            gridStates.set(6, "blur_radial");
            cameraController.setTiltShift(true);
        } else if (gridStates.get(6).equals("blur_radial")) {
            gridStates.set(6, "blur_line");
            cameraController.setLineTiltShift(true);
        } else {
            gridStates.set(6, "blur_off");
            cameraController.setLineTiltShift(false);
        }
        moreGridAdapter.notifyDataSetChanged();
    }

    /** Noise reduction. */
    void toggleNoiseReduction() {
        toggleGridPreference(7, "preference_noise_reduction", false);
        enableNoiseReduction();
    }

    /** Date stamp on the picture. */
    void toggleStamp() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean on = prefs.getString("preference_stamp_dateformat", "preference_stamp_dateformat_none").equals("preference_stamp_dateformat_none");
        prefs.edit().putString("preference_stamp_dateformat", on ? "preference_stamp_dateformat_yyyymmdd" : "preference_stamp_dateformat_none").apply();
        setGridState(8, on);
    }

    /** Watermark on the picture. */
    void toggleWatermark() {
        toggleGridPreference(9, "preference_photo_watermark", false);
    }

    /** Night scene; not on the manual page, where the scene is chosen by hand. */
    void toggleNight() {
        if (nightSceneSupported) {
            enableNightMode();
        }
    }

    /** Shutter sound. */
    void toggleShutterSound() {
        toggleGridPreference(11, "preference_shutter_sound", true);
    }

    // ---------------------------------------------------------------------------------------
    // Static steps

    /**
     * The flash button's icon for each rear flash mode.
     */
    static Map<String, Integer> getFlashIcons() {
        Map<String, Integer> icons = new HashMap<>();
        icons.put("flash_off", R.drawable.ic_flash_off);
        icons.put("flash_auto", R.drawable.ic_flash_auto);
        icons.put("flash_on", R.drawable.ic_flash_on);
        icons.put("flash_torch", R.drawable.ic_flash_torch);
        return icons;
    }

    static boolean isBatteryCharging() {
        Intent battery = current == null ? null : current.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
        return status == android.os.BatteryManager.BATTERY_STATUS_CHARGING || status == android.os.BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * A picture is still being saved.
     */
    static boolean isSavingPhoto() {
        return current != null && !current.isGalleryIdle;
    }

    /**
     * An exposure value rounded to one decimal for its label.
     */
    static float roundStep(float value) {
        return Math.round(value * 10.0f) / 10.0f;
    }

    /**
     * The downloaded effects that ActivityInitTask found, for the effect list.
     */
    static void loadDownloadedEffects(MainActivity activity) {
        for (String name : activity.downloadedEffectPaths) {
            if (!name.equals("delete") && !name.equals("null")) {
                com.cyvolix.coolcam.effects.resource.EffectRegistry.plainItems.add(new com.cyvolix.coolcam.effects.resource.EffectRegistry.PlainItem(
                        name, "online", name, "online"));
            }
        }
    }

    /**
     * The bundled effects and beauty levels, which the asset prefetch unpacks.
     */
    static void loadLocalEffects(MainActivity activity) {
        com.cyvolix.coolcam.effects.resource.EffectRegistry.initEffects();
        com.cyvolix.coolcam.effects.resource.EffectRegistry.initBeauties();
    }

    static void onDrawerOpened(MainActivity activity) {
        activity.updateVideoSizeIcons();
    }

    /**
     * The gallery, on the save folder.
     */
    static void openGalleryPanel(MainActivity activity) {
        ImageProductionActivity.launch(activity, activity.storageHelper.getFolder().getPath());
    }

    /**
     * The thumbnail's tap once the last picture is saved: the picture in the viewer.
     */
    static void saveCurrentResult(MainActivity activity) {
        File photo = activity.latestPhoto();
        if (photo != null) {
            activity.showInViewer(photo.getAbsolutePath());
        }
    }

    /**
     * Ends a held burst.
     */
    static void resetRecordingState(MainActivity activity) {
        activity.delayHandler.removeMessages(0);
        activity.burstCount = 0;
    }

    /**
     * While the compare button is held the preview shows no edit: a pass-through takes the place
     * of the edit chain (slot 1, after the camera input), which comes back as it was on release.
     */
    static void showOriginalPreview(MainActivity activity) {
        activity.glRender.mainFilterChain.setFilter(FilterFactory.create(FilterType.NONE), 1);
    }

    static void restoreEditedPreview(MainActivity activity) {
        activity.glRender.mainFilterChain.setFilter(activity.glRender.stickerFilterChain, 1);
    }

    /**
     * Night mode off on the camera: the automatic scene again.
     */
    static void resetNightMode(MainActivity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_scene", "auto").apply();
        if (activity.cameraController.controller != null) {
            activity.cameraController.controller.updatePreview();
        }
    }

    /**
     * The grid shows night mode off.
     */
    static void restoreNightState(MainActivity activity) {
        activity.nightModePending = false;
        activity.setGridState(10, false);
    }

    /**
     * Fills and shows the pro controls once the pro panel is up.
     */
    static void showProModeControls(MainActivity activity) {
        isAutoMode = false;
        activity.mainHandler.post(new InitControlsRunnable(activity));
    }

    /**
     * Collage mode: the next shots fill the collage's cells, at the interval of the collage button.
     */
    static void prepareCollageView() {
        MainActivity activity = current;
        activity.isCollageMode = true;
        activity.collageButton.setSelected(true);
        activity.collageIndicator.setVisibility(View.VISIBLE);
        activity.cameraController.setCollageIndex(0);
        activity.collageIndicatorController.update();
    }

    /**
     * Closes the open pro panel and its value label.
     */
    static void resetProPanel() {
        MainActivity activity = current;
        activity.mainHandler.removeCallbacks(activity.activePanel);
        activity.resetScenePanel();
        activity.resetWhiteBalancePanel();
        activity.resetColorPanel();
        activity.resetIsoPanel();
        activity.resetExposurePanel();
        activity.resetFocusPanel();
        activity.proValueLabel.setVisibility(View.INVISIBLE);
        activity.bottomBarBackground.setVisibility(View.INVISIBLE);
    }

    /**
     * The record ring back to its size, hidden.
     */
    static void resetProgressAnimation() {
        View ring = current.progressBar;
        ring.animate().cancel();
        ring.setScaleX(1.0f);
        ring.setScaleY(1.0f);
        ring.setVisibility(View.GONE);
    }

    /**
     * After a recording: no pause and no held shutter left over.
     */
    static void resetStaticState() {
        isControlsVisible = false;
        CameraApp.recording = false;
        CameraApp.captureHeld = false;
    }

    // The steps below are the ones the listener classes reach as static methods of the activity.

    static void autoByRatio(MainActivity activity, String ratio) {
        activity.autoByRatio(ratio);
    }

    /**
     * After the white balance panel: the colour temperature slider gives way to it.
     */
    static void hideColorTemperature(MainActivity activity) {
        activity.hideColorTemperature();
    }

    /**
     * After the exposure panel: its bar spans the current camera's steps.
     */
    static void initExposureControl(MainActivity activity) {
        activity.initExposureControl();
    }

    static void initSuperDayMode(MainActivity activity) {
        activity.initSuperDayMode();
    }

    static void disableCollageMode(MainActivity activity) {
        activity.disableCollageMode();
    }

    static void disableBulbMode(MainActivity activity) {
        activity.disableBulbMode();
    }

    static void disableFoodMode(MainActivity activity) {
        activity.disableFoodMode();
    }

    static void initFoodMode(MainActivity activity) {
        activity.initFoodMode();
    }

    static void initBulbMode(MainActivity activity) {
        activity.initBulbMode();
    }

    static void initPortraitMode(MainActivity activity) {
        activity.initPortraitMode();
    }

    static void initManualMode(MainActivity activity) {
        activity.initManualMode();
    }

    static void initVideoBeautyMode(MainActivity activity) {
        activity.initVideoBeautyMode();
    }

    static void initSlowMotionMode(MainActivity activity) {
        activity.initSlowMotionMode();
    }

    /**
     * The filter panel has no sticker tabs.
     */
    static void hideStickerTabs(MainActivity activity) {
        activity.showStickerTabs = false;
    }

    /**
     * The controls' first state, once the views have their sizes.
     */
    static void initControlState(MainActivity activity) {
        isAutoMode = true;
        activity.initRatio();
        activity.initColorTemperature();
        activity.collageButton2.setVisibility(IndicatorState.getCurrentIndex() == 3 ? View.VISIBLE : View.GONE);
        activity.ratioButton.setVisibility(IndicatorState.getCurrentIndex() == 3 ? View.VISIBLE : View.GONE);
        activity.updateVideoPage();
        activity.selectBeautyTab();
        activity.updateVideoSizeIcons();
        activity.orientationListener.refreshFloatingButton();
        activity.rotateUI();
    }

    static void enableNightMode(MainActivity activity) {
        activity.enableNightMode();
    }

    static void initRatio(MainActivity activity) {
        activity.initRatio();
    }

    static void updateVideoPage(MainActivity activity) {
        activity.updateVideoPage();
    }

    static void initColorTemperature(MainActivity activity) {
        activity.initColorTemperature();
    }

    static void handleVolumeKeyUp(MainActivity activity) {
        activity.handleVolumeKeyUp();
    }

    static void enterProMode(MainActivity activity) {
        showProModeControls(activity);
    }

    static void autoByVideoRatio(MainActivity activity) {
        activity.autoByRatio(activity.mRatio);
    }

    static void prepareSuperDayPage(MainActivity activity) {
        activity.prepareSuperDayPage();
    }

    /**
     * The panel opens for the stickers, with their tabs.
     */
    static void openStickerPanel(MainActivity activity) {
        activity.showStickerTabs = true;
        activity.openEffectPanel();
    }

    /**
     * The sticker list shows the stickers there are now.
     */
    static void refreshStickerList(MainActivity activity) {
        activity.refreshStickerList();
    }

    /**
     * Switches between the rear and front camera behind a blurred still frame (mode 0 button, 1
     * swipe up, 2 swipe down): the renderer faces the other way from now, and CameraState.restart
     * opens that camera. The frame is read on the GL thread after the next draw.
     */
    static void switchCamera(MainActivity activity, int mode) {
        activity.glRender.useFrontCamera = !activity.glRender.useFrontCamera;
        activity.orientationHelper.disable();
        activity.glRender.queueUiRunnable(new SnapshotRunnable(activity, mode));
    }

    /**
     * After a tap focus: a second tap on the focused spot shoots (preference_photo_focus_shoot).
     */
    static void markFocusShootArea(MainActivity activity) {
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_photo_focus_shoot", true)) {
            float half = 40 * activity.getResources().getDisplayMetrics().density;
            captureRectLeft = activity.cameraController.touchFocusX - half;
            captureRectTop = activity.cameraController.touchFocusY - half;
            captureRectRight = activity.cameraController.touchFocusX + half;
            captureRectBottom = activity.cameraController.touchFocusY + half;
        }
    }

    /**
     * Front LED on: the exposure is raised and its bar shown.
     */
    static void raiseLedExposure(MainActivity activity) {
        activity.hasShownTip = true;
        activity.mainHandler.post(new LedExposureRunnable(activity, 0));
    }

    /**
     * Startup: the gallery button shows the newest picture.
     */
    static void loadLatestThumbnail(MainActivity activity) {
        File photo = activity.latestPhoto();
        if (photo != null) {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inSampleSize = 16;
            final Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
            if (bitmap != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.updateThumbnail(bitmap);
                    }
                });
            }
        }
    }

    static void closeProPanel() {
        resetProPanel();
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    /**
     * Follows the device's rotation: the controls turn upright and the level overlay gets the roll.
     */
    final class OrientationHelper extends OrientationEventListener {
        OrientationHelper(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int degrees) {
            if (degrees == ORIENTATION_UNKNOWN) {
                return;
            }
            int rounded = (degrees + 45) / 90 * 90 % 360;
            tiltRoll = degrees;
            tiltAngle = degrees - (degrees + 45) / 90 * 90;
            if (rounded != orientationListener.orientation) {
                orientationListener.orientation = rounded;
                cameraConfig.orientation = rounded;
                lastRotateTime = System.currentTimeMillis();
                rotateUI();
            }
        }

        /**
         * Lays the preview and controls out again for the current mode.
         */
        void refresh() {
            orientationListener.refreshFloatingButton();
        }
    }

    /**
     * Where pictures and videos are saved.
     */
    public final class StorageHelper {
        File getFolder() {
            return CameraFolderHelper.resolveFolder(new CameraFolderHelper(MainActivity.this).getSaveLocation());
        }

        public File createOutputFile(String name) {
            return new File(getFolder(), name);
        }
    }

    /**
     * Views over the preview that turn upright with the device, besides the bars' buttons.
     */
    final class BottomOverlay {
        final ArrayList<View> overlayView = new ArrayList<>();
    }

    /**
     * The faces found in the preview.
     */
    static final class FaceInfo {
        int faceCount;
    }
}
