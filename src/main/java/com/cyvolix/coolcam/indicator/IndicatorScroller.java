/*
 * Horizontal strip of tab views that keeps the selected tab centred and animates between tabs.
 * onLayout places the children once, centring the child at IndicatorState's current index. Callers
 * then start the Scroller, and computeScroll advances scrollX frame by frame until the animation
 * ends. When a scroll ends while IndicatorState.autoScroll is set, a delayed callback asks the
 * ScrollListener for the next automatic step. Each child is expected to be a LinearLayout holding
 * a TextView first and an ImageView second, which highlightPage and onLayout recolour and show or
 * hide.
 */
package com.cyvolix.coolcam.indicator;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

public class IndicatorScroller extends LinearLayout {
    public Scroller scroller;
    public int scrollDuration = 250;
    public int fromIndex, toIndex;
    /**
     * Static, so one flag covers every instance: after the first layout, later layouts of any
     * IndicatorScroller keep their positions until a constructor resets it.
     */
    public static boolean laidOut;
    /**
     * While false, onInterceptTouchEvent takes every touch away from the child tabs.
     */
    public boolean clickEnable = false;
    public ScrollListener scrollListener;

    Handler handler = new Handler();

    // 延迟2s
    Runnable statusRunnable = new Runnable() {
        @Override
        public final void run() {
            if (scrollListener != null) {
                scrollListener.onAutoScroll();
            }
        }
    };

    public IndicatorScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        laidOut = false;
    }

    /**
     * Turns the tab at unselectIndex white with its marker hidden, and the tab at selectIndex
     * yellow with its marker shown. An index outside the children makes getChildAt return null;
     * the resulting exception is swallowed, leaving the rest of the change undone.
     */
    public final void highlightPage(int unselectIndex, int selectIndex) {
        try {
            LinearLayout unsellayout = (LinearLayout) getChildAt(unselectIndex);
            ((TextView) unsellayout.getChildAt(0)).setTextColor(Color.WHITE);
            ((ImageView) unsellayout.getChildAt(1)).setVisibility(View.INVISIBLE);

            LinearLayout sellayout = (LinearLayout) getChildAt(selectIndex);
            ((TextView) sellayout.getChildAt(0)).setTextColor(Color.YELLOW);
            ((ImageView) sellayout.getChildAt(1)).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // ignore missing or unexpected children
        }
    }

    @Override
    public void computeScroll() {
        // Scroller only computes positions, so each frame copies the current offset into scrollX
        // and invalidates, which triggers another draw and another computeScroll until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            // This branch runs on every draw while idle, so each redraw restarts the timer and
            // onAutoScroll fires only after the view has stayed still for the full delay.
            if (IndicatorState.autoScroll) {
                handler.removeCallbacks(statusRunnable);
                handler.postDelayed(statusRunnable, 2000L);
            }
        }
        super.computeScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending auto-scroll so the listener is not called for a detached view.
        handler.removeCallbacks(statusRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions are set only once; after that, movement comes only from scrollX, so a relayout
        // does not undo a running or finished scroll.
        if (laidOut) {
            return;
        }

        laidOut = true;
        // Total width of the children to the left of the selected one.
        int scrollWidth = 0;
        int childCount = getChildCount();
        int selectIndex = IndicatorState.getCurrentIndex();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if ((i < selectIndex)) {
                scrollWidth += child.getMeasuredWidth();
            }
        }

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (i != 0) {
                // Each later child starts at the right edge of the previous one, so the row
                // follows the measured widths with no gaps.
                int rightPos = getChildAt(i - 1).getRight();
                child.layout(rightPos, 0, rightPos + child.getMeasuredWidth(), bottom - top);
            } else {
                // Shifts the row left by the width before the selected child so that child lands
                // centred: with width 1000, four 100-wide children and index 3, leftPos is
                // (1000-100)/2-300 = 150, and child 3 spans 450–550.
                int leftPos = (getWidth() - getChildAt(selectIndex).getMeasuredWidth()) / 2 - scrollWidth;
                child.layout(leftPos, 0, leftPos + child.getMeasuredWidth(), bottom - top);
            }
        }

        // The starting tab is highlighted here directly, without going through highlightPage.
        LinearLayout sellayout = (LinearLayout) getChildAt(selectIndex);
        ((TextView) sellayout.getChildAt(0)).setTextColor(Color.YELLOW);
        ((ImageView) sellayout.getChildAt(1)).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs, and the view claims the full spec sizes
        // whatever the mode, so wrap_content gets all the available space.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    public void setIsClickEnable(boolean isClickEnable) {
        this.clickEnable = isClickEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true steals touches from the tabs; IndicatorView sets clickEnable to true so
        // the tabs receive their clicks.
        return !clickEnable;
    }

    public void setOnScrollerViewStausChange(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onAutoScroll();
    }
}
