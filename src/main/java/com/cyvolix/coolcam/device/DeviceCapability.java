package com.cyvolix.coolcam.device;

import android.content.Context;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.cyvolix.coolcam.CameraApp;

/**
 * What the rear camera offers, as it reported when last opened (kept in the settings, so a start
 * knows it before the camera opens): 1 when supported, 0 when not or not yet known.
 */
public final class DeviceCapability {
    private static final String FOCUS_KEY = "device_focus_areas";
    private static final String LOCK_KEY = "device_exposure_lock";

    private DeviceCapability() {
    }

    /**
     * Touch focus: the camera takes focus areas.
     */
    public static int getFocusState() {
        return PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).getInt(FOCUS_KEY, 0);
    }

    /**
     * The camera can lock its auto exposure.
     */
    public static int getLockState() {
        return PreferenceManager.getDefaultSharedPreferences(CameraApp.getContext()).getInt(LOCK_KEY, 0);
    }

    public static void update(Context context, Camera.Parameters parameters) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(FOCUS_KEY, parameters.getMaxNumFocusAreas() > 0 ? 1 : 0)
                .putInt(LOCK_KEY, parameters.isAutoExposureLockSupported() ? 1 : 0)
                .apply();
    }
}
