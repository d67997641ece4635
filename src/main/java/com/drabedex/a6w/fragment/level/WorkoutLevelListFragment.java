/*
 * Lists workout levels and starts the screens that act on them. A level click and the add action
 * both pass a level to showLevelDetails, which hands it to the prepared
 * WorkoutLevelSettingsFragment builder. The popup on a level view passes a copy of that level
 * instead. The options-menu item asks for confirmation in a MessageDialog; a positive answer makes
 * StartWorkoutConfirmListener run startWorkoutDialog, whose resulting plan opens WorkoutFragment
 * on its next workout. onActivityCreated creates the builders and the plan request, so these
 * handlers depend on it having run.
 */
package com.drabedex.a6w.fragment.level;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.drabedex.a6w.database.LevelFactory;
import com.drabedex.a6w.database.LevelType;
import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.fragment.reminder.WizardFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.ResultCallback;
import com.drabedex.android.app.ResultListener;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.app.TaskBuilder;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.utils.system.android.fragment.dialog.DialogButton;
import com.drabedex.utils.system.android.fragment.dialog.DialogLauncher;
import com.drabedex.utils.system.android.fragment.dialog.DialogTag;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;
import com.drabedex.utils.task.NullValue;

@ScreenId(30)
public final class WorkoutLevelListFragment extends LevelListFragment<NullValue, NullValue> {
    /**
     * Builder for the level settings screen: it takes the level as params and returns a Boolean,
     * matching the generic arguments of WorkoutLevelSettingsFragment.
     */
    private TaskBuilder<WorkoutLevelDb, Boolean> levelDetailsDialog;
    /**
     * Request for WorkoutActions.CreatePlan that takes a level and yields a plan. Its listener
     * only reloads the list.
     */
    private CancellableRequest<WorkoutLevelDb, WorkoutPlanDb> levelEvents;
    /**
     * Package-private so StartWorkoutConfirmListener can execute it after the user confirms. It
     * stays null until onActivityCreated.
     */
    TaskBuilder<NullValue, WorkoutPlanDb> startWorkoutDialog;

    /**
     * Title of the level a plan belongs to. It delegates to getLevelTitle, so a plan whose
     * getWorkoutLevel returns null throws there.
     */
    public static String getPlanLevelTitle(Context context, WorkoutPlanDb db) {
        WorkoutLevelDb level = db.getWorkoutLevel();

        return getLevelTitle(context, level);
    }

    /**
     * Predefined levels get a localized string chosen by their level constant, and their stored
     * name is ignored. Any level not matched by a case shows its own stored name.
     */
    public static String getLevelTitle(Context context, WorkoutLevelDb level) {
        switch (level.getLevel()) {
            case LEVEL_EASY:
                return SystemHelper.getText(AppResources.Strings.alvcp_imgn, context);
            case LEVEL_MEDIUM:
                // For LEVEL_MEDIUM, workout type 0 gives "A (B)", where A and B are the two
                // localized strings; any other type gives A alone.
                if (level.getWorkoutType() == 0) {
                    return SystemHelper.getText(AppResources.Strings.alvcp_qqrxbg, context) + " (" + SystemHelper.getText(AppResources.Strings.p6w_DjjmiaaWhisbja, context) + ")";
                } else {
                    return SystemHelper.getText(AppResources.Strings.alvcp_qqrxbg, context);
                }
            case LEVEL_HARD:
                return SystemHelper.getText(AppResources.Strings.alvcp_lmfs, context);
            case LEVEL_VERY_HARD:
                return SystemHelper.getText(AppResources.Strings.alvcp_zqfn_btil, context);
            // Reached for any level constant without a case above, which includes CUSTOM, since
            // the switch has no case for it.
            default:
                return level.getName();
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        levelEvents = getPresenter().database.requests.create(WorkoutActions.CreatePlan.class);
        // The callback is bound to this fragment and listState.handler. It ignores the plan it
        // receives and only calls loadLevels to rebuild the list.
        levelEvents.setListener(new ResultCallback(this, listState.handler) {
            @Override
            protected final void onResult(Object plan) {
                loadLevels();
            }
        });
        // Prepared here but not opened; showLevelDetails passes the chosen level to it through
        // setParams.
        levelDetailsDialog = getPresenter().screens.prepare(WorkoutLevelSettingsFragment.class);
        startWorkoutDialog = getPresenter().screens.prepare(WizardFragment.class);
        startWorkoutDialog.setListener(new ResultListener() {
            @Override
            public final void onResult(DialogTag dialogTag, Object result) {
                // The result is cast to WorkoutPlanDb and its next workout is used without a null
                // check. A null result or a plan with no next workout throws here.
                WorkoutDb firstWorkout = ((WorkoutPlanDb) result).getNextWorkout();
                // Opens WorkoutFragment with the id of the plan's next workout.
                getPresenter().screens.open(new WorkoutFragment.WorkoutArgs(firstWorkout.getId()));
            }
        });
    }

    @Override
    protected final void bindViews(WorkoutListViews views) {
        super.bindViews(views);
        // Runs after super.bindViews, so if the base binding also sets a title, this one is
        // applied last.
        setTitleById(AppResources.Strings.blnsNfzuupacheTnqz_jiaixg);
    }

    @Override
    protected final void onAddClick() {
        // The add action builds a new CUSTOM level through LevelFactory, with 0 as the third
        // argument, and sends it through the same details path as a click on an existing level.
        showLevelDetails(LevelFactory.createLevel(getContext(), LevelType.CUSTOM, 0));
    }

    @Override
    protected final void onLevelClick(WorkoutLevelDb lvl) {
        showLevelDetails(lvl);
    }



    @Override
    protected final void onLevelViewClick(View v, final WorkoutLevelDb level) {
        // The popup needs both a context and an anchor view, so a click while the fragment is
        // inactive, or without a view, is ignored.
        if (!isActive() || v == null)
            return;

        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.getMenuInflater().inflate(AppResources.Menus.p6w_qjrg_alpxc_cdwun, popupMenu.getMenu());
        // Only this item is handled by the listener below, and it gets a localized title from the
        // presenter.
        popupMenu.getMenu().findItem(AppResources.Ids.blns_hsbm_syovt).setTitle(getPresenter().getString(AppResources.Strings.alvcp_gadn_jhgcc));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                if  (item.getItemId() == AppResources.Ids.blns_hsbm_syovt ) {
                    // Opens the details screen on a copy of the level built with a localized
                    // string, rather than on the level that was clicked.
                    showLevelDetails( level.copy(getPresenter().getString(AppResources.Strings.alvcp_gggivg)) );
                }
                // Returns false for every item, including the handled one, so the click is
                // reported as not consumed.
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem createPlanItem;
        // Added in code with only a title, so the click is handled by the item's own listener,
        // which returns true to consume it.
        createPlanItem = menu.add(getPresenter().getString(AppResources.Strings.alvcp_rqk_dikbwhi));
        createPlanItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                DialogLauncher<MessageDialog.Params, DialogButton> dialog =
                        getPresenter().getDialogManager().getDialog(MessageDialog.class);
                // A new StartWorkoutConfirmListener is attached on each tap. It runs
                // startWorkoutDialog only when the positive button is pressed.
                dialog.withListener(new StartWorkoutConfirmListener(WorkoutLevelListFragment.this));

                MessageDialog.Params msg = new MessageDialog.Params();
                // The message joins two localized strings with a blank line between them.
                msg.message = getPresenter().getString(AppResources.Strings.alvcp_wfogaNxnWbgrosx_ugshache1) +
                        "\n\n" + getPresenter().getString(AppResources.Strings.alvcp_wfogaNxnWbgrosx_ugshache2);

                dialog.show(msg);
                return true;
            }
        });
        // Shown in the action bar when there is room, otherwise in the overflow menu.
        MenuItemCompat.setShowAsAction(createPlanItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited showLocked flag during creation. setHasOptionsMenu is required for
        // onCreateOptionsMenu to be called at all.
        showLocked = true;
        setHasOptionsMenu(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        onPause2();
    }

    /**
     * Hands the level to levelDetailsDialog as its params. The builder is created in
     * onActivityCreated, so a call before then throws.
     */
    private void showLevelDetails(WorkoutLevelDb level) {
        Object[] logArgs = {hashCode(), " showLevelDetails"};
        levelDetailsDialog.setParams(level);
    }
}
