/*
 * Stand-in for the support library's GridLayoutManager: rows of spanCount equal cells; an item takes
 * the number of cells its SpanSizeLookup gives and starts a new row when the row has too few left.
 */
package android.support.v7.widget;

public class GridLayoutManager extends LinearLayoutManager {
    /** The gallery's grid: its headers span all 4 cells. */
    private static final int DEFAULT_SPAN_COUNT = 4;
    private final int spanCount;
    private SpanSizeLookup spanSizeLookup;

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    /** A count below 1 (the gallery passes 0) means the default of 4 cells. */
    public GridLayoutManager(int spanCount) {
        this.spanCount = spanCount > 0 ? spanCount : DEFAULT_SPAN_COUNT;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    int spanCount() {
        return spanCount;
    }

    @Override
    int spanSize(int position) {
        return spanSizeLookup == null ? 1 : Math.min(spanCount, spanSizeLookup.getSpanSize(position));
    }
}
