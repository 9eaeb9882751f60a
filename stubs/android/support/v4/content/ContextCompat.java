/*
 * Stand-in for the support library's ContextCompat.checkSelfPermission: 0 (PERMISSION_GRANTED)
 * when this process holds the permission.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
