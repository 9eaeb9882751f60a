/*
 * Robolectric tests of the settings screen and the screens it opens. open builds
 * CameraSettingsActivity, waits a second for the preference list that is posted 200 ms later and
 * for the click guard to pass, then keeps the fragment found by tag and the default shared
 * preferences. tap finds a preference's row in the fragment's ListView, clicks it and waits 600
 * ms. Tests that need the live camera use openFrom and backTo: the camera screen pauses, the
 * settings open from the intent its Settings button started, then the screen resumes and its
 * surface callback reopens the camera, which picks up the changed settings. The remaining tests
 * check stored values, dialogs, started intents, scheduled jobs and files.
 */
package com.cyvolix.coolcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.effects.resource.EffectPaths;
import com.cyvolix.coolcam.feedback.CameraFeedBackMoreActivity;
import com.cyvolix.coolcam.privacy.PrivacyDetailActivity;
import com.cyvolix.coolcam.service.NotificationService;
import com.cyvolix.coolcam.util.CameraFolderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {
    /**
     * Set again by each open, so after a second open they refer to the new screen.
     */
    private CameraSettingsActivity activity;
    private MyPreferenceFragment fragment;
    private SharedPreferences prefs;

    /** Opens the settings and waits for the list, which comes 200 ms later, and past the click guard. */
    private void open() {
        open(null);
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        // One second covers the 200 ms delay before the list appears and the click guard, so the
        // first tap counts.
        idle(Duration.ofSeconds(1));
        fragment = (MyPreferenceFragment) activity.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The camera screen's Settings button: the screen pauses and the settings open. */
    private void openFrom(MainActivity camera) {
        camera.findViewById(R.id.ib_settings).performClick();
        // Pauses the camera screen as leaving it would, then builds the settings from the intent
        // its button started.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(camera);
        open(shadowOf(camera).getNextStartedActivity());
    }

    /** The settings' back button: the camera screen resumes and its surface, created again, opens the camera. */
    private void backTo(MainActivity camera) {
        activity.findViewById(R.id.back).performClick();
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(camera);
        // Null arguments stand for the surface being created again; this is where the camera
        // reopens and reads the new settings.
        camera.glRender.onSurfaceCreated(null, null);
        // A zero idle runs only tasks already due.
        idle(Duration.ZERO);
    }

    /** Taps the row of the preference with this key. */
    private Preference tap(String key) {
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Rows are matched to the preference by identity; the index is passed as both position and
        // id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                // 600 ms lets the 500 ms click guard pass, so the next tap is not dropped.
                idle(Duration.ofMillis(600));
                return preference;
            }
        }
        // A key without a visible row fails the test here.
        throw new AssertionError(key + " is not listed");
    }

    @Test
    public void listedDefaultsAreTheOnesTheCameraReads() {
        open();
        // Each read uses the opposite fallback, so a pass shows the default was stored when the
        // screen opened.
        assertTrue(prefs.getBoolean("preference_f_camera_mirror", false));
        assertTrue(prefs.getBoolean("preference_photo_focus_shoot", false));
        for (String off : new String[]{"preference_photo_watermark", "preference_floating_camera_button",
                "preference_review_pictures", "preference_notification_push"}) {
            assertFalse(off, prefs.getBoolean(off, true));
        }
        assertEquals("default_rear_camera", prefs.getString("preference_default_camera", null));
        assertEquals("preference_stamp_dateformat_none", prefs.getString("preference_stamp_dateformat", null));
        assertEquals("preference_stamp_timeformat_none", prefs.getString("preference_stamp_timeformat", null));
        assertEquals("preference_grid_none", prefs.getString("preference_grid", null));
        assertEquals("0", prefs.getString("preference_timer", null));
    }

    @Test
    public void timerListSetsItsSummaryAndTheValueTheCameraReads() {
        open();
        ListPreference timer = (ListPreference) tap("preference_timer");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle(Duration.ZERO);
        assertEquals("3s", timer.getSummary().toString());
        assertEquals("3", prefs.getString("preference_timer", "0"));
    }

    @Test
    public void mirrorSwitchStoresTheValueTheCameraReads() {
        open();
        tap("preference_f_camera_mirror");
        assertFalse(prefs.getBoolean("preference_f_camera_mirror", true));
    }

    @Test
    public void pictureQualityRowsSetThePictureSizeOfTheirCamera() {
        MainActivity camera = MainActivityTest.openCameraScreen();
        // the camera's sizes are 320x240, 640x480 and 800x600; medium by default
        assertEquals(640, camera.cameraController.controller.getParameters().getPictureSize().width);
        openFrom(camera);
        tap("rear_camera_resolution");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        tap("front_camera_resolution");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        backTo(camera);
        // The camera, reopened by backTo, now reports a 320 wide picture instead of the default
        // 640.
        assertEquals(320, camera.cameraController.controller.getParameters().getPictureSize().width);
    }

    @Test
    public void zoomLensRowShowsTheLensButtonOfTheSideInUse() {
        MainActivity camera = MainActivityTest.openCameraScreen();
        // The lens button is hidden until the zoom lens row is switched on; afterwards only the
        // rear button shows.
        assertEquals(View.GONE, camera.rearCameraIcon.getVisibility());
        openFrom(camera);
        tap("preference_photo_zoom_lens");
        backTo(camera);
        assertEquals(View.VISIBLE, camera.rearCameraIcon.getVisibility());
        assertEquals(View.GONE, camera.frontCameraIcon.getVisibility());
    }

    @Test
    public void faceDetectionRowRunsTheCamerasFaceDetection() {
        // this device's rear camera detects faces
        Camera.open(0).getParameters().set("max-num-detected-faces-hw", 4);
        MainActivity camera = MainActivityTest.openCameraScreen();
        // The face-detection flag is read from the shadowed camera's private field by reflection.
        assertFalse(ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(camera.cameraConfig, "camera"), "mFaceDetectionRunning"));
        openFrom(camera);
        tap("preference_face_detection");
        backTo(camera);
        assertTrue(ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(camera.cameraConfig, "camera"), "mFaceDetectionRunning"));
    }

    @Test
    public void shutterSoundRowSilencesTheCamerasShutter() throws Exception {
        MainActivity camera = MainActivityTest.openCameraScreen();
        // this device lets apps silence its shutter
        Camera.CameraInfo rear = new Camera.CameraInfo();
        // Copies camera 0's info, allows shutter silencing and registers it again before the
        // settings open.
        Camera.getCameraInfo(0, rear);
        rear.canDisableShutterSound = true;
        ShadowCamera.addCameraInfo(0, rear);
        openFrom(camera);
        tap("preference_shutter_sound");
        backTo(camera);
        // A picture is taken so the shutter setting is applied to the camera.
        PhotoTest.tap(camera.shutterButton);
        PhotoTest.settle();
        assertFalse(((ShadowCamera) Shadow.extract(ReflectionHelpers.getField(camera.cameraConfig, "camera"))).isShutterSoundEnabled());
    }

    @Test
    public void pushSwitchSchedulesTheEveningJobAndStopsIt() {
        open();
        JobScheduler jobs = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        tap("preference_notification_push");
        // The first tap schedules a periodic job; the second cancels every pending job and stops
        // NotificationService.
        assertTrue(jobs.getAllPendingJobs().get(0).isPeriodic());
        tap("preference_notification_push");
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertEquals(NotificationService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void saveLocationStoresTheChosenFolder() {
        File trips = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/Trips");
        // Created before the screen opens, so the folder chooser lists it.
        trips.mkdirs();
        open();
        tap("preference_save_location");
        AlertDialog chooser = (AlertDialog) ((FolderChooserDialog) activity.getFragmentManager().findFragmentByTag("FOLDER_FRAGMENT")).getDialog();
        // it opens in DCIM/Camera: ".." and then Trips
        ((ListView) chooser.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        // The chosen path is stored and is also what CameraFolderHelper returns as the save
        // location.
        assertEquals(trips.getPath(), prefs.getString("preference_save_location", null));
        assertEquals(trips.getPath(), new CameraFolderHelper(activity).getSaveLocation());
    }

    @Test
    public void resetClearsTheSettingsAndRestartsTheCameraScreen() {
        open();
        // A stored timer value, so the reset has something to clear.
        prefs.edit().putString("preference_timer", "3").apply();
        final List<Intent> restarts = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                restarts.add(intent);
            }
        }, new IntentFilter("restart_main_activity"));
        tap("preference_reset");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertFalse(prefs.contains("preference_timer"));
        // Reading with true as the fallback shows the reset stores false here rather than removing
        // the key.
        assertFalse(prefs.getBoolean("show_permission_dialog", true));
        // Exactly one restart broadcast is sent, and the settings screen finishes.
        assertEquals(1, restarts.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOffersTheAppLinkAsText() {
        open();
        tap("preference_share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain-text ACTION_SEND that carries the share message.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.preference_share_message), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreListing() {
        open();
        tap("preference_rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.cyvolix.coolcam"), market.getData());
        assertEquals("com.android.vending", market.getPackage());
        // The store is opened by market URI, aimed at the Play Store package, and the rate dialog
        // closes.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storeItemWithoutAnyStoreOrBrowserSaysSo() {
        // With activity checking on, starting an intent that no activity resolves fails, so with
        // no store or browser installed nothing starts and a toast is shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open();
        tap("preference_market");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_google_play_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackAndDataPrivacyOpenTheirScreensOneTapAtATime() {
        open();
        tap("preference_feedback");
        assertEquals(CameraFeedBackMoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // a tap within 500 ms of the last one taken is dropped (the guard reads the wall clock)
        fragment.lastClickTime = System.currentTimeMillis();
        tap("preference_privacy");
        assertNull(shadowOf(activity).getNextStartedActivity());
        fragment.lastClickTime = 0;
        tap("preference_privacy");
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        PrivacyDetailActivity page = Robolectric.buildActivity(PrivacyDetailActivity.class, privacy).setup().get();
        assertEquals(page.getString(R.string.help_privacy), ((TextView) page.findViewById(R.id.help_text)).getText().toString());
    }

    @Test
    public void videoSizesDefaultByMemorySize() {
        // Total memory of 1, 2 and 3 GB; the rear size goes vga, hd, fhd while the front size
        // stops at hd.
        long[] megabytes = {1024, 2048, 3072};
        String[][] sizes = {{"video_size_vga", "video_size_vga"}, {"video_size_hd", "video_size_hd"}, {"video_size_fhd", "video_size_hd"}};
        CameraApp app = (CameraApp) RuntimeEnvironment.getApplication();
        for (int i = 0; i < megabytes.length; i++) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.totalMem = megabytes[i] * 1024 * 1024;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            // onCreate runs again so the app reads the new memory size, and clearing the
            // preferences lets open write fresh defaults.
            app.onCreate();
            PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
            open();
            assertEquals(sizes[i][0], prefs.getString("rear_camera_video_size", null));
            assertEquals(sizes[i][1], prefs.getString("front_camera_video_size", null));
        }
    }

    @Test
    public void feedbackGoesOutByMail() {
        Context app = RuntimeEnvironment.getApplication();
        // A mail app that resolves the mailto intent for the feedback address, so sending has
        // somewhere to go.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + app.getString(R.string.feedback_email))), mailApp);
        CameraFeedBackMoreActivity feedback = Robolectric.buildActivity(CameraFeedBackMoreActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("The grid is too faint");
        feedback.findViewById(R.id.feedback_send).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail text starts with what was typed; more may follow it.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The grid is too faint"));
    }

    @Test
    public void stickerManagerDeletesTheChosenPack() throws Exception {
        File stickers = new File(EffectPaths.getStickerDir());
        // One pack holding a file and one empty pack; deleting the first row removes the cats
        // folder with its contents.
        new File(stickers, "cats").mkdirs();
        new File(stickers, "cats/frame.png").createNewFile();
        new File(stickers, "dogs").mkdirs();
        open();
        tap("preference_manage_sticker_res");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ManageStickerActivity manager = Robolectric.buildActivity(ManageStickerActivity.class, intent).setup().get();
        ListView packs = manager.findViewById(R.id.sticker_list);
        packs.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertFalse(new File(stickers, "cats").exists());
        // The list refreshes to the one pack left.
        assertEquals(1, packs.getAdapter().getCount());
        assertEquals("dogs", packs.getAdapter().getItem(0));
    }
}
