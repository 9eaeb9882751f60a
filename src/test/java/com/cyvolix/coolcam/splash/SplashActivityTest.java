/*
 * Tests the splash screen's two paths. On a first run, the privacy text carries two links that
 * open HelpActivity with a page number, and the start button opens MainActivity once, finishes the
 * splash and stores "IsFirstRunWelcome" as false in "AppStartFirstActions". On a later run, marked
 * through markFirstRunDone before the activity is built, the splash opens MainActivity by itself
 * after about one second. The last test checks that HelpActivity shows the privacy page for the
 * number the second link sends.
 */
package com.cyvolix.coolcam.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.privacy.HelpActivity;
import com.cyvolix.coolcam.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunLinksOpenTheirPagesAndStartOpensTheCameraOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ShadowActivity shadow = shadowOf(splash);
        TextView text = splash.findViewById(R.id.privacy_text);
        Spanned spanned = (Spanned) text.getText();
        // Links come back in text order; the first must send page 206 and the second page 205.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        int[] pages = new int[2];
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            Intent help = shadow.getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
            // Both links pass 101 as the title flag.
            assertEquals(101, help.getIntExtra("show_or_hide_title", 0));
            pages[i] = help.getIntExtra("switch_webview_select", 0);
        }
        assertEquals(206, pages[0]);
        assertEquals(205, pages[1]);

        splash.findViewById(R.id.privacy_start).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Idling four seconds lets any timed start run; none comes, so the camera screen opens
        // only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadow.getNextStartedActivity());
        // Reading with true as the fallback shows that false was actually stored.
        assertFalse(splash.getSharedPreferences("AppStartFirstActions", Context.MODE_PRIVATE).getBoolean("IsFirstRunWelcome", true));
    }

    @Test
    public void laterRunMovesOnAfterOneSecond() {
        // Storing the flag first makes the new splash take the timed path instead of showing the
        // first-run text.
        SplashActivity.markFirstRunDone(org.robolectric.RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Nothing has started at 900 ms, and MainActivity has started by 1100 ms, which brackets
        // the one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // closed, so back from the camera screen leaves the app
        assertTrue(splash.isFinishing());
    }

    @Test
    public void helpShowsThePageThatTheLinkNames() {
        // 101 and 205 are the title flag and page number the splash's second link sends.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra("show_or_hide_title", 101).putExtra("switch_webview_select", 205);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals(help.getString(R.string.privacy_policy_text), ((TextView) help.findViewById(R.id.help_title)).getText().toString());
        assertEquals(help.getString(R.string.help_privacy), ((TextView) help.findViewById(R.id.help_text)).getText().toString());
        // The back button finishes the help screen.
        help.findViewById(R.id.help_back).performClick();
        assertTrue(help.isFinishing());
    }
}
