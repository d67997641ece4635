/*
 * Base for screens that list workout levels. onCreateView inflates the page, wraps it in
 * WorkoutListLayout and wires the floating button to onActionClicked. onActivityCreated then
 * starts the LoadLevelList task, and its WorkoutsLoadCallback puts a new adapter on the list.
 * Subclasses override the three empty hooks and may set isEditable before the load delivers.
 * onCreateView has to run before the load starts, because the callback reads views.progressLayout
 * and views.copyRecyclerView.
 */
package app.workout.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.database.WorkoutLevelDb;

import ui.base.BaseFragment;
import app.loader.EmptyState;
import app.media2.PlaybackControl;
import app.prefs.SettingsHelper;
import app.res.ids.LayoutIds;
import app.tasks.api.ProgressListener;
import app.workout3.WorkoutTasks;

public class WorkoutBaseFragment<Param, Result> extends BaseFragment<Param, Result> {
  public static final int defaultMode;
  /**
   * Passed to each new WorkoutListAdapter; WorkoutListFragment sets it to true in onCreate.
   */
  public boolean isEditable = false;
  public WorkoutListLayout views;
  public ProgressListener subscription;

  static {
    defaultMode = 0;
  }

  /**
   * Needs views from onCreateView; WorkoutListFragment calls this again whenever CreatePlan
   * delivers, so the list is rebuilt.
   */
  public final void subscribeWorkouts() {
    subscription = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.LoadLevelList.class);
    subscription.load(new WorkoutsLoadCallback(this, this, views.progressLayout));
    // An empty EmptyState array starts the load with no arguments.
    subscription.loadAll(new EmptyState[0]);
  }

  @Override public void onActivityCreated(Bundle b) {
    super.onActivityCreated(b);
    showMessage(null);
    subscribeWorkouts();
  }

  /**
   * Handed to every adapter that WorkoutsLoadCallback builds for this fragment.
   */
  public ActionHandler adapterListener = new ActionHandler(this);

  /** The adapter's callback: item clicks go to the fragment's hooks through outer. */
  public static final class ActionHandler implements WorkoutListAdapter.ActionCallback {
    public final WorkoutBaseFragment outer;

    public ActionHandler(WorkoutBaseFragment outer) {
      this.outer = outer;
    }
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup page = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_vmdny_fqfy, container, false);
    views = new WorkoutListLayout(page);
    bindViews(views);
    setScreenTypes(ScreenType.PHONE, ScreenType.TABLET);
    return page;
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    com.google.android.play.core.appupdate.d_2.f0(subscription);
  }

  @Override public void onResume() {
    super.onResume();
    // A TV device stops the activity's playback and any other device releases it; either way the
    // activity must implement PlaybackControl, or the cast throws.
    if (SettingsHelper.isTvDevice(getActivity()))
    {
      ((PlaybackControl) getActivity()).stop();
    } else
    {
      ((PlaybackControl) getActivity()).release();
    }
  }
  public void bindViews(WorkoutListLayout views) {
    views.fab.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onActionClicked();
      }
    });
  }

  /**
   * Does nothing by default; subclasses decide what the button, an item's menu and an item tap do.
   */
  public void onActionClicked() {}

  public void onWorkoutMenu(View v, WorkoutLevelDb workout) {}
  public void onWorkoutSelected(WorkoutLevelDb workout) {}
}
