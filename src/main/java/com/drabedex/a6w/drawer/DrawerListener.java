/*
 * Connects the navigation drawer to screen navigation and running tasks. Opening the drawer pauses
 * the current fragment's task when that fragment is a TaskControl. selectPage binds a drawer item
 * id to a StageMatcher built with this listener's host. When the item is chosen, the matcher shows
 * that stage and then pops the navigator to its root. The matcher treats a fragment as matching
 * when the fragment's ScreenId value equals the stage.
 */
package com.drabedex.a6w.drawer;

import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.application.AppEnvironment;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.fragment.navigation.FragmentFactory;
import com.drabedex.a6w.fragment.navigation.MainFragmentChanger;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.app.b.NavigationDrawerToggle;
import com.drabedex.task.countdown.TaskControl;

public final class DrawerListener extends NavigationDrawerToggle
{
  private final MainFragmentChanger navigator;

  public DrawerListener(AppFragmentChanger host, DrawerLayout drawerLayout,
                        NavigationView navigationView)
  {
    super(host, drawerLayout, navigationView);
    // The base class receives the host as well, but this class keeps its own reference so that
    // selectPage can hand it to each matcher.
    this.host = host;
    navigator = host.fragmentChanger;
  }

  @Override
  public final void onDrawerOpened(View drawerView)
  {
    super.onDrawerOpened(drawerView);
    BaseActivity2 activity = host.host;
    AppEnvironment environment = A6wApplication.getInstance().environment;

    Fragment fragment = FragmentFactory.findCurrentFragment(activity);

    // Pausing while the drawer covers the screen keeps a countdown from advancing unseen;
    // fragments without TaskControl are left running.
    if (fragment instanceof TaskControl) {
      ((TaskControl) fragment).pauseTask();
    }
  }
  private AppFragmentChanger host;

  public final void selectPage(int viewItemId, int stage) {
    registerAction(viewItemId, new StageMatcher(stage, host));
  }

  public final class StageMatcher implements ItemListener
  {
    private int stage;
    private AppFragmentChanger host;

    public StageMatcher(int stage, AppFragmentChanger changer) {
      this.stage = stage;
      host       = changer;
    }

    @Override
    public final void onAction()
    {
      host.fragmentChanger.showFragment(stage);
      host.fragmentChanger.popToRoot();
    }

    @Override
    public final boolean matches(Fragment fragment)
    {
      // Fragments without a screen id never match
      ScreenId annotation = fragment.getClass().getAnnotation(ScreenId.class);
      // For example, a fragment annotated @ScreenId(15) matches only a matcher built with stage
      // 15. A fragment with no annotation compares as -1.
      return stage == (annotation != null ? annotation.value() : -1);
    }
  }
}
