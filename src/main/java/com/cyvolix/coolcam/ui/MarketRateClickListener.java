/*
 * Opens the app's store listing from a settings entry behind the fragment's shared 500 ms click
 * guard. When GlUtil.isRestricted reports true it returns at once, consuming the click and leaving
 * the timestamp unchanged.
 */
package com.cyvolix.coolcam.ui;

import android.preference.Preference;

import com.blankj.utilcode.util.Utils;
import com.cyvolix.coolcam.util.GlUtil;

final class MarketRateClickListener implements Preference.OnPreferenceClickListener {
    final MyPreferenceFragment fragment;

    MarketRateClickListener(MyPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onPreferenceClick(Preference preference) {
        if ((System.currentTimeMillis() - fragment.lastClickTime) > 500) {
            if (GlUtil.isRestricted(Utils.getApp())) {
                return true;
            }

            // openStoreListing runs its own AppUtil check, so both checks must report false for
            // the listing to open.
            MyPreferenceFragment.openStoreListing(fragment.getActivity(), fragment.getActivity().getPackageName());
            fragment.lastClickTime = System.currentTimeMillis();
        }
        return false;
    }
}
