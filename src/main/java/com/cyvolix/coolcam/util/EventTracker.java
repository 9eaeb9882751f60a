/*
 * Forwards a labelled analytics event to MobclickAgent under the given event id.
 */
package com.cyvolix.coolcam.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Records a labelled analytics event.
 */
public final class EventTracker {

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }
}
