/*
 * Stand-in for the support library's ViewPager: pages side by side, one page wide each; a horizontal
 * swipe or setCurrentItem moves to a page, and the page change listeners hear onPageSelected,
 * onPageScrolled and onPageScrollStateChanged (0 idle, 1 dragging, 2 settling).
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * This stub has no edge-effect glow, key handling or saved instance state; the support library's
 * ViewPager has all three.
 */
public class ViewPager extends ViewGroup {
    private final ArrayList<Object> pages = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int flingVelocity;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private int scrollState;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private VelocityTracker velocityTracker;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        flingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /** Drops the old adapter's pages and has the new one add all of its pages. */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < pages.size(); i++) {
                this.adapter.destroyItem(this, i, pages.get(i));
            }
        }
        pages.clear();
        this.adapter = adapter;
        current = 0;
        scroller.abortAnimation();
        scrollTo(0, 0);
        if (adapter != null) {
            // Every page is instantiated up front, whereas the support library's ViewPager creates
            // only the current page and those within its offscreen limit, one on each side by
            // default, and destroys pages that leave that range.
            for (int i = 0; i < adapter.getCount(); i++) {
                pages.add(adapter.instantiateItem(this, i));
            }
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    /** Selects the page at once and glides to it. */
    public void setCurrentItem(int item) {
        if (pages.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.size() - 1));
        if (item != current) {
            current = item;
            for (OnPageChangeListener l : allListeners()) {
                l.onPageSelected(item);
            }
        }
        settle();
    }

    private ArrayList<OnPageChangeListener> allListeners() {
        ArrayList<OnPageChangeListener> all = new ArrayList<>(listeners);
        if (listener != null) {
            all.add(listener);
        }
        return all;
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            for (OnPageChangeListener l : allListeners()) {
                l.onPageScrollStateChanged(state);
            }
        }
    }

    private void settle() {
        int dx = current * getWidth() - getScrollX();
        if (dx == 0 || getWidth() == 0) {
            scrollTo(current * getWidth(), 0);
            setScrollState(0);
            return;
        }
        setScrollState(2);
        // The glide takes a fixed 300 ms here; the support library scales it with distance and
        // fling speed, up to 600 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, 300);
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    scrollTo(scroller.getCurrX(), 0);
                    postOnAnimation(this);
                } else if (scrollState == 2) {
                    scrollTo(current * getWidth(), 0);
                    setScrollState(0);
                }
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (width > 0) {
            for (OnPageChangeListener listener : allListeners()) {
                listener.onPageScrolled(l / width, (l % width) / (float) width, l % width);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (int page = 0; page < pages.size(); page++) {
                if (adapter.isViewFromObject(child, pages.get(page))) {
                    int left = page * width + getPaddingLeft();
                    child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                }
            }
        }
        if (scrollState == 0) {
            scrollTo(current * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDragIfHorizontal(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pages.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfHorizontal(ev);
                }
                if (dragging) {
                    int max = (pages.size() - 1) * getWidth();
                    scrollTo((int) Math.max(0, Math.min(max, getScrollX() + lastX - ev.getX())), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int page = getScrollX() / Math.max(1, getWidth());
                    float offset = (getScrollX() % Math.max(1, getWidth())) / (float) Math.max(1, getWidth());
                    // A fling here is judged by speed alone, and a slow release rounds at half a
                    // page. The support library also requires a minimum fling distance and moves
                    // to another page only past about 60% of a page.
                    int target = velocity < -flingVelocity ? page + 1 : velocity > flingVelocity ? page : Math.round(page + offset);
                    dragging = false;
                    setCurrentItem(target);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = !scroller.isFinished();
        if (dragging) {
            scroller.abortAnimation();
            setScrollState(1);
        }
    }

    private void startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
            setScrollState(1);
        }
    }
}
