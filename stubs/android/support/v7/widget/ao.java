/*
 * Stand-in for the support library's SimpleItemAnimator under its shrunk name: m is
 * supportsChangeAnimations. The stand-in RecyclerView rebinds items in place without animating.
 */
package android.support.v7.widget;

public class ao {
    public boolean m = true;
}
