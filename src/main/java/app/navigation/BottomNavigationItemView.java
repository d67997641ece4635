/*
 * Navigation item view that supplies the bottom navigation item layout and default margin resource
 * ids for the base item view to read.
 */
package app.navigation;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;

import ka.e_2;
import ka.i_2;

public final class BottomNavigationItemView extends NavigationBarItemView {
    @Override
    public int getItemDefaultMarginResId() { return e_2.design_bottom_navigation_margin; }

    @Override
    public int getItemLayoutResId() { return i_2.design_bottom_navigation_item; }

    public BottomNavigationItemView(Context context) {
        super(context);
    }
}
