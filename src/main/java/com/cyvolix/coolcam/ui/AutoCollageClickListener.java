/*
 * Advances the activity's auto-collage index one step per click, logs the new choice as an
 * analytics event and swaps the button icon to match. It then has the collage indicator controller
 * recompute its interval and pass it to its collage target. The controller reads mBurstDelayIndex
 * in update, so the index must change before update runs.
 */
package com.cyvolix.coolcam.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;

// Cycles the auto collage interval: manual -> 125ms -> 500ms -> 2s -> manual
final class AutoCollageClickListener implements View.OnClickListener {
    final MainActivity this$0;

    AutoCollageClickListener(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public final void onClick(View view) {
        // An index outside 0..3 matches no branch and stays as it is, and the controller's update
        // then treats it as manual.
        if (this.this$0.mBurstDelayIndex == 2) {
            MobclickAgent.onEvent(this.this$0, "collage_click_2s");
            this.this$0.mBurstDelayIndex = 3;
            this.this$0.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_2s);
        } else if (this.this$0.mBurstDelayIndex == 3) {
            MobclickAgent.onEvent(this.this$0, "collage_click_manual");
            this.this$0.mBurstDelayIndex = 0;
            this.this$0.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_manual);
        } else if (this.this$0.mBurstDelayIndex == 0) {
            MobclickAgent.onEvent(this.this$0, "collage_click_125ms");
            this.this$0.mBurstDelayIndex = 1;
            this.this$0.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_125ms);
        } else if (this.this$0.mBurstDelayIndex == 1) {
            MobclickAgent.onEvent(this.this$0, "collage_click_500ms");
            this.this$0.mBurstDelayIndex = 2;
            this.this$0.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_500ms);
        }
        // update must run before setCollageFlag, since collageFlag holds the old interval until
        // then; going from index 1 to 2 passes 500.
        CollageIndicatorController controller = this.this$0.collageIndicatorController;
        controller.update();
        controller.collageTarget.setCollageFlag(controller.collageFlag);
    }
}
