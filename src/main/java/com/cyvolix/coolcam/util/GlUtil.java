package com.cyvolix.coolcam.util;

import android.content.Context;
import android.os.UserManager;

public class GlUtil {

    /** True when this user may not install apps, so the store is off limits and rating is not offered. */
    public static boolean isRestricted(Context context) {
        return ((UserManager) context.getSystemService(Context.USER_SERVICE)).hasUserRestriction(UserManager.DISALLOW_INSTALL_APPS);
    }
}
