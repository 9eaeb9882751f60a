/*
 * Opens the feedback screen from a settings entry. It shares the fragment's lastClickTime with the
 * other settings listeners, so a click within 500 ms of the last accepted one does nothing.
 */
package com.cyvolix.coolcam.ui;

import android.content.Intent;
import android.preference.Preference;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.feedback.CameraFeedBackMoreActivity;

final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    final MyPreferenceFragment fragment;

    FeedbackClickListener(MyPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // 反馈页面
        if ((System.currentTimeMillis() - fragment.lastClickTime) > 500) {
            // 反馈
            Intent intent = new Intent(fragment.getActivity(), CameraFeedBackMoreActivity.class);
            // CLEAR_TOP closes any activities above an existing feedback screen in the task when
            // it is started.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The start happens only if the intent resolves, but the timestamp below is updated
            // either way.
            if (fragment.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.activity_in, 0);
            }
            fragment.lastClickTime = System.currentTimeMillis();
        }

        return false;
    }
}
