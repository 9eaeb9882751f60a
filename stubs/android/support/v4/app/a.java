/*
 * Stand-in for the support library's ActivityCompat.requestPermissions under its shrunk name: the
 * answer comes to the activity's onRequestPermissionsResult with the given request code.
 */
package android.support.v4.app;

import android.app.Activity;

public final class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
