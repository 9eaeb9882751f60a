/*
 * Stand-in for the support library's ActivityCompat.requestPermissions: the answer comes to the
 * activity's onRequestPermissionsResult with the given request code.
 */
package android.support.v4.app;

import android.app.Activity;

public final class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
