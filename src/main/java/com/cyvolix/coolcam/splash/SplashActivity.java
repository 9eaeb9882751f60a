/*
 * Shows the launch screen and then moves on to MainActivity. On first launch, tracked by
 * IsFirstRunWelcome in the AppStartFirstActions preferences, it shows privacy text with two
 * tappable links to HelpActivity and a start button, and waits 3.5 s; later launches wait 1 s. The
 * activity itself is the Runnable: onResume posts it with the chosen delay, onPause removes it,
 * and run() opens MainActivity. Any failure in onCreate skips the screen and opens MainActivity
 * straight away.
 */
package com.cyvolix.coolcam.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.privacy.HelpActivity;
import com.cyvolix.coolcam.ui.MainActivity;

public class SplashActivity extends AppCompatActivity implements Runnable {
    private SpannableStringBuilder privacySpannable;
    private TextView privacyText;
    private TextView startButton;
    /**
     * Main-thread handler on which the activity posts itself to delay run().
     */
    private Handler handler = new Handler();
    /** The wait before run() starts MainActivity; it counts from each onResume, and onPause stops it. */
    private long delay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Height over width in pixels: 2220×1080 gives about 2.06 and uses the taller layout,
            // while 1920×1080 gives about 1.78 and uses the regular one.
            float displayMetrics_ratio = getResources().getDisplayMetrics().heightPixels * 1.0f / (getResources().getDisplayMetrics().widthPixels * 1.0f);
            if (displayMetrics_ratio > 1.9){
                setContentView(R.layout.activity_privacy_s8);
            }else {
                setContentView(R.layout.activity_privacy);
            }
            MobclickAgent.setScenarioType(getApplicationContext(),MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.openActivityDurationTrack(false);
            String firstTimeCheck = "AppStartFirstActions";
            SharedPreferences preferences = getSharedPreferences(
                    firstTimeCheck, Context.MODE_PRIVATE);
            String firstEntryKey = "IsFirstRunWelcome";
            // The default is true, so a missing key counts as a first run.
            if (preferences.getBoolean(firstEntryKey, true)) {
                privacyText = (TextView) findViewById(R.id.privacy_text);
                startButton = (TextView) findViewById(R.id.privacy_start);
                startButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping start leaves at once; because finish() runs first, the delayed
                        // run() that fires later returns early.
                        Intent startMain = new Intent(SplashActivity.this,MainActivity.class);
                        startActivity(startMain);
                        finish();
                        // Called right after startActivity and finish, so the fade-in applies to
                        // this switch.
                        overridePendingTransition(R.anim.fast_faded_in,0);
                        markFirstRunDone(SplashActivity.this);
                    }
                });
                try {
                    String text = getResources().getString(R.string.teams_service_text);
                    String text2 = getResources().getString(R.string.privacy_policy_text);
                    String text3 = getResources().getString(R.string.teams_service_detail);
                    privacySpannable = new SpannableStringBuilder(text3);
                    // Each link text must occur inside the detail string. Otherwise indexOf
                    // returns -1, setSpan throws, and the outer catch opens MainActivity. For
                    // example, a link at index 20 with length 5 spans 20 to 25.
                    int starIndex = text3.indexOf(text);
                    int endIndex = starIndex + text.length();
                    privacySpannable.setSpan(new ClickableSpan() {
                        public void onClick(View widget) {
                            Intent i = new Intent(SplashActivity.this,
                                    HelpActivity.class);
                            i.putExtra("show_or_hide_title", 101);
                            i.putExtra("switch_webview_select", 206);
                            startActivity(i);
                            overridePendingTransition(R.anim.activity_in, 0);
                        }
                    }, starIndex, endIndex, 33);
                    privacySpannable.setSpan(new ForegroundColorSpan(0xff7cf4ff), starIndex, endIndex, 33);
                    privacySpannable.setSpan(new UnderlineSpan(), starIndex, endIndex, 33);
                    int starIndex2 = text3.indexOf(text2);
                    int endIndex2 = starIndex2 + text2.length();
                    privacySpannable.setSpan(new ClickableSpan() {
                        public void onClick(View widget) {
                            Intent i = new Intent(SplashActivity.this,
                                    HelpActivity.class);
                            i.putExtra("show_or_hide_title", 101);
                            i.putExtra("switch_webview_select", 205);
                            startActivity(i);
                            overridePendingTransition(R.anim.activity_in, 0);
                        }
                    }, starIndex2, endIndex2, 33);
                    privacySpannable.setSpan(new ForegroundColorSpan(0xff7cf4ff), starIndex2, endIndex2, 33);
                    privacySpannable.setSpan(new UnderlineSpan(), starIndex2, endIndex2, 33);
                    // LinkMovementMethod is what lets the ClickableSpans react to taps.
                    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                    privacyText.setText(privacySpannable);
                    // If a string resource is missing, the catch skips this line, delay stays 0,
                    // and only the start button leaves the screen.
                    delay = 3500;
                    // Marked done as soon as the first-run screen is built, so the next launch
                    // takes the 1 s path even if start is never tapped.
                    markFirstRunDone(this);
                } catch (Resources.NotFoundException e) {
                }
            } else {
                delay = 1000;
            }
            // Drops the window background so only the layout paints the screen.
            getWindow().setBackgroundDrawable(null);
        }catch (Exception e){
            // Any failure during setup opens MainActivity directly rather than showing a
            // half-built splash.
            Intent startMain = new Intent(SplashActivity.this,MainActivity.class);
            startActivity(startMain);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the full wait: leaving 2 s into a 3.5 s wait and coming back waits
        // 3.5 s again. With delay 0 nothing is posted.
        if (delay > 0) handler.postDelayed(this, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the callback keeps run() from opening MainActivity while this screen is hidden.
        handler.removeCallbacks(this);
    }

    /**
     * Starts MainActivity and finishes this activity, so back from MainActivity leaves the app.
     */
    @Override
    public void run() {
        if (isFinishing()) return; // start was tapped and has opened MainActivity already
        // 创建一个Intent，该Intent的意图是从SplashActivity跳转到MainActivity
        Intent mainIntent = new Intent(SplashActivity.this,
                MainActivity.class);
        // 通过Intent启动MainActivity
        SplashActivity.this.startActivity(mainIntent);
        finish();
    }

    public static void markFirstRunDone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "AppStartFirstActions", Context.MODE_PRIVATE);
        // apply() writes in the background, and false makes every later launch skip the privacy
        // text.
        preferences.edit().putBoolean("IsFirstRunWelcome", false).apply();
    }
}
