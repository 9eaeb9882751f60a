/*
 * Stand-in for the APST library's tab strip: one tab per page of the pager it is given, each showing
 * the page's title and its selected or normal icon by the pager's current item. Tapping a tab turns
 * the pager to it; the tabs follow page changes. The interface a is the icon-tab provider the pager's
 * adapter implements: a(int) the selected icon, c(int) the normal icon (drawable ids) and c() their
 * bounds.
 */
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdvancedPagerSlidingTabStrip extends LinearLayout {
    private ViewPager pager;

    public interface a {
        Object a(int position);

        Rect c();

        Object c(int position);
    }

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdvancedPagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AdvancedPagerSlidingTabStrip.this.select(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int current) {
        a icons = (a) pager.getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            Drawable icon = getContext().getDrawable((Integer) (i == current ? icons.a(i) : icons.c(i)));
            icon.setBounds(icons.c());
            tab.setCompoundDrawables(icon, null, null, null);
            tab.setSelected(i == current);
        }
    }
}
