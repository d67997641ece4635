/*
 * Shows the workouts of one plan as a vertical list and opens a workout when its row is tapped.
 * The plan id comes from the presenter. In onActivityCreated it starts a load request whose result
 * builds a ScheduleAdapter and scrolls to the plan's current workout. The request is cancelled in
 * onDestroy. onCreate also keeps a count of openings in default shared preferences, and the static
 * resumed flag tracks whether an instance is between onResume and onPause.
 */
package com.drabedex.a6w.fragment.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.application.EulaManager;
import com.drabedex.a6w.config.AppConfig;
import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.WorkoutScheduleItem;
import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.ResultCallback;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.callbacks.Lifecycle;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.utils.system.android.packages.PackageChecker;
import com.drabedex.utils.task.NullValue;
import com.drabedex.view.progressable.ProgressableLayout;

import java.util.List;

/**
 * Lists the workouts of a plan.
 */
@ScreenId(value=14)
public class ScheduleFragment extends BaseFragment<Integer, NullValue>
{
	private static final String TAG = AppConfig.prefix + "_ScheduleLstFr";

	public static String keyJ = "j";
	public static String keyK = "k";
	public static String keyR = "r";
	public static String keyNn = "nn";
	public static String keyOo = "oo";

	/**
	 * Static, so it is shared by all instances: true from onResume until onPause.
	 */
	public static boolean resumed;

	protected SharedPreferences prefs;

	/**
	 * Replaced by ContentHolder each time a view is created, so it always refers to the manager of
	 * the latest list view.
	 */
	LinearLayoutManager layoutManager;
	private ScheduleAdapter adapter;
	private ContentHolder viewHolder;
	private WorkoutPlanDb workoutPlan;
	private CancellableRequest<Integer, List<WorkoutScheduleItem>> workoutsLoader;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		layoutManager = new LinearLayoutManager(getActivity());

		// Counts openings up to 10; the tenth one shows a dialog when the Facebook app is installed
		int jj = prefs.getInt("jj", 0);
		// Counting happens only once the EULA is accepted. A stored 9 becomes 10, which shows the
		// dialog if the app is installed and saves 10. On the next opening 10 becomes 11, which
		// matches neither branch, so the stored value stays 10 and the dialog appears only once.
		if (new EulaManager().isAccepted((Activity)getActivity()))
		{
			jj++;
			if (jj == 10)
			{
				boolean facebookInstalled = PackageChecker.isInstalled(getActivity(), "com.facebook.katana");
				if (facebookInstalled)
				{
					SimpleAlertDialog.create(
							SystemHelper.getText(AppResources.Strings.facebook_dialog_title, getActivity()),
							SystemHelper.getText(AppResources.Strings.facebook_dialog_message, getActivity())).show(getFragmentManager(), "c");
				}
				// Saved whether or not the dialog was shown, so reaching 10 is handled a single
				// time.
				prefs.edit().putInt("jj", jj).commit();
			}
			else if(jj<10)
				prefs.edit().putInt("jj", jj).commit();
		}

		getActivity().setTitle(SystemHelper.getText(AppResources.Strings.schedule_title, getActivity()));
		setDisplayModes(DisplayMode.PHONE);
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume()
	{
		// Set before the superclass call, so the flag is already true during the rest of resume.
		resumed = true;
		super.onResume();
		// Only hosting activities that implement Lifecycle are told of the resume.
		if(getActivity() instanceof Lifecycle)
			((Lifecycle)getActivity()).onFragmentResumed();
	}

	@Override
	public void onPause()
	{
		resumed = false;
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cancels the plan load so its result handler does not run for a destroyed fragment.
		RequestCanceller.cancelQuietly(workoutsLoader);
	}

	@Override
	public final String getTitle(Context context)
	{
		return SystemHelper.getText(AppResources.Strings.schedule_screen_name, context);
	}

	/**
	 * Marks the tapped row selected and opens the workout screen for that row's workout id.
	 */
	private final OnItemClickListener itemClickListener = new OnItemClickListener()
	{
		@Override
		public final void onItemClick(View view, int position)
		{
			view.setSelected(true);
			final WorkoutDb workout = adapter.getWorkout(position);
			getServices().fragmentChanger.showFragmentWithParams(new WorkoutFragment.WorkoutArgs(workout.getId()));
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup view = (ViewGroup)inflater.inflate(AppResources.Layouts.schedule_fragment, container, false);
		viewHolder = new ContentHolder(view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The presenter's value is the id of the plan whose workouts are listed.
		final Integer planId = super.getPresenter().value();

		workoutsLoader = getServices().dataService.requestProvider.getRequest(WorkoutActions.LoadPlanWorkouts.class);
		// The callback is tied to this fragment and to the progress layout shown while loading.
		workoutsLoader.withHandler(new ResultCallback<List<WorkoutScheduleItem>>(this, viewHolder.progressLayout)
		{
			@Override
			protected final void onResult(List<WorkoutScheduleItem> workouts)
			{
				// A null result leaves the list without an adapter.
				if (workouts == null)
					return;
				// The plan is taken from the first item. Each result builds a new adapter and then
				// scrolls to the plan's current workout index.
				workoutPlan = workouts.get(0).workout.getWorkoutPlan();
				adapter = new ScheduleAdapter(itemClickListener, getActivity(), ScheduleFragment.this, workouts);
				viewHolder.recyclerView.setAdapter(adapter);
				if (layoutManager != null)
					viewHolder.recyclerView.scrollToPosition(workoutPlan.getCurrentWorkoutIndex());
			}
		});
		workoutsLoader.execute(planId);
	}

	/**
	 * Built in onCreateView; gives each new list view its own layoutManager, since a layout
	 * manager can be attached to only one list view.
	 */
	private final class ContentHolder
	{
		ProgressableLayout progressLayout;
		RecyclerView recyclerView;

		private ContentHolder(View v)
		{
			progressLayout = (ProgressableLayout) v.findViewById(AppResources.Ids.schedule_progress_layout);
			recyclerView = (RecyclerView) v.findViewById(AppResources.Ids.schedule_recycler_view);
			// Overwrites the fragment's field set in onCreate, so each view gets its own manager.
			layoutManager = new LinearLayoutManager(v.getContext());
			layoutManager.setOrientation(RecyclerView.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);
		}
	}
}
