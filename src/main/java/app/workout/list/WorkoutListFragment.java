/*
 * Lists workout levels, with controls to edit them, on top of WorkoutBaseFragment. The floating
 * button opens WorkoutLevelSettingsFragment on a new custom level, a tap opens the tapped level,
 * and the item popup opens a renamed copy. onActivityCreated creates both launchers and attaches a
 * CreatePlan listener that reloads the list on each delivery. The options item asks for
 * confirmation, ConfirmPlanCallback then opens the plan wizard, and the wizard's plan opens the
 * workout task screen at its next workout.
 */
package app.workout.list;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.database.DatabaseObject;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;

import app.base2.Acceptor;
import app.base2.FragmentId;
import app.base2.ResultCallback;
import app.workout.data.WorkoutLevelType;
import levels.WorkoutLevelFactory;
import app.loader.EmptyState;
import app.ui.tuning.PlanWizardFragment;
import app.res.ids.MenuIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.tasks.api.ProgressListener;
import app.workout.task.WorkoutTaskFragment;
import app.workout3.WorkoutTasks;

@FragmentId(30)
public class WorkoutListFragment extends WorkoutBaseFragment<EmptyState, EmptyState> {
  public static final int requestId;

  /**
   * Assigned in onActivityCreated, so the click hooks depend on that having run.
   */
  public BaseFragmentChanger.FragmentLauncher levelChanger;
  /**
   * Shown by ConfirmPlanCallback after a positive confirmation.
   */
  public BaseFragmentChanger.FragmentLauncher planChanger;

  static {
    requestId = 0;
  }

  @Override public final void bindViews(final WorkoutListLayout views) {
    super.bindViews(views);
    // Runs from onCreateView through the base class, so the title is set whenever the view is
    // built.
    setActivityTitle(StringKeys.vrhoNnajgxrxnxTikf_fmijms);
  }

  @Override public final void onActionClicked() {
    // A fresh CUSTOM level opens straight into editing, without the copy prompt that non-custom
    // levels get.
    WorkoutLevelDb level = WorkoutLevelFactory.create(getContext(), WorkoutLevelType.CUSTOM, 0);
    levelChanger.show(level);
  }

  /**
   * Switches on the enum ordinal, so the cases follow WorkoutLevelType's declaration order.
   * Ordinals 0 to 3 get fixed localized titles, and any other ordinal falls back to the stored
   * name. For example, ordinal 1 with workout type 0 gives "<title> (<suffix>)", and with type 1
   * just "<title>".
   */
  public static String getLevelTitle(Context context, WorkoutLevelDb level) {
    switch (level.getLevel().ordinal())
    {
      case 0:
        return StringResolver.resolve(StringKeys.urpyt_jbsv, context);
      case 1:
        return StringResolver.resolve(StringKeys.urpyt_rfdfsb, context)
            + (level.getWorkoutType() == 0
            ? " ("
            + StringResolver.resolve(StringKeys.j6q_DrkbuirWnbswdg, context)
            + ")"
            : "");
      case 2:
        return StringResolver.resolve(StringKeys.urpyt_mbra, context);
      case 3:
        return StringResolver.resolve(StringKeys.urpyt_afrv_wzbl, context);
      default:
        return level.getName();
    }
  }

  @Override public final void onWorkoutMenu(View v, WorkoutLevelDb workout) {
    // Does nothing when the fragment is detached or there is no anchor view.
    if(!isAlive() || v == null) {
      return;
    }
    PopupMenu popupMenu = new PopupMenu(getContext(), v);
    MenuInflater inflater = new MenuInflater(getContext());
    inflater.inflate(MenuIds.j6q_ursv_ickdv_xxcoj, popupMenu.getMenu());

    MenuItem m = popupMenu.getMenu().findItem(ResourceIds.vrho_ptqy_jtuot);
    // The copy item's title from the menu resource is replaced at runtime.
    m.setTitle(getPresenter().getString(StringKeys.urpyt_hppv_enzcx));
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public final boolean onMenuItemClick(MenuItem item)
      {
        if(item.getItemId() == ResourceIds.vrho_ptqy_jtuot) {
          // Copies the tapped level under a new resolved name, so the settings screen edits the
          // copy rather than the original.
          WorkoutLevelDb copy = workout.copy(getPresenter().getString(StringKeys.urpyt_hvsqmb));
          levelChanger.show(copy);
        }
        return false;
      }
    });
    popupMenu.show();
  }

  @Override public final void onWorkoutSelected(WorkoutLevelDb workout) {
    levelChanger.show(workout);
  }

  public ProgressListener workoutSubscription;
  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Each delivery from CreatePlan calls subscribeWorkouts, which rebuilds the adapter with fresh
    // data.
    workoutSubscription = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.CreatePlan.class);
    workoutSubscription.load(
        new ResultCallback(this, views.progressLayout)
    {
      @Override
      public final void deliver(Object sent, Object resp)
      {
        subscribeWorkouts();
      }
    });
    levelChanger = getPresenter().screenChanger.launcher(WorkoutLevelSettingsFragment.class);
    planChanger = getPresenter().screenChanger.launcher(PlanWizardFragment.class);
    // Takes the wizard's plan and opens WorkoutTaskFragment in a ModeState built from the id of
    // the plan's next workout.
    planChanger.callback = new Acceptor<WorkoutPlanDb>()
    {
      @Override public final void accept(WorkoutPlanDb p)
      {
        DatabaseObject nextWorkout = p.getNextWorkout();
        getPresenter().screenChanger.showWithParams(new WorkoutTaskFragment.ModeState(nextWorkout.getId()));
      }
    };
    // Registered under the launcher's tag, so the screen changer can reach planChanger and its
    // callback by that tag.
    getPresenter().screenChanger.registerCallback(planChanger.tag, planChanger);
  }

  @Override public final void onCreate(final Bundle b) {
    super.onCreate(b);
    // Set in onCreate, before onActivityCreated starts the load, so WorkoutsLoadCallback sees true
    // when it builds the adapter.
    isEditable = true;
    setHasOptionsMenu(true);
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The single options item only opens a confirmation dialog; ConfirmPlanCallback opens the
    // wizard after a positive answer.
    MenuItem menuItem = menu.add(getPresenter().getString(StringKeys.urpyt_sfw_udquwcc));
    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item)
      {
        DialogManagerImpl.DialogHolder holder = getPresenter().dialogManager.createDialog(MessageDialog.class);
        holder.setListener(new ConfirmPlanCallback(WorkoutListFragment.this));
        MessageDialog.Params params = new MessageDialog.Params();
        // The two message parts are joined by a blank line.
        params.message = getPresenter().getString(StringKeys.urpyt_xuaorNdgWwaxiob_vveprxnx1) + "\n\n"
            + getPresenter().getString(StringKeys.urpyt_xuaorNdgWwaxiob_vveprxnx2);
        holder.show(params);

        return true;
      }
    });
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
  }

  @Override public final void onResume() {
    super.onResume();
    notifyChanged();
  }
}
