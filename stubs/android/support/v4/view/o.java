/*
 * Stand-in for the support library's PagerAdapter under its shrunk name: b() is getCount, a(ViewGroup,
 * int) instantiateItem, a(ViewGroup, int, Object) destroyItem, a(View, Object) isViewFromObject and
 * b(int) getPageTitle.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class o {
    public abstract int b();

    public abstract Object a(ViewGroup container, int position);

    public void a(ViewGroup container, int position, Object object) {
    }

    public abstract boolean a(View view, Object object);

    public CharSequence b(int position) {
        return null;
    }
}
