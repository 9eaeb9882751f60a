/*
 * Launches the data privacy screen from a settings entry, ignoring clicks that come within 500 ms
 * of the last accepted click recorded on the shared fragment.
 */
package com.cyvolix.coolcam.ui;

import android.content.Intent;
import android.preference.Preference;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.privacy.PrivacyDetailActivity;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    final MyPreferenceFragment fragment;

    PrivacyPolicyClickListener(MyPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onPreferenceClick(Preference preference) {

        // 数据隐私
        if ((System.currentTimeMillis() - fragment.lastClickTime) > 500) {
            // Unlike the feedback listener, there is no resolve check before starting. False is
            // returned, so default click handling still runs.
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), PrivacyDetailActivity.class));
            fragment.getActivity().overridePendingTransition(R.anim.activity_in, 0);
            fragment.lastClickTime = System.currentTimeMillis();
        }
        return false;
    }
}
