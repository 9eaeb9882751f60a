/*
 * Stand-in for the maker's base library ad helper. This build carries no ad SDK and sells nothing:
 * every package is ad-free and none is a paid (prime) one. The package checks tell the maker's apps
 * apart by package name.
 */
package com.base.common.util;

import java.util.Arrays;
import java.util.List;

public class AdUtils {
    private static final List<String> MAKER_PACKAGES = Arrays.asList("com.camera.s9.camera", "com.camera.mix.camera",
            "com.camera.x", "com.camera.one.s10.camera", "com.cyvolix.coolcam", "cool.mi.camera", "cool.ios.camera");

    public static boolean isMixCamera(String packageName) {
        return "com.camera.mix.camera".equals(packageName);
    }

    public static boolean isCameraX(String packageName) {
        return "com.camera.x".equals(packageName);
    }

    public static boolean isCameraOne(String packageName) {
        return "com.camera.one.s10.camera".equals(packageName);
    }

    public static boolean isCoolCam(String packageName) {
        return "com.cyvolix.coolcam".equals(packageName);
    }

    public static boolean isCoolMi(String packageName) {
        return "cool.mi.camera".equals(packageName);
    }

    public static boolean isCoolIos(String packageName) {
        return "cool.ios.camera".equals(packageName);
    }

    /** One of the maker's camera apps. */
    public static boolean isPackageMatched(String packageName) {
        return MAKER_PACKAGES.contains(packageName);
    }

    /** One of the maker's apps that offer the prime entry. */
    public static boolean isPrimeEntryPackage(String packageName) {
        return isPackageMatched(packageName);
    }

    /** No ad SDK here: no package shows ads. */
    public static boolean isNoAdsPackage(String packageName) {
        return true;
    }

    /** Nothing is paid here: no package is a prime one. */
    public static boolean isPrimePackage(String packageName) {
        return false;
    }
}
