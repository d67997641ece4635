/*
 * Drawer entry that, when picked, opens a fixed web address with ACTION_VIEW in whatever app
 * handles it.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.drawer.DrawerMenuController;

public final class StoreLinkAction implements DrawerMenuController.MenuEntry
{
    public final MainActivity activity;

    public StoreLinkAction(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onEntrySelected()
    {
        {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse("https://itunes.apple.com/app/example-workout/id0000000000"));
            activity.startActivity(myIntent);
        }
    }

    @Override
    public final boolean matchesFragment(Fragment fragment)
    {
        // Always false, so no fragment is ever treated as this entry's screen and selecting it
        // only opens the address.
        return false;
    }
}
