/*
 * Tab bar with seven tabs that moves its IndicatorScroller one tab at a time for swipes or
 * automatic steps, or jumps straight to a tapped tab. Every move reads and updates
 * IndicatorState's current index, starts the scroller's animation over the centre-to-centre
 * distance and swaps the highlight. Single steps report to the PageChangeListener, at once for
 * user moves and after a delay for automatic ones. Taps broadcast a local "click_indicator_btn"
 * intent instead.
 */
package com.cyvolix.coolcam.indicator;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvolix.coolcam.CameraApp;
import com.cyvolix.coolcam.R;

public class IndicatorView extends LinearLayout implements View.OnClickListener {
    public LinearLayout tabItemB;
    public LinearLayout tabItemC;
    public LinearLayout tabItemD;
    public LinearLayout tabItemE;
    public LinearLayout tabItemF;
    public LinearLayout tabItemG;
    public LinearLayout tabItemH;
    public IndicatorScroller scroller;
    public PageChangeListener pageListener;
    private Context context;
    /**
     * Set by moveLeft and moveRight; the runnables read its indices when they run, not when they
     * are posted.
     */
    private IndicatorScroller activeScroller;

    Handler leftHandler = new Handler();
    Runnable selectLeftRunnable = new Runnable() {
        @Override
        public final void run() {
            // In moveLeft, fromIndex holds the new, lower index.
            pageListener.onPageSelected(activeScroller.fromIndex);
        }
    };

    Handler rightHandler = new Handler();
    Runnable selectRightRunnable = new Runnable() {
        @Override
        public final void run() {
            // In moveRight, toIndex holds the new, higher index.
            pageListener.onPageSelected(activeScroller.toIndex);
        }
    };

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates the scroller and tab layout into this view itself, so the ids looked up below
        // must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.indicator_scroller_layout, this, true);
        scroller = findViewById(R.id.indicator_scroller);
        // The tabs take their own clicks, so the scroller must not intercept them.
        scroller.setIsClickEnable(true);
        tabItemB = findViewById(R.id.foodie);
        tabItemC = findViewById(R.id.manual);
        tabItemD = findViewById(R.id.square);
        tabItemE = findViewById(R.id.photo);
        tabItemF = findViewById(R.id.video);
        tabItemG = findViewById(R.id.short_video);
        tabItemH = findViewById(R.id.more);
        tabItemB.setOnClickListener(this);
        tabItemC.setOnClickListener(this);
        tabItemD.setOnClickListener(this);
        tabItemE.setOnClickListener(this);
        tabItemF.setOnClickListener(this);
        tabItemG.setOnClickListener(this);
        tabItemH.setOnClickListener(this);
    }

    /**
     * Steps one tab left, so the current index must be at least 1, or getChildAt returns null.
     * fromIndex becomes the new index and toIndex the old one, which is why highlightPage receives
     * them in reverse order.
     */
    public final void moveLeft(boolean isFromUserClick) {
        IndicatorState.selectedByUser = false;
        if (isFromUserClick) {
            IndicatorState.autoScroll = false;
        } else {
            IndicatorState.autoScroll = true;
        }

        activeScroller = scroller;
        activeScroller.fromIndex = IndicatorState.getCurrentIndex() - 1;
        activeScroller.toIndex = IndicatorState.getCurrentIndex();

        // The centres of adjacent tabs are half of each width apart: widths 120 and 80 give 100.
        // This distance is applied as a negative dx, so the row moves right.
        int scrollWidth = Math.round((activeScroller.getChildAt(activeScroller.fromIndex).getWidth() + activeScroller.getChildAt(activeScroller.toIndex).getWidth()) / 2.0F);
        activeScroller.scroller.startScroll(activeScroller.getScrollX(), 0, -scrollWidth, 0, activeScroller.scrollDuration);
        activeScroller.highlightPage(activeScroller.toIndex, activeScroller.fromIndex);
        IndicatorState.setCurrentIndex(IndicatorState.getCurrentIndex() - 1);
        activeScroller.invalidate();

        // User moves report the selection on the next message loop. Automatic moves report the
        // change at once and the selection after 950 ms. Removing the callback first keeps only
        // one report pending, so a quick run of steps selects only the last index.
        if (pageListener != null) {
            if (isFromUserClick) {
                leftHandler.removeCallbacks(selectLeftRunnable);
                leftHandler.post(selectLeftRunnable);
            } else if (!isFromUserClick) {
                pageListener.onPageChanged(activeScroller.fromIndex);
                leftHandler.removeCallbacks(selectLeftRunnable);
                leftHandler.postDelayed(selectLeftRunnable, 950);
            }
        }
    }

    /**
     * Mirror of moveLeft: the current index must be below the last child, fromIndex is the old
     * index and toIndex the new one.
     */
    public final void moveRight(boolean isFromUserClick) {
        IndicatorState.selectedByUser = false;
        if (isFromUserClick) {
            IndicatorState.autoScroll = false;
        } else {
            IndicatorState.autoScroll = true;
        }

        activeScroller = scroller;
        activeScroller.fromIndex = IndicatorState.getCurrentIndex();
        activeScroller.toIndex = IndicatorState.getCurrentIndex() + 1;

        int scrollWidth = Math.round((activeScroller.getChildAt(activeScroller.fromIndex).getWidth() + activeScroller.getChildAt(activeScroller.toIndex).getWidth()) / 2.0F);
        activeScroller.scroller.startScroll(activeScroller.getScrollX(), 0, scrollWidth, 0, activeScroller.scrollDuration);
        activeScroller.highlightPage(activeScroller.fromIndex, activeScroller.toIndex);
        IndicatorState.setCurrentIndex(IndicatorState.getCurrentIndex() + 1);
        activeScroller.invalidate();

        if (pageListener != null) {
            if (isFromUserClick) {
                rightHandler.removeCallbacks(selectRightRunnable);
                rightHandler.post(selectRightRunnable);
            } else if (!isFromUserClick) {
                pageListener.onPageChanged(activeScroller.toIndex);
                rightHandler.removeCallbacks(selectRightRunnable);
                rightHandler.postDelayed(selectRightRunnable, 950);
            }
        }
    }

    /**
     * Jumps count tabs left in one animation, with fromIndex the target and toIndex the current
     * tab, as in moveLeft. The local variable shadows the field, so activeScroller is left as it
     * was.
     */
    private void jumpLeft(int count) {
        IndicatorScroller activeScroller = scroller;
        activeScroller.fromIndex = IndicatorState.getCurrentIndex() - count;
        activeScroller.toIndex = IndicatorState.getCurrentIndex();

        // Distance between the two tab centres, taken from their layout positions: a tab at left 0
        // with width 100 (centre 50) and one at left 200 with width 100 (centre 250) give 200.
        int scrollWidth =
                Math.round(activeScroller.getChildAt(activeScroller.toIndex).getLeft() +
                        activeScroller.getChildAt(activeScroller.toIndex).getWidth() / 2.0F
                        - activeScroller.getChildAt(activeScroller.fromIndex).getWidth() / 2.0F -
                        activeScroller.getChildAt(activeScroller.fromIndex).getLeft());
        activeScroller.scroller.startScroll(activeScroller.getScrollX(), 0, -scrollWidth, 0, activeScroller.scrollDuration);
        activeScroller.highlightPage(activeScroller.toIndex, activeScroller.fromIndex);
        IndicatorState.setCurrentIndex(IndicatorState.getCurrentIndex() - count);
        activeScroller.invalidate();
    }

    /**
     * Jumps count tabs right in one animation, using the same distance as jumpLeft but with a
     * positive dx.
     */
    private void jumpRight(int count) {
        IndicatorScroller activeScroller = scroller;
        activeScroller.fromIndex = IndicatorState.getCurrentIndex();
        activeScroller.toIndex = IndicatorState.getCurrentIndex() + count;

        int scrollWidth =
                Math.round(activeScroller.getChildAt(activeScroller.toIndex).getLeft() +
                        activeScroller.getChildAt(activeScroller.toIndex).getWidth() / 2.0F
                        - activeScroller.getChildAt(activeScroller.fromIndex).getWidth() / 2.0F -
                        activeScroller.getChildAt(activeScroller.fromIndex).getLeft());

        activeScroller.scroller.startScroll(activeScroller.getScrollX(), 0, scrollWidth, 0, activeScroller.scrollDuration);
        activeScroller.highlightPage(activeScroller.fromIndex, activeScroller.toIndex);
        IndicatorState.setCurrentIndex(IndicatorState.getCurrentIndex() + count);
        activeScroller.invalidate();
    }

    /**
     * Moves from the current tab to the given index, which onClick passes as 0 to 6. Only
     * distances of 1 to 3 start a jump; larger ones leave the index and the animation unchanged,
     * yet the flags and the broadcast below still happen.
     */
    public final void selectIndex(int count) {
        if (IndicatorState.getCurrentIndex() == count) {
            return;
        }

        if (IndicatorState.getCurrentIndex() > count) {
            if ((IndicatorState.getCurrentIndex() - count) == 1) {
                jumpLeft(1);
            } else if ((IndicatorState.getCurrentIndex() - count) == 2) {
                jumpLeft(2);
            } else if ((IndicatorState.getCurrentIndex() - count) == 3) {
                jumpLeft(3);
            }
        } else if (IndicatorState.getCurrentIndex() < count) {
            if ((count - IndicatorState.getCurrentIndex()) == 1) {
                jumpRight(1);
            } else if ((count - IndicatorState.getCurrentIndex()) == 2) {
                jumpRight(2);
            } else if ((count - IndicatorState.getCurrentIndex()) == 3) {
                jumpRight(3);
            }
        }
        // Marks the move as a tap so computeScroll schedules no further automatic step. Other
        // components are told through a local broadcast rather than the PageChangeListener.
        IndicatorState.autoScroll = false;
        IndicatorState.selectedByUser = true;
        LocalBroadcastManager.getInstance(CameraApp.getAppContext()).sendBroadcast(new Intent("click_indicator_btn"));
    }

    @Override
    public void onClick(View view) {
        // Tab ids map from left to right to indices 0 (foodie) through 6 (more).
        switch (view.getId()) {
            case R.id.more:
                selectIndex(6);
                break;

            case R.id.short_video:
                selectIndex(5);
                break;

            case R.id.video:
                selectIndex(4);
                break;

            case R.id.photo:
                selectIndex(3);
                break;

            case R.id.square:
                selectIndex(2);
                break;

            case R.id.manual:
                selectIndex(1);
                break;

            case R.id.foodie:
                selectIndex(0);
                break;
        }
    }

    public IndicatorScroller getIndicatorScroller() {
        return scroller;
    }

    /**
     * Same name as the scroller's setter, but this one takes a PageChangeListener; until it is
     * set, moves report nothing.
     */
    public void setOnScrollerViewStausChange(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface PageChangeListener {
        void onPageSelected(int selectIndex);
        void onPageChanged(int pageToIndex);
    }
}
