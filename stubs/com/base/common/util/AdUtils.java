/*
 * Stand-in for the maker's base library ad helper. This build carries no ad SDK and sells nothing:
 * every package is ad-free and none is a paid (prime) one. It knows one app of the maker, this one, so
 * the checks for the maker's other apps answer false.
 */
package com.base.common.util;

public class AdUtils {
    private static final String THIS_APP = "com.cyvolix.coolcam";

    public static boolean isMixCamera(String packageName) {
        return false;
    }

    public static boolean isCameraX(String packageName) {
        return false;
    }

    public static boolean isCameraOne(String packageName) {
        return false;
    }

    public static boolean isCoolCam(String packageName) {
        return THIS_APP.equals(packageName);
    }

    public static boolean isCoolMi(String packageName) {
        return false;
    }

    public static boolean isCoolIos(String packageName) {
        return false;
    }

    /** One of the maker's camera apps. */
    public static boolean isPackageMatched(String packageName) {
        return isCoolCam(packageName);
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
