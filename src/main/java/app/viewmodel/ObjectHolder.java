/*
 * Wraps one untyped target plus an int kind, and each helper casts target to the type it needs.
 * Depending on the helper, that is an AppLovinSdk cached for banners, a TaskManager whose task map
 * it fills, a CalendarView it queries, a g_2 object for createAppUpdateManager, or a String
 * printed by toString when kind is 6. A helper called on a holder built for another role can throw
 * ClassCastException.
 */
package app.viewmodel;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.drabedex.preference.calendar.CalendarView;
import com.google.android.play.core.appupdate.e_2;
import com.google.android.play.core.appupdate.g_2;

import app.ads2.AdMobBannerAdapter;
import app.ads2.BannerNetworkAdapter;
import app.ads2.AppLovinBannerAdapter;
import app.ads2.TelvoZoBanner;
import dependency.DependencyProvider;
import telvozo.Network;
import app.tasks.api.ProgressListener;
import app.tasks.api.TaskKey;
import app.tasks.api.TaskManager;

public class ObjectHolder implements DependencyProvider {
    public Object target;
    public final int kind;

    public static void setViewBackground(View view, boolean selected, int color) {
        if (view == null) {
            return;
        }
        if (selected) {
            view.setBackgroundColor(color);
        } else {
            // Resource 0 clears the background rather than setting a color.
            view.setBackgroundResource(0);
        }
    }

    public final BannerNetworkAdapter createAdNetwork(TelvoZoBanner telvoZoBanner, Network network) {
        // Returns null for a null banner or network, and for any name other than exactly "admob"
        // or "applovin".
        if (telvoZoBanner != null && network != null) {
            String name = network.getName();
            if ("admob".equals(name)) {
                return new AdMobBannerAdapter(telvoZoBanner);
            }
            if ("applovin".equals(name)) {
                AppLovinSdk appLovinSdk = (AppLovinSdk) this.target;
                // The SDK instance is fetched on the first applovin request and stored in target,
                // so later calls reuse it; target must hold null or an AppLovinSdk here.
                if (appLovinSdk == null) {
                    this.target = AppLovinSdk.getInstance(telvoZoBanner.activity);
                }
                return new AppLovinBannerAdapter(telvoZoBanner, (AppLovinSdk) this.target);
            }
        }
        return null;
    }

    public final ProgressListener getOrCreateProvider(Class cls) {
        TaskManager taskManager = (TaskManager) this.target;
        TaskKey taskKey = new TaskKey(taskManager.instanceId, cls);
        ProgressListener taskProgress;
        // Lookup and insert happen under the tasks map lock, so concurrent callers asking for the
        // same class share one handle, keyed by the manager's instanceId and that class.
        synchronized (taskManager.tasks) {
            taskProgress = (ProgressListener) taskManager.tasks.get(taskKey);
            if (taskProgress == null) {
                taskProgress = taskManager.new TaskHandle(taskKey, cls);
                taskManager.tasks.put(taskKey, taskProgress);
            }
        }
        return taskProgress;
    }

    public final boolean hasSelectedDay(long day) {
        long[] selectedDays = ((CalendarView) this.target).getSelectedDays();
        for (int i = 0; i < selectedDays.length; i++) {
            long selectedDay = selectedDays[i];
            // Matches a selected value equal to day or exactly 3600000 away in either direction; a
            // value off by any other amount, even 1, does not count.
            if (selectedDay == day || selectedDay == day - 3600000 || selectedDay == day + 3600000) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object createAppUpdateManager() {
        g_2 appUpdateModule = (g_2) ((DependencyProvider) this.target);
        Context context = appUpdateModule.b.a;
        if (context != null) {
            return new e_2(context);
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public final void updateBackground(View view, boolean selected) {
        setViewBackground(view, selected, ((CalendarView) this.target).getCalendarColors().selectedDayColor);
    }


    @Override
    public final String toString() {

        switch (this.kind) {
            // Kind 6 wraps the target in angle brackets, so "abc" becomes "<abc>" and a null
            // target becomes "<null>"; other kinds fall back to Object.toString.
            case 6:
                StringBuilder sb2 = new StringBuilder("<");
                sb2.append((String) this.target);
                sb2.append(">");
                return sb2.toString();
        }

        return super.toString();
    }

    public ObjectHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ObjectHolder() {
        // The no-argument form leaves target null, which createAdNetwork can then fill lazily with
        // the SDK.
        this.kind = 1;
    }

}
