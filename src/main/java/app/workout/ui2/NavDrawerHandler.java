/*
 * Extends the drawer controller so that opening the drawer pauses the visible fragment, and menu
 * ids map to screens. addScreenItem stores a NavItem under a menu id in the inherited entriesById
 * map. Selecting that item shows its screen through the host's screenChanger and trims the back
 * stack. matchesFragment links an item to a fragment through the fragment class's FragmentId
 * annotation.
 */
package app.workout.ui2;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.drabedex.android.app.BaseFragmentChanger;
import com.google.android.material.navigation.NavigationView;

import app.base.BaseActivity2;
import app.base2.FragmentId;
import app.drawer.DrawerMenuController;
import app.layouts.Pausable;
import app.navigation2.ActivityChanger;
import app.navigation2.FragmentFactory;

public final class NavDrawerHandler extends DrawerMenuController
{
  public ActivityChanger host;

  public NavDrawerHandler(ActivityChanger host, DrawerLayout drawerLayout, NavigationView navigationView)
  {
    super(host, drawerLayout, navigationView);
    this.host = host;
  }

  @Override
  public final void onDrawerOpened(View drawerView) {
    super.onDrawerOpened(drawerView);
    BaseActivity2 activity = host.owner;
    Fragment fragment = FragmentFactory.findCurrentFragment(activity);
    // Only fragments that implement Pausable are paused; others are left running.
    if (fragment instanceof Pausable)
      ((Pausable) fragment).pause();
  }

  public final void addScreenItem(int id, int fragmentId)
  {
    NavItem i = new NavItem(fragmentId, host);
    entriesById.put(id, i);
  }

  public final class NavItem implements MenuEntry
  {
    public NavItem(int itemId, ActivityChanger host)
    {
      this.itemId = itemId;
      this.host = host;
    }

    @Override
    public final void onEntrySelected() {
      host.screenChanger.showScreen(itemId);
      BaseFragmentChanger fc = host.screenChanger;
      // keep only the root fragment on the stack
      while (fc.stack.size() > 1)
        fc.stack.pop();
    }

    @Override
    public final boolean matchesFragment(Fragment fragment) {
      // -1 is the default, so a fragment class without a FragmentId annotation matches only an
      // item whose id is -1.
      int f = -1;
      FragmentId fragId = fragment.getClass().getAnnotation(FragmentId.class);
      if (fragId != null)
        f = fragId.value();
      return itemId == f;
    }

    public int itemId;
    public ActivityChanger host;
  }
}
