/*
 * Lays out bottom navigation items in one horizontal row. onMeasure splits the offered width among
 * the children and stores one width per child in itemWidths, with zero for gone children. It then
 * measures each visible child exactly at its width and reports the sum as the menu's width.
 * onLayout places visible children edge to edge in child order. When horizontal translation is
 * enabled and the base check passes, the selected item gets its own wider share.
 */
package app.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import ka.e_2;

import o0.f0_2;

public final class BottomNavigationMenu extends NavigationBarMenuView  {
    /**
     * Pixel bounds read from dimension resources. The active pair bounds the selected item in the
     * shifting branch, and maxActiveItemWidth also caps every item in the even split.
     */
    public final int maxItemWidth;
    public final int minItemWidth;
    public final int maxActiveItemWidth;
    public final int minActiveItemWidth;

    public boolean itemHorizontalTranslationEnabled;

    /**
     * One entry per child index, cleared and rebuilt on every onMeasure.
     */
    public final ArrayList itemWidths = new ArrayList();

    public void setItemHorizontalTranslationEnabled(boolean enable) {
        this.itemHorizontalTranslationEnabled = enable;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        int width = r - l;
        int height = b - t;
        int i = 0;

        for (int j = 0; j < count; ++j) {
            View child = this.getChildAt(j);
            // 8 is View.GONE: gone children take no space and do not advance the offset i.
            if (child.getVisibility() != 8) {
                WeakHashMap<View, String> tags = f0_2.a;
                // When f0_2.e_2.d(this) returns 1, children are placed from the right edge
                // leftward; otherwise they are placed from the left edge.
                if (f0_2.e_2.d(this) == 1) {
                    child.layout(width - i - child.getMeasuredWidth(), 0, width - i, height);
                } else {
                    child.layout(i, 0, i + child.getMeasuredWidth(), height);
                }

                i += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MenuBuilder menu = this.getMenu();
        int i = View.MeasureSpec.getSize(widthMeasureSpec);
        int j = menu.l().size();
        int k = this.getChildCount();
        this.itemWidths.clear();
        int l = View.MeasureSpec.getSize(heightMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY, so every child gets exactly the offered height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(l, 1073741824);
        // The shifting branch runs only when NavigationBarMenuView.f accepts the label mode and
        // item count j and horizontal translation is enabled.
        if (NavigationBarMenuView.f(this.getLabelVisibilityMode(), j) && this.itemHorizontalTranslationEnabled) {
            int activeWidth = this.minActiveItemWidth;
            View content = getChildAt(getSelectedItemPosition());
            if (content.getVisibility() != 8) {
                // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the selected child reports its
                // natural width up to maxActiveItemWidth.
                content.measure(View.MeasureSpec.makeMeasureSpec(this.maxActiveItemWidth, Integer.MIN_VALUE), heightSpec);
                activeWidth = Math.max(activeWidth, content.getMeasuredWidth());
            }

            int inactiveCount = j - (content.getVisibility() != View.GONE ? 1 : 0);
            // Example: i=361, j=3, minItemWidth 80, measured active 150, maxActiveItemWidth 168.
            // The active width is min(361-160, 150) = 150. Then i = 211 and inactiveItemWidth =
            // min(105, maxItemWidth) = 105, leaving 1 spare pixel for the first visible child.
            int activeItemWidth = Math.min(i - minItemWidth * inactiveCount, Math.min(activeWidth, maxActiveItemWidth));
            i -= activeItemWidth;
            // The divisor falls back to 1 when no inactive items remain, avoiding division by
            // zero.
            int inactiveItemWidth = Math.min(i / (inactiveCount != 0 ? inactiveCount : 1), maxItemWidth);
            // leftover pixels are spread one by one over the visible items
            j = i - inactiveCount * inactiveItemWidth;
            for (int index = 0; index < k; ++index) {
                if (getChildAt(index).getVisibility() != View.GONE) {
                    // The child at getSelectedItemPosition gets the active width and every other
                    // visible child the inactive width; i is reused as the width being stored.
                    i = index == getSelectedItemPosition() ? activeItemWidth : inactiveItemWidth;
                    if (j > 0) {
                        ++i;
                        --j;
                    }
                } else
                    i = 0;
                itemWidths.add(i);
            }
        } else {
            // Even split capped at maxActiveItemWidth, with a divisor of 1 when j is 0. Example:
            // i=400, j=3 gives 133 each plus extra=1, so the first visible child gets 134.
            int itemWidth = Math.min(i / (j != 0 ? j : 1), maxActiveItemWidth);
            int extra = i - j * itemWidth;
            int index = 0;
            while( index < k ) {
                if( getChildAt(index).getVisibility() != View.GONE ) {
                    i = itemWidth;
                    if( extra > 0 ) {
                        i = itemWidth + 1;
                        --extra;
                    }
                }
                else
                    i = 0;
                itemWidths.add(i);
                ++index;
            }
        }
        int index = 0;
        i = 0;
        // Second pass: each visible child is measured exactly at its stored width, which is also
        // written into its layout params, while i now accumulates the total.
        while (index < k) {
            View child = this.getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                child.measure(View.MeasureSpec.makeMeasureSpec((Integer) this.itemWidths.get(index), ViewGroup.MeasureSpec.EXACTLY), heightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                i += child.getMeasuredWidth();
            }

            ++index;
        }

        // The menu reports the summed child widths, not the offered width, together with the
        // offered height.
        setMeasuredDimension(i, l);
    }

    // Connect the custom item
    @Override
    public final NavigationBarItemView createNavigationBarItemView(Context context) {
        return new BottomNavigationItemView(context);
    }

    public BottomNavigationMenu(Context context) {
        super(context);
        // -2 is WRAP_CONTENT for both dimensions, and the menu is centered within a FrameLayout
        // parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        Resources resources = this.getResources();
        this.maxItemWidth = resources.getDimensionPixelSize(e_2.design_bottom_navigation_item_max_width);
        this.minItemWidth = resources.getDimensionPixelSize(e_2.design_bottom_navigation_item_min_width);
        this.maxActiveItemWidth = resources.getDimensionPixelSize(e_2.design_bottom_navigation_active_item_max_width);
        this.minActiveItemWidth = resources.getDimensionPixelSize(e_2.design_bottom_navigation_active_item_min_width);
    }
}
