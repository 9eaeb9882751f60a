/*
 * Stand-in for the support library's RecyclerView: a scrolling ViewGroup that creates a holder for
 * each of its adapter's items, binds it, and lays the item views out in lines as its LayoutManager
 * says (one item a line, or a grid's span cells). It rebinds when the adapter reports a change
 * (notifyDataSetChanged).
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final SimpleItemAnimator itemAnimator = new SimpleItemAnimator();
    private final OverScroller scroller;
    private final int touchSlop;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private int contentLength;
    private int pendingPosition = -1;
    private int scrollState;
    private float downX;
    private float downY;
    private float last;
    private VelocityTracker velocityTracker;
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            bindAll();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable observable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Makes every attached list rebind. */
        public final void notifyDataSetChanged() {
            // This rebinds every item at once on the calling thread, while the support library
            // only marks the data as changed and rebinds in its next layout pass.
            observable.notifyChanged();
        }
    }

    public static class AdapterDataObservable extends android.database.Observable<Runnable> {
        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).run();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        int position = -1;
        int lineStart;
        int crossStart;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The item's position in the adapter, -1 while unbound. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Says how items share a line (span cells) and which way the lines run. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        boolean vertical = true;

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        /** 0 idle, 1 dragging, 2 settling. */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observable.unregisterObserver(rebind);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observable.registerObserver(rebind);
        }
        bindAll();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        requestLayout();
    }

    /**
     * The flag is ignored here, while in the support library it lets adapter content changes skip
     * re-measuring the RecyclerView itself.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * This animator only keeps its flag and nothing is animated, while the support library
     * animates item changes by default.
     */
    public SimpleItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Keeps the holders whose view type still fits, creates the others, and binds every item. */
    private void bindAll() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            removeViewAt(holders.size() - 1);
            holders.remove(holders.size() - 1);
        }
        // Each item gets its own holder and child view at once and none is recycled, unlike the
        // support library, which creates and binds views only for the items near the visible area.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.itemViewType != type) {
                if (holder != null) {
                    removeViewAt(i);
                    holders.remove(i);
                }
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
                holders.add(i, holder);
                addView(holder.itemView, i);
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        requestLayout();
    }

    private boolean vertical() {
        // With no layout manager this lays the items out as one vertical column, while the support
        // library skips layout until one is set.
        return layoutManager == null || layoutManager.vertical;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int spans = layoutManager == null ? 1 : layoutManager.spanCount();
        int cell = Math.max(0, vertical() ? width : height) / spans;
        int used = spans;
        int lineStart = 0;
        int lineLength = 0;
        for (int i = 0; i < holders.size(); i++) {
            int span = layoutManager == null ? 1 : layoutManager.spanSize(i);
            if (used + span > spans) {
                lineStart += lineLength;
                lineLength = 0;
                used = 0;
            }
            ViewHolder holder = holders.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) holder.itemView.getLayoutParams();
            int crossSpec = MeasureSpec.makeMeasureSpec(cell * span, MeasureSpec.EXACTLY);
            int lineSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int horizontalMargins = lp.leftMargin + lp.rightMargin;
            int verticalMargins = lp.topMargin + lp.bottomMargin;
            holder.itemView.measure(getChildMeasureSpec(vertical() ? crossSpec : lineSpec, horizontalMargins, lp.width),
                    getChildMeasureSpec(vertical() ? lineSpec : crossSpec, verticalMargins, lp.height));
            holder.lineStart = lineStart;
            holder.crossStart = used * cell;
            lineLength = Math.max(lineLength, vertical() ? holder.itemView.getMeasuredHeight() + verticalMargins
                    : holder.itemView.getMeasuredWidth() + horizontalMargins);
            used += span;
        }
        contentLength = lineStart + lineLength;
        int contentWidth = (vertical() ? width : contentLength) + getPaddingLeft() + getPaddingRight();
        int contentHeight = (vertical() ? contentLength : height) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (ViewHolder holder : holders) {
            View view = holder.itemView;
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin + (vertical() ? holder.crossStart : holder.lineStart);
            int top = getPaddingTop() + lp.topMargin + (vertical() ? holder.lineStart : holder.crossStart);
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
        if (pendingPosition >= 0) {
            int position = pendingPosition;
            pendingPosition = -1;
            jumpTo(position);
        } else {
            scrollToOffset(offset());
        }
    }

    private int offset() {
        return vertical() ? getScrollY() : getScrollX();
    }

    private int maxOffset() {
        int viewport = vertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, contentLength - viewport);
    }

    private void scrollToOffset(int offset) {
        offset = Math.max(0, Math.min(offset, maxOffset()));
        if (vertical()) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    private int offsetOf(int position) {
        return holders.get(position).lineStart;
    }

    /** Brings the item's line to the start of the list at once. */
    public void scrollToPosition(int position) {
        // The item's line always goes to the start here, while LinearLayoutManager scrolls just
        // enough to make the item visible.
        if (isLayoutRequested() || getWidth() == 0) {
            pendingPosition = position;
        } else {
            jumpTo(position);
        }
    }

    private void jumpTo(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        scroller.forceFinished(true);
        scrollToOffset(offsetOf(position));
        setScrollState(0);
    }

    /** Glides until the item's line is at the start of the list. */
    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        int target = Math.max(0, Math.min(offsetOf(position), maxOffset()));
        pendingPosition = -1;
        scroller.forceFinished(true);
        if (vertical()) {
            scroller.startScroll(0, getScrollY(), 0, target - getScrollY());
        } else {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
        }
        animateScroll();
    }

    private void animateScroll() {
        setScrollState(2);
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    scrollToOffset(vertical() ? scroller.getCurrY() : scroller.getCurrX());
                    postOnAnimation(this);
                } else if (scrollState == 2) {
                    setScrollState(0);
                }
            }
        });
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && scrollState != 1) {
            startDragAlongList(ev);
        }
        return scrollState == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float position = vertical() ? ev.getY() : ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != 1) {
                    startDragAlongList(ev);
                }
                if (scrollState == 1) {
                    scrollToOffset((int) (offset() + last - position));
                    last = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollState == 1) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) -(vertical() ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());
                    if (vertical()) {
                        scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxOffset());
                    } else {
                        scroller.fling(getScrollX(), 0, velocity, 0, 0, maxOffset(), 0, 0);
                    }
                    animateScroll();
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
        last = vertical() ? downY : downX;
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            setScrollState(1);
        }
    }

    private void startDragAlongList(MotionEvent ev) {
        float along = Math.abs(vertical() ? ev.getY() - downY : ev.getX() - downX);
        float across = Math.abs(vertical() ? ev.getX() - downX : ev.getY() - downY);
        if (along > touchSlop && along > across) {
            last = vertical() ? ev.getY() : ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
            setScrollState(1);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children default to full width and wrapped height here, while LinearLayoutManager's
        // default layout params wrap content both ways.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
