/*
 * Toggles the drawer. A visible drawer is hidden (8 is View.GONE) and nothing else runs. Otherwise
 * the pro panel and countdown controls are reset where needed, the drawer is shown and the
 * activity is notified.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.drawerLayout != null && activity.drawerLayout.getVisibility() == 0) {
            activity.drawerLayout.setVisibility(8);
            return;
        }
        if (activity.isProSelected()) {
            MainActivity.resetProPanel();
        }
        if (activity.countdownActive) {
            activity.restoreControls();
        }
        if (activity.drawerLayout != null) {
            activity.drawerLayout.setVisibility(0);
        }
        MainActivity.onDrawerOpened(activity);
    }
}
