/*
 * Shows the workout levels in a recycler view, loaded from the database through a cancellable
 * request. onCreateView inflates the layout and binds the views, then onActivityCreated starts the
 * load, whose result builds an adapter that sends row and info clicks to overridable hooks.
 * Subclasses add behaviour through onAddClick, onLevelClick and onLevelViewClick, which do nothing
 * here. The held request is cancelled when the fragment is destroyed.
 */
package com.drabedex.a6w.fragment.level;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.database.WorkoutEntry;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.ResultCallback;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.utils.system.android.transition.FlowCallback;
import com.drabedex.utils.task.NullValue;

import java.util.List;

public class LevelListFragment<Param, Result> extends BaseFragment<Param, Result> {

    protected WorkoutListViews            viewHolder;
    private   CancellableRequest<NullValue, List<WorkoutEntry>> levels;
    WorkoutAdapter adapter;

    /**
     * Passed to each new adapter, so a change only shows after loadLevels runs again.
     */
    boolean showLocked = false;

    /**
     * Created once per fragment and reused by every adapter that loadLevels builds.
     */
    WorkoutAdapter.OnWorkoutClickListener itemListener = new WorkoutAdapter.OnWorkoutClickListener() {
        @Override
        public final void onRowClick(WorkoutLevelDb workoutLevelDb) {
            onLevelClick(workoutLevelDb);
        }

        @Override
        public final void onInfoClick(View v, WorkoutLevelDb workoutLevelDb) {
            onLevelViewClick(v, workoutLevelDb);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(AppResources.Layouts.level_list, container, false);
        viewHolder = new WorkoutListViews(layout);
        bindViews(viewHolder);
        setDisplayModes(DisplayMode.PHONE, DisplayMode.TABLET);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSubtitle(null);
        // loadLevels reads viewHolder, so it depends on onCreateView having run first.
        loadLevels();
    }

    protected void bindViews(WorkoutListViews vh) {
        vh.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onAddClick();
            }
        });
    }

        @Override
    public void onResume() {
        super.onResume();
        // The host activity must implement FlowCallback, or these casts throw ClassCastException.
        if (AppPreferences.isFeatureEnabled(getActivity())) {
            ((FlowCallback) getActivity()).cancel2();
        } else {
            ((FlowCallback) getActivity()).proceed();
        }
    }

    /**
     * Empty hook, run when the add button is tapped.
     */
    protected void onAddClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the latest load if it is still running.
        RequestCanceller.cancelQuietly(levels);
    }

    protected final void loadLevels() {
        // Each call replaces the held request. An earlier request still running is cancelled
        // first, so only the latest load can deliver a result.
        RequestCanceller.cancelQuietly(levels);
        levels = getPresenter2().dbHelper.requestProvider.getRequest(WorkoutActions.LoadLevels.class);
        levels.setResultCallback(new ResultCallback<List<WorkoutEntry>>(this, viewHolder.progressLayout) {
            @Override
            protected final void onResult(List<WorkoutEntry> r) {
                // Each result builds a fresh adapter that replaces the old one rather than
                // updating it.
                adapter = new WorkoutAdapter(getContext(), r, itemListener, showLocked);
                viewHolder.recyclerView.setAdapter(adapter);
            }
        });
        // The request takes no input, so it is started with an empty argument array.
        levels.execute(new NullValue[0]);
    }

    protected void onLevelClick(WorkoutLevelDb level) {
    }

    protected void onLevelViewClick(View view, WorkoutLevelDb level) {
    }
}
