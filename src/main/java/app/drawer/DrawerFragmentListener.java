/*
 * Keeps the drawer's checked item in step with the shown fragment: on each fragment change it
 * takes the first controller entry whose matchesFragment accepts the new fragment, checks the menu
 * item with that entry's id and unchecks the rest.
 */
package app.drawer;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.drabedex.android.app.BaseFragmentChanger;

import java.util.Map;

public final class DrawerFragmentListener implements BaseFragmentChanger.OnChangeFragmentListener {

    public final DrawerMenuController controller;

    public DrawerFragmentListener(DrawerMenuController controller) {
        this.controller = controller;
    }

    @Override public final void onChangeFragment(Fragment oldFrag, Fragment newFrag) {
        // If no entry matches, -1 stays, so any item whose id is not -1 ends up unchecked.
        int selectedItemId = -1;

        // HashMap has no defined order, so if two entries match, which one wins depends on the
        // map.
        for (Map.Entry<Integer, DrawerMenuController.MenuEntry> entry : controller.entriesById.entrySet()) {
            if (entry.getValue().matchesFragment(newFrag)) {
                selectedItemId = entry.getKey();
                break;
            }
        }

        for (MenuItem menuItem : controller.menuItems) {
            if (menuItem.getItemId() == selectedItemId) {
                menuItem.setChecked(true);

            } else {
                menuItem.setChecked(false);
            }
        }
    }
}
