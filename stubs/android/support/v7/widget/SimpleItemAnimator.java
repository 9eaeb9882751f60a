/*
 * Stand-in for the support library's SimpleItemAnimator: whether it supports change animations.
 * The stand-in RecyclerView rebinds items in place without animating.
 */
package android.support.v7.widget;

public class SimpleItemAnimator {
    private boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}
