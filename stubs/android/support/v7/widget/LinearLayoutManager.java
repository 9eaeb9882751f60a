/*
 * Stand-in for the support library's LinearLayoutManager: items one after another down the list
 * (across it with setOrientation(HORIZONTAL)), with findFirstVisibleItemPosition and
 * findLastVisibleItemPosition (-1 when nothing shows).
 */
package android.support.v7.widget;

import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager() {
    }

    public void setOrientation(int orientation) {
        // Any value other than VERTICAL gives a horizontal list here, while the support library
        // throws IllegalArgumentException for an orientation that is neither.
        this.vertical = orientation == VERTICAL;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (visible(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public int findLastVisibleItemPosition() {
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            if (visible(recyclerView.getChildAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private boolean visible(View child) {
        int start = vertical ? recyclerView.getScrollY() : recyclerView.getScrollX();
        int end = start + (vertical ? recyclerView.getHeight() : recyclerView.getWidth());
        return vertical ? child.getBottom() > start && child.getTop() < end
                : child.getRight() > start && child.getLeft() < end;
    }
}
