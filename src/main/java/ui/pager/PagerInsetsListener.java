/*
 * Window-insets listener for a ViewPager. It first runs the incoming insets through f0_2.o for the
 * view and returns the result unchanged when current.a.m() is true. Otherwise it sends the same
 * insets to every child through f0_2.b and shrinks each side to the smallest value any child
 * returned. Finally it returns current.f with those four sides.
 */
package ui.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import o0.f0_2;
import o0.t0_2;
import o0.u_2;

public final class PagerInsetsListener implements u_2 {
    public final ViewPager pager;
    /**
     * Reused on every call instead of allocating; its four sides are overwritten at the start of
     * each pass.
     */
    public final Rect tempRect;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.tempRect = new Rect();
    }

    @Override
    public final t0_2 c(View view, t0_2 insets) {
        t0_2 current = f0_2.o(view, insets);
        if (current.a.m()) {
            return current;
        }
        // Starts from the incoming sides so that each side can only shrink; with no children the
        // sides come back as given.
        Rect temp = this.tempRect;
        temp.left = current.b();
        temp.top = current.d();
        temp.right = current.c();
        temp.bottom = current.a();

        int childCount = this.pager.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            // Each child receives the same current insets, not what the previous child returned.
            t0_2 consumed = f0_2.b(this.pager.getChildAt(i), current);
            temp.left = Math.min(consumed.b(), temp.left);
            temp.top = Math.min(consumed.d(), temp.top);
            temp.right = Math.min(consumed.c(), temp.right);
            temp.bottom = Math.min(consumed.a(), temp.bottom);
        }

        return current.f(temp.left, temp.top, temp.right, temp.bottom);
    }
}
