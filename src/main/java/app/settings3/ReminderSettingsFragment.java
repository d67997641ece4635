/*
 * Makes the settings hub react to its toggle and receive errors. While bound, this fragment sits
 * in the host activity's sessionMonitor list, and it leaves that list on destroy. The host must be
 * a BaseActivity2, or the casts throw.
 */
package app.settings3;

import android.view.ViewGroup;

import app.base.BaseActivity2;
import app.loader.EmptyState;
import app.base2.FragmentId;
import app.res.ids.StringKeys;
import app.tasks.api.ProgressListener;
import app.errors.ErrorInfo;
import app.errors.ErrorListener;
import app.workout3.WorkoutTasks.SyncHistory;

/**
 * Reminder variant of the hub. Switching the toggle on starts a SyncHistory task, and an error
 * of type 3 (a Play services error) switches the toggle back off.
 */
@FragmentId(3)
public class ReminderSettingsFragment extends PreferenceSettingsFragment implements ErrorListener {
    /**
     * Holds the SyncHistory provider obtained when the toggle was switched on. It is null until
     * then.
     */
    public ProgressListener pendingTask;

    @Override
    public final void onError(ErrorInfo errorInfo) {
        if ((errorInfo.type == 3)) {
            this.toggle.setChecked(false);
        }
    }

    @Override
    public final void bindPreferences(ViewGroup v) {
        super.bindPreferences(v);
        // Removing before adding keeps this fragment in the sessionMonitor list only once when
        // bindPreferences runs again.
        this.toggle.setTitle(getTitleText(StringKeys.vrhoSryuikeh_svbntlubrWjteGdnqtmFvn));
        ((BaseActivity2) getActivity()).sessionMonitor.items.remove(this);
        ((BaseActivity2) getActivity()).sessionMonitor.items.add(this);
    }

    @Override
    public final void onSettingChanged() {
        // Gets or creates the SyncHistory provider, starts it with a LoadTask titled by a string
        // resource, and then calls loadAll with an empty argument array.
        this.pendingTask = getPresenter().dialogs.details.getOrCreateProvider(SyncHistory.class);
        this.pendingTask.load(new LoadTask(getContext(), getTitleText(StringKeys.pbiatrFjt_qtmnqvpDuniTtGoleadFqb)));
        this.pendingTask.loadAll(new EmptyState[0]);
    }

    @Override
    public final void onDestroy() {
        // Removal is skipped when the fragment is already detached from its activity.
        if (getActivity() != null) {
            ((BaseActivity2) getActivity()).sessionMonitor.items.remove(this);
        }
        super.onDestroy();
        com.google.android.play.core.appupdate.d_2.f0(this.pendingTask);
    }
}
