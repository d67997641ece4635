/*
 * Drawer entry that, when picked, opens a link built from this app's package name and a format
 * string looked up through the activity's helper services.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.drawer.DrawerMenuController;
import app.navigation2.ActivityChanger;
import app.res.ids.StringKeys;

public final class ShareLinkAction implements DrawerMenuController.MenuEntry
{
    public final MainActivity activity;

    public ShareLinkAction(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onEntrySelected()
    {
        {
            ActivityChanger changer = activity.helper;
            // The string under j6q_nbwvmLgcj is used as a format pattern with the package name as
            // its only argument, and the result is parsed as the URI to view.
            Uri uri = Uri.parse(String.format(changer.services.store.getString(StringKeys.j6q_nbwvmLgcj, changer.owner), activity.getPackageName()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    @Override
    public final boolean matchesFragment(Fragment fragment)
    {
        // Always false, so no fragment is treated as this entry's screen.
        return false;
    }
}
