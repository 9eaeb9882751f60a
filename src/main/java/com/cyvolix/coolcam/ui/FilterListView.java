package com.cyvolix.coolcam.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The camera screen's filter list (filter_list): one row of the filters, in FilterType order.
 */
public class FilterListView extends RecyclerView {

    public FilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls the filter at the position into view.
     */
    public void setSelection(int position) {
        scrollToPosition(position);
    }
}
