/*
 * Hosts the reminder wizard: a StepperLayout fed by WizardPagerAdapter, the WorkoutOptions object
 * its steps fill in, and the PlanCreator request that onSavePlan runs with those options. The
 * request's result goes to onDataLoaded. The fragment also coordinates text-to-speech setup:
 * CountdownTaskDialogs, SpeechLauncher and TtsFilesCheckHandler report back through the listener
 * callbacks here. Those callbacks pick a language, reset countdown preferences and start a
 * MediaPlayerCountdown through runTask, and most of them return early when the fragment is not
 * active. The helpers and planLoader are created in onActivityCreated, and onReady sets a flag
 * that the next onResume consumes.
 */
package com.drabedex.a6w.fragment.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.application.AppConfig;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.audio.countdown.MediaPlayerCountdown;
import com.drabedex.a6w.audio.countdown.SpeechLauncher;
import com.drabedex.a6w.audio.countdown.SpeechSettings;
import com.drabedex.a6w.audio.countdown.TtsFilesCheckHandler;
import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.countdown.CountdownTaskDialogs;
import com.drabedex.a6w.countdown.DefaultCountdownTask;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.plan.PlanCreator;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.dialogs.tts.TtsDialogs;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.prefs2.ReminderPrefs;
import com.drabedex.a6w.prefs2.SettingsStore;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.database.request.RequestCanceller;
import com.drabedex.task.countdown.speech.TtsDownloadHelper;
import com.drabedex.task.countdown.speech.TtsEngine;
import com.drabedex.task.countdown.speech.TtsListener;
import com.drabedex.task.countdown.speech.LanguageMatch;
import com.drabedex.task.countdown.tts.FailedKeys;
import com.drabedex.task.countdown.tts.TtsCheckData;
import com.drabedex.task.countdown.tts.TtsConfig;
import com.drabedex.task.countdown.tts.TtsRequest;
import com.drabedex.task.countdown.tts.listener.CheckResultListener;
import com.drabedex.task.countdown.tts.listener.GenerateResultListener;
import com.drabedex.task.countdown.tts.listener.TtsControlListener;
import com.drabedex.task.countdown.tts.listener.TtsSelectionListener;
import com.drabedex.utils.system.android.transition.PlayerProvider;
import com.drabedex.utils.task.NullValue;
import com.drabedex.utils.task.impl.TaskAdapter;
import com.drabedex.view.progressable.ProgressableLayout;
import com.crashlytics.android.Crashlytics;
import com.stepstone.stepper.StepperLayout;

import java.util.Locale;

public class WizardFragment extends BaseFragment<NullValue, WorkoutPlanDb> implements CheckResultListener, GenerateResultListener, TtsSelectionListener, TtsControlListener, TtsListener, StepperLayout.e
{
	/**
	 * Shared with the step fragments, which reach it through getParentFragment; LevelStepFragment
	 * reads type and writes level here.
	 */
	WorkoutOptions options = new WorkoutOptions();
	public ViewHolder views;
	private TtsFilesCheckHandler        eventHandler;
	private CountdownTaskDialogs        planController;
	private DefaultCountdownTask planStore;
	private SpeechLauncher           sessionStarter;
	private CancellableRequest<WorkoutOptions, WorkoutPlanDb> planLoader;
	/**
	 * Set by onReady and cleared by the next onResume, so planController.resume runs once per
	 * onReady.
	 */
	private boolean refreshOnResume;

	@Override
	public final void onReady()
	{
		refreshOnResume = true;
		new TtsDownloadHelper();
		// The download helper receives a DefaultCountdownTask prepared for the current activity.
		TtsDownloadHelper.start(new DefaultCountdownTask().prepare(getActivity()), getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FragmentIndex.setCurrentIndex(37);
		setDisplayModes(new BaseFragment.DisplayMode[]{BaseFragment.DisplayMode.GONE});
		setTitle2(getPresenter2().getLocalizedString(AppResources.Strings.p6w_andmfs_nbktr));
		setSubtitle2((String) null);
	}

	@Override
	public final void onFailed()
	{
		// When a pending engine exists, English is saved as the language, or the no-languages
		// dialog is shown and nothing else happens. Without a pending engine the saved language is
		// left as it is. Countdown preferences are then cleared, refilled with defaults, and the
		// countdown runs with the default key names.
		Crashlytics.log(SystemHelper.getText(AppResources.Strings.p6w_gweev_phlkiyaTtqAgsdhtk, getActivity()));
		DefaultCountdownTask savedStore = new DefaultCountdownTask();
		if (planController.pendingEngine != null)
		{
			if (planController.pendingEngine.findEnglishLanguage() == null)
			{
				TtsDialogs.showNoLanguagesInstalled(getActivity());
				return;
			}
			savedStore.save(planController.pendingEngine.findEnglishLanguage().language, getActivity());
		}
		CountdownPrefs.getInstance(getActivity()).clear();
		SettingsStore.copyDefaultsToPrefs(getActivity());
		runTask(AppConfig.keys);
	}

	@Override
	public final void onSavePlan()
	{
		// Requires planLoader from onActivityCreated; the created plan arrives later through its
		// listener and onDataLoaded. The analytics label reflects the reminder setting at the
		// moment of saving.
		planLoader.execute(new WorkoutOptions[]{options});
		new AnalyticsTracker();
		AnalyticsTracker.trackEventWithLabel("Wizard", "Reminder", ReminderPrefs.isReminderEnabled(getActivity()) ? "Enabled" : "Disabled");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cancels the plan request created in onActivityCreated, which may still be running after
		// onSavePlan.
		RequestCanceller.cancelQuietly(planLoader);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// views is null when no view was created. In that case no position is stored, and
		// onCreateView falls back to step 0.
		if (views != null)
			outState.putInt("position", views.stepperLayout.a);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// planController is built in onActivityCreated; the flag below is cleared whether or not
		// it was set.
		if (refreshOnResume)
		{
			planController.resume();
		}
		refreshOnResume = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result only while active and only after onActivityCreated has built
		// planController.
		if (isActive() && planController != null)
			planController.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(AppResources.Layouts.p6w_jwesatun_nqmpyd_qfmz, container, false);

		views = new ViewHolder(view);
		// Reads the value stored under "position" by onSaveInstanceState, or 0 on a fresh start.
		int currentStepPosition = savedInstanceState == null ? 0 : savedInstanceState.getInt("position");
		StepperLayout adapter = views.stepperLayout;
		StepperLayout eStepperLayout = adapter;

		WizardPagerAdapter wizardPagerAdapter = new WizardPagerAdapter(getChildFragmentManager(), getContext());
		// start at the saved step position
		eStepperLayout.a = currentStepPosition;
		// The position is assigned before setAdapter. The adapter uses the child fragment manager,
		// so the step fragments are nested in this fragment and can reach it through
		// getParentFragment.
		eStepperLayout.setAdapter(wizardPagerAdapter);
		views.stepperLayout.setListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		planLoader = getPresenter2().database.requestProvider.getRequest(PlanCreator.class);
		// The TaskAdapter drives views.progressLayout while the plan is created; onValue hands the
		// WorkoutPlanDb to onDataLoaded.
		planLoader.setListener(new TaskAdapter(views.progressLayout)
		{
			@Override
			protected final void onValue(Object value)
			{
				WorkoutPlanDb planInfo = (WorkoutPlanDb) value;
				WizardFragment.this.onDataLoaded(planInfo);
			}
		});

		// The same progressLayout is handed to the controller, the speech launcher and every
		// countdown started by runTask.
		planController = new CountdownTaskDialogs(this, getActivity());
		planController.progressLayout = views.progressLayout;
		eventHandler = new TtsFilesCheckHandler(this, this);
		sessionStarter = new SpeechLauncher(planController, this, getActivity());
		sessionStarter.listener = views.progressLayout;
		planStore = new DefaultCountdownTask();
		// When the music stream is the default, loading starts at once and the progress layout is
		// shown with this fragment. onCheckFailed and onCheckComplete later pass the same fragment
		// to dismiss.
		if (AudioPreferences.isMusicStreamDefault(getActivity()))
		{
			planController.startLoading();
			views.progressLayout.showWithTitle(this, null);
		}
	}

	@Override
	public final void onNoEngine()
	{
		if (!isActive())
			return;
		planController.retry();
	}

	@Override
	public final void onNoVoices()
	{
		TtsDialogs.showNoLanguagesInstalled(getActivity());
	}

	@Override
	public final void onTimerStopped()
	{
	}

	@Override
	public final void onTtsDataReady(TtsRequest request)
	{
		if (!isActive())
			return;
		sessionStarter.onTtsDataReady(request);
	}

	@Override
	public final void onVoiceSelected(TtsEngine engine)
	{
		if (!isActive())
			return;
		handleCountdown(engine);
	}

	@Override
	public final void onVoicesAvailable(TtsEngine engine)
	{
		// Unlike onVoiceSelected, this path has no isActive check. runTask still returns early
		// when inactive, but the dialogs in handleCountdown are shown regardless.
		handleCountdown(engine);
	}

	private void handleCountdown(TtsEngine engine)
	{
		new DefaultCountdownTask();

		// There are three outcomes. No match falls back to English, or to a dialog when English is
		// missing. A match without installed data shows the missing-data dialog. An available
		// match runs the countdown with the default keys.
		LanguageMatch language = engine.findLanguage(planStore.getLanguage(getActivity()), true, false);
		if (language == null)
		{
			// the saved language is not supported, fall back to English if possible
			if (engine.findEnglishLanguage() != null)
			{
				// The fallback saves English and resets countdown preferences to defaults. It then
				// runs a task built by SpeechSettings and shows the unsupported-language dialog.
				planStore.save(engine.findEnglishLanguage().language, getActivity());
				CountdownPrefs.getInstance(getActivity()).clear();
				SettingsStore.copyDefaultsToPrefs(getActivity());
				runTask(new SpeechSettings(AppConfig.keys, getActivity()).buildTask(getActivity()));
				TtsDialogs.showUnsupportedLanguage(planStore, getActivity());
				return;
			}
			TtsDialogs.showNoLanguagesInstalled(getActivity());
			return;
		}
		if (!language.language.isAvailable())
		{
			TtsDialogs.showMissingTtsData(language.language.name, getActivity());
			return;
		}
		runTask(AppConfig.keys);
	}

	private void runTask(String[] names)
	{
		if (!isActive())
			return;
		// Needs the host activity to implement PlayerProvider. The countdown plays through that
		// media player and is configured with the given key names plus the current voice and
		// countdown preferences.
		MediaPlayerCountdown mediaPlayerCountdown = new MediaPlayerCountdown(((PlayerProvider) getActivity()).getMediaPlayer(), this, getActivity());
		MediaPlayerCountdown playerCountdown = mediaPlayerCountdown;
		MediaPlayerCountdown mediaPlayerCountdown2 = playerCountdown;
		Activity activity = getActivity();
		mediaPlayerCountdown2.config = new TtsConfig(names, CountdownVoicePrefs.getInstance(activity), CountdownPrefs.getInstance(activity));
		mediaPlayerCountdown.progressLayout = views.progressLayout;
		playerCountdown.execute(new Void[0]);
	}

	@Override
	public final void onTimerFinished()
	{
	}

	@Override
	public final void onCheckFailed()
	{
		if (!isActive())
			return;
		// The handler gets the result before the progress layout shown in onActivityCreated is
		// dismissed.
		eventHandler.onCheckFailed();
		views.progressLayout.dismiss(this);
	}

	@Override
	public final void onCheckComplete(FailedKeys failedKeys)
	{
		if (!isActive())
			return;
		eventHandler.onCheckComplete(failedKeys);
		views.progressLayout.dismiss(this);
	}

	@Override
	public final void onGenerateComplete(TtsCheckData result)
	{
		// Runs the countdown with the names from the generation result instead of AppConfig.keys.
		runTask(result.names);
	}

	@Override
	public final void onLocaleSelected(TtsRequest request, Locale locale)
	{
		// Ignored when inactive; otherwise the launcher speaks the request with the chosen locale.
		if (isActive())
			sessionStarter.speakWithLocale(request, locale, "");
	}

	public static void reset()
	{
	}

	@Override
	public final void onGenerateFailed()
	{
	}

	@Override
	public final void onFinished()
	{
	}

	@Override
	public final void onDialogCancelled()
	{
	}

	/**
	 * Holds the two views found in the wizard layout: the shared progress layout and the stepper.
	 */
	public final class ViewHolder
	{
		public ProgressableLayout progressLayout;
		StepperLayout stepperLayout;

		private ViewHolder(View view)
		{
			progressLayout = (ProgressableLayout) view.findViewById(AppResources.Ids.eyoevjweLpfink);
			stepperLayout = (StepperLayout) view.findViewById(AppResources.Ids.haentjvLonvom);
		}
	}
}
