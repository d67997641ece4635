package app.settings3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.drabedex.a6w.free.FreeAdsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.navigation2.FragmentFactory;
import app.res.ids.ResourceIds;

/**
 * Starts the phone main activity and opens the settings hub from its drawer, as a user does.
 */
final class SettingsScreens {
    static FreeAdsActivity start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted91600", true).commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("uu", false).commit();
        FreeAdsActivity activity = Robolectric.buildActivity(FreeAdsActivity.class).setup().get();
        idle();
        activity.drawerHelper.onNavigationItemSelected(activity.navigationView.getMenu().findItem(ResourceIds.vrho_fjutflvr));
        activity.drawerHelper.onDrawerClosed(activity.navigationView);
        idle();
        return activity;
    }

    static Fragment current(FreeAdsActivity activity) {
        return FragmentFactory.findCurrentFragment(activity);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void close(FreeAdsActivity activity) {
        com.j256.ormlite.android.apptools.OpenHelperManager.getHelper(activity).close();
        com.j256.ormlite.android.apptools.OpenHelperManager.setHelper(null);
    }
}
