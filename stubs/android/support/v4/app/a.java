/*
 * Stand-in for the support library's ActivityCompat.requestPermissions under its shrunk name. The
 * shrinker folded the request code into the call: the gallery handles code 17 in
 * onRequestPermissionsResult.
 */
package android.support.v4.app;

import android.app.Activity;

public final class a {
    public static void a(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 17);
    }
}
