/*
 * Permission handler that also keeps the ActivityChanger's owner activity in host2 when it is
 * built.
 */
package app.ui.guide;

import app.base.BaseActivity2;
import app.navigation2.ActivityChanger;
import app.permission.PermissionHandler;

public final class BaseGuideFragment extends PermissionHandler
{
  public final BaseActivity2 host2;

  public BaseGuideFragment(ActivityChanger activityChanger)
  {
    super(activityChanger);

    host2 = activityChanger.owner;
  }
}
