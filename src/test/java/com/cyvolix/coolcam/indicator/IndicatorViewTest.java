/*
 * Robolectric tests that drive the indicator strip through real touch events and its move methods,
 * then check the shared IndicatorState index, the highlighted tab, the local broadcasts and the
 * page listener's events. setUp sets the shared index to 3 before the view is built, lays the view
 * out at 720x80 inside a started activity, and registers a receiver and a listener whose records
 * the tests read. tap turns a tab's position into the scroller's coordinates and idles the main
 * looper, so posted work has run before any assertion.
 */
package com.cyvolix.coolcam.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolix.coolcam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndicatorViewTest {
    private IndicatorView view;
    private int clicks;
    private final List<String> pages = new ArrayList<>();

    @Before
    public void setUp() {
        // The index is static shared state, so it is reset before each view is built; every
        // expected index in the tests counts from 3, such as 4 after one tap on video or 6 after
        // three moves right.
        IndicatorState.setCurrentIndex(3);
        Context context = RuntimeEnvironment.getApplication();
        // attached to a window, so that the tabs' clicks run
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new IndicatorView(activity, null);
        activity.setContentView(view);
        // Exact measure specs fix the strip at 720x80, so tab positions are known before any tap.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 80);
        // Counts each "click_indicator_btn" local broadcast, one per tab touch the view handles.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                clicks++;
            }
        }, new IntentFilter("click_indicator_btn"));
        // Records each callback as text in arrival order, so a test can check the last event and
        // whether it was a selection or a change.
        view.setOnScrollerViewStausChange(new IndicatorView.PageChangeListener() {
            @Override
            public void onPageSelected(int selectIndex) {
                pages.add("selected " + selectIndex);
            }

            @Override
            public void onPageChanged(int pageToIndex) {
                pages.add("changed " + pageToIndex);
            }
        });
    }

    private void tap(int tabId) {
        View tab = view.findViewById(tabId);
        IndicatorScroller scroller = view.getIndicatorScroller();
        // getLeft is in the scroller's content coordinates; subtracting the scroll offset gives
        // the tab's horizontal center within the scroller's visible area, where the touch must
        // land.
        float x = tab.getLeft() + tab.getWidth() / 2f - scroller.getScrollX();
        float y = tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the click handler posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tab counts as highlighted only when both hold: its first child's text is yellow and its
     * second child is visible.
     */
    private boolean highlighted(int index) {
        LinearLayout tab = (LinearLayout) view.getIndicatorScroller().getChildAt(index);
        return ((TextView) tab.getChildAt(0)).getCurrentTextColor() == Color.YELLOW
                && tab.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aTabTouchReachesItsPageUpToThreeAway() {
        tap(R.id.video);
        assertEquals(4, IndicatorState.getCurrentIndex());
        assertTrue(highlighted(4));
        assertEquals(1, clicks);
        assertTrue(IndicatorState.selectedByUser);

        // Foodie's touch leaves the index at 4 yet still sends a broadcast, so the click count
        // rises to 2.
        tap(R.id.foodie);
        assertEquals(4, IndicatorState.getCurrentIndex());
        assertEquals(2, clicks);

        // Manual is three pages from index 4, and the touch moves the index there.
        tap(R.id.manual);
        assertEquals(1, IndicatorState.getCurrentIndex());
        assertTrue(highlighted(1));
    }

    @Test
    public void movesStepOnePageAndReachBothEnds() {
        // Three moves right from 3 end at 6; the selection event only arrives after the looper is
        // idled.
        view.moveRight(true);
        view.moveRight(true);
        view.moveRight(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, IndicatorState.getCurrentIndex());
        assertTrue(highlighted(6));
        assertEquals("selected 6", pages.get(pages.size() - 1));

        // Six moves left take the index from 6 to 0, the first tab.
        for (int i = 0; i < 6; i++) {
            view.moveLeft(false);
        }
        assertEquals(0, IndicatorState.getCurrentIndex());
        assertTrue(highlighted(0));
        // An automatic move reports the change at once and the selection 950 ms later.
        assertEquals("changed 0", pages.get(pages.size() - 1));
        // Idling the 950 ms delivers the deferred selection event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(950));
        assertEquals("selected 0", pages.get(pages.size() - 1));
    }

    @Test
    public void tabsFillTheStripPlacedBelowATopOffset() {
        // A second strip, never attached to a window, with a 20 px top padding that the tabs must
        // not absorb.
        IndicatorView strip = new IndicatorView(view.getContext(), null);
        strip.setPadding(0, 20, 0, 0);
        strip.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 720, 80);
        View photo = strip.findViewById(R.id.photo);
        assertEquals(0, photo.getTop());
        // The photo tab spans the scroller's full height, starting at 0 within it.
        assertEquals(strip.getIndicatorScroller().getHeight(), photo.getBottom());
    }
}
