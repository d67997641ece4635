/*
 * Drawer entry that, when picked, shows the reporter ReportFactory builds for the activity and
 * never matches a fragment.
 */
package app.base;

import androidx.fragment.app.Fragment;

import app.drawer.DrawerMenuController;
import app.stats.ReportFactory;

public final class RatingDialogAction implements DrawerMenuController.MenuEntry
{
    public final MainActivity activity;

    public RatingDialogAction(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onEntrySelected()
    {
        {
            ReportFactory.createReporter(activity).show();
        }
    }

    @Override
    public final boolean matchesFragment(Fragment fragment)
    {
        // False for every fragment, so this entry only runs its action and is never treated as a
        // screen.
        return false;
    }
}
