package app.settings3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.drabedex.a6w.database.service.DataService;
import com.drabedex.a6w.database.service.DataServiceBinding;
import com.drabedex.a6w.free.FreeAdsActivity;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.navigation2.FragmentFactory;
import app.res.ids.ResourceIds;

/**
 * Starts the phone main activity (its data service bound the way Robolectric binds one, the EULA
 * accepted, nothing bought) and opens the settings hub from its drawer, as a user does.
 */
public final class SettingsScreens {
    static ActivityController<FreeAdsActivity> controller;
    static DataService service;

    public static FreeAdsActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("eula", 0).edit().putBoolean("eula.accepted91600", true).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("uu", false).commit();
        service = DataServiceBinding.bind().get();
        controller = Robolectric.buildActivity(FreeAdsActivity.class).setup();
        FreeAdsActivity activity = controller.get();
        idle();
        drawer(activity, ResourceIds.vrho_fjutflvr);
        return activity;
    }

    /** Picks this drawer item and lets the drawer close, which opens its screen. */
    public static void drawer(FreeAdsActivity activity, int itemId) {
        activity.drawerHelper.onNavigationItemSelected(activity.navigationView.getMenu().findItem(itemId));
        activity.drawerHelper.onDrawerClosed(activity.navigationView);
        idle();
    }

    /** Opens the hub row with this id and returns the screen it shows. */
    static Fragment open(FreeAdsActivity activity, int rowId) {
        ((Preference) current(activity).getView().findViewById(rowId)).outerContainer.performClick();
        idle();
        return current(activity);
    }

    static void click(Preference preference) {
        preference.outerContainer.performClick();
        idle();
    }

    /** Taps a list row and then the choice at this index in the list dialog it opens. */
    static void choose(ListPreference preference, int index) {
        click(preference);
        RecyclerView list = (RecyclerView) preference.dialogBuilder.dialog.findViewById(res.Ids.cxPref_lstRecycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(index).itemView.findViewById(android.R.id.text1).performClick();
        idle();
    }

    public static Fragment current(FreeAdsActivity activity) {
        return FragmentFactory.findCurrentFragment(activity);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the data service's thread answer, then the main thread take the answer. */
    static void idleService() {
        // The activity binds the data service 500 ms after onStart.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int i = 0; i < 3; i++) {
            shadowOf(service.thread.getLooper()).idle();
            idle();
        }
    }

    public static void close(FreeAdsActivity activity) {
        controller.pause().stop().destroy();
        com.google.android.play.core.appupdate.d_2.i = 0;
        app.settings.ProviderRegistry.getInstance().provider = null;
        com.j256.ormlite.android.apptools.OpenHelperManager.getHelper(activity).close();
        com.j256.ormlite.android.apptools.OpenHelperManager.setHelper(null);
    }
}
