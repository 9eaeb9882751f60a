package com.cyvolix.coolcam.constant;

/**
 * Clockwise turn of the camera frame on the display, in steps of 90 degrees.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
