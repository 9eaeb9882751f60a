package com.cyvolix.coolcam.camera;

/**
 * Told when a picture has been written: null when it was saved, the failure otherwise.
 */
public interface SaveCallback {
    void onSaved(Exception e);
}
