/*
 * Stand-in for the support library's ContextCompat.checkSelfPermission under its shrunk name: 0
 * (PERMISSION_GRANTED) when this process holds the permission.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
