/*
 * Hosts the plan-creation wizard: a StepperLayout with the step fragments, one WorkoutOptions that
 * the steps fill in, and the voice and speech setup the plan depends on. onCreateView restores the
 * current step from the saved "position" value. onActivityCreated registers the plan-creation
 * loader and builds the dialog presenter, speech launcher and speaker, which share the stepper
 * holder's progressLayout. When the last step completes, onCompleted runs the loader with
 * settings, and the resulting plan goes back through paramsHolder.sendResult. The listener
 * callbacks route engine, locale and voice events into handleUpdateResult, loadPlans or the speech
 * launcher, most of them guarded by isAlive.
 */
package app.ui.tuning;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.view.progressable.ProgressableLayout;
import com.stepstone.stepper.StepperLayout;

import java.util.Locale;

import app.loader.EmptyState;
import app.media2.PlayerHolder;
import app.prefs.AudioPrefs;
import app.prefs.ReminderPreferences;
import app.prefs.SettingsDefaults;
import app.progress.ProgressableCallback;
import app.provider.ServiceProviderFactory;
import app.provider.TtsInitTask;
import app.provider.TtsSetup;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.tasks.api.ProgressListener;
import app.tts.WorkoutFactory;
import app.tts2.TtsCallback;
import app.tts2.TtsEngine;
import app.tts2.TtsInstaller;
import app.tts2.VoiceEntry;
import app.ui.listeners.ActivityListener;
import app.ui.listeners.ItemListener;
import app.ui.listeners.LocaleListener;
import app.ui.listeners.VoiceGenerationListener;
import app.ui.listeners.VoiceKeys;
import app.update.Profiles;
import speech3.DialogPresenter;
import app.voice.LanguageNames;
import speech3.PlainDialogFragment;
import app.workout3.CreatePlanTask;
import speech2.ExerciseSpeaker;
import speech2.MediaSpeechPlayer;
import speech2.SpeechTaskLauncher;
import speech2.TimingSettings;
import speech2.VoiceDataManager;
import app.data.TtsData;
import ui.base.BaseFragment;

public class PlanWizardFragment extends BaseFragment<EmptyState, WorkoutPlanDb> implements com.stepstone.stepper.StepperLayout.StepperListener, LocaleListener, VoiceGenerationListener, ItemListener, ActivityListener, TtsCallback
{
	/**
	 * Holds the progress layout and StepperLayout found in onCreateView. Every progress display in
	 * this class goes through its progressLayout.
	 */
	public StepperHolder levelsFragment;
	public ProgressListener loader;
	public SpeechTaskLauncher planExporter;
	public ExerciseSpeaker stepSaver;
	public DialogPresenter planPresenter;
	/**
	 * Set by startInstall and consumed once by onResume.
	 */
	public boolean resumeUpdate;
	/**
	 * Shared by the step fragments, which reach it through getParentFragment. It is created once
	 * in the constructor, so values survive step changes until onCompleted passes it to the
	 * loader.
	 */
	public WorkoutOptions settings;
	public PlainDialogFragment wizardHelper;

	public PlanWizardFragment()
	{
		settings = new WorkoutOptions();
	}

	@Override
	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		loader = getPresenter().dialogs.details.getOrCreateProvider(CreatePlanTask.class);
		// The loader's result is the created WorkoutPlanDb, which is forwarded unchanged.
		loader.load(new ProgressableCallback(levelsFragment.progressLayout) {
			@Override
			public final void onResult(Object options, Object result)
			{
				WorkoutPlanDb plan = (WorkoutPlanDb) result;
				PlanWizardFragment.this.paramsHolder.sendResult(plan);
			}
		});
		planPresenter = new DialogPresenter(this, getActivity());
		planPresenter.progressView = levelsFragment.progressLayout;
		stepSaver = new ExerciseSpeaker(this, this);
		planExporter = new SpeechTaskLauncher(planPresenter, this, getActivity());
		planExporter.progressView = levelsFragment.progressLayout;
		wizardHelper = new PlainDialogFragment();
		// With voice enabled, progress stays visible until a TTS callback hides it: onStart2,
		// onCreate2 or setListener.
		if (AudioPrefs.isLegacyFlagUnset(getActivity()))
		{
			planPresenter.connect();
			levelsFragment.progressLayout.showWithTitle(this, null);
		}
	}

	private void __findViews(View view)
	{
		levelsFragment = new StepperHolder(view);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Set in startInstall. Re-initialisation is posted so it runs after onResume returns,
		// and the flag is cleared so it runs only once per install.
		if (resumeUpdate)
		{
			TtsSetup setup = planPresenter;
			setup.checkPending = true;
			new Handler().post(new TtsInitTask(setup));
		}
		resumeUpdate = false;
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		View inflate = layoutInflater.inflate(LayoutIds.j6q_nefhmbli_gqhjex_unno, viewGroup, false);
		__findViews(inflate);
		int i = 0;
		if (bundle != null)
		{
			// Step index saved by onSaveInstanceState, or 0, the first step, when there is no
			// saved state.
			i = bundle.getInt("position");
		}
		StepperLayout stepperLayout = levelsFragment.stepper;
		StepsAdapter adapter = new StepsAdapter(getChildFragmentManager(), getContext());
		// The restored index is written to the stepper's B field before the adapter is set, and
		// onSaveInstanceState reads the same field back.
		stepperLayout.B = i;
		stepperLayout.setAdapter(adapter);
		levelsFragment.stepper.setListener(this);
		return inflate;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// levelsFragment is null if the view was never created, so the position is saved only when
		// it exists.
		if (levelsFragment != null)
			outState.putInt("position", levelsFragment.stepper.B);
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		com.google.android.play.core.appupdate.d_2.j = com.google.android.play.core.appupdate.d_2.i;
		com.google.android.play.core.appupdate.d_2.i = 37;
		setScreenTypes(BaseFragment.ScreenType.GONE);
		showToast(getPresenter().getString(StringKeys.j6q_evebra_ihdtm));
		showMessage(null);
	}

	@Override
	public final void onStart2()
	{
		// Callbacks can arrive after the fragment is gone; isAlive keeps them from touching the
		// speaker or views.
		if (!isAlive())
		{
			return;
		}
		stepSaver.onStart2();
		levelsFragment.progressLayout.dismiss(this);
	}

	@Override
	public final void onCreate2()
	{
		if (!isAlive())
		{
			return;
		}
		planPresenter.releaseTts();
		AudioPrefs.markLegacyFlagSet(getActivity());
		levelsFragment.progressLayout.dismiss(this);
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		com.google.android.play.core.appupdate.d_2.f0(loader);
	}

	@Override
	public final void onNoNetwork()
	{
		com.google.android.play.core.appupdate.d_2.V(getActivity());
	}

	@Override
	public final void onActivityResult(int i, int i2, Intent intent)
	{
		super.onActivityResult(i, i2, intent);
		if (isAlive())
		{
			if (planPresenter != null)
			{
				planPresenter.onActivityResult(i, i2, intent);
			}
		}
	}

	@Override
	public final void onVoicesGenerated(VoiceKeys voiceKeys)
	{
		loadPlans(voiceKeys.keys);
	}

	@Override
	public final void onNoEngine()
	{
	}

	@Override
	public final void onRefresh()
	{
	}

	@Override
	public final void I()
	{

	}

	@Override
	public final void onCompleted()
	{
		// Wraps settings in a one-element array. The loader's result comes back through the
		// callback registered in onActivityCreated, which forwards the plan.
		loader.loadAll(new WorkoutOptions[]{settings});
		tracker.logEvent("Wizard", "reminderSet", ReminderPreferences.isFeatureEnabled(getActivity()) ? "1" : "0");
	}

	@Override
	public final void onCancel()
	{
		// Builds a TtsData from the Profiles.voice list and its display names, then takes the same
		// onSelect path a user choice takes.
		String[] voices = Profiles.voice;
		String[] voiceNames = new LanguageNames(getActivity()).getDisplayNames(getActivity(), voices);
		onSelect(new TtsData(voices, voiceNames, VoiceDataManager.getInstance(getActivity()), TimingSettings.getInstance(getActivity())));
	}

	@Override
	public final void startInstall()
	{
		// Set before the install is launched, so the flag is already true when onResume runs on
		// return.
		resumeUpdate = true;
		TtsInstaller.startDataInstall(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("acd", ""), getActivity());
	}

	@Override
	public final void U()
	{

	}

	@Override
	public final void onClear()
	{
		com.google.android.play.core.appupdate.d_2.Y(getActivity());
	}

	@Override
	public final void a()
	{
	}

	@Override
	public final void h()
	{

	}

	@Override
	public final void t()
	{

	}

	@Override
	public final void cancelInstall()
	{
		com.google.android.play.core.appupdate.d_2.O(StringResolver.get(StringKeys.j6q_kefth_gcrdituTnmAotstbb, getActivity()));
		TtsSetup setup = planPresenter;
		// With no selected engine, the stored-locale update is skipped and the method goes
		// straight to resetting timings and loading plans.
		if (setup.selectedEngine != null)
		{
			// The engine has no default voice, so the method stops here and no plans are loaded.
			if (setup.selectedEngine.findDefaultVoice(setup.tts) == null)
			{
				com.google.android.play.core.appupdate.d_2.Y(getActivity());
				return;
			}
			String localeTag = setup.selectedEngine.findDefaultVoice(setup.tts).localeTag;
			// commit writes synchronously, so the locale tag is stored before loadPlans runs
			// below.
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("ace", localeTag).commit();
		}
		TimingSettings.getInstance(getActivity()).resetAll();
		SettingsDefaults.saveLabels(getActivity());
		// Loads plans with the Profiles.voice list, as handleUpdateResult does when the matched
		// voice is installed.
		loadPlans(Profiles.voice);
	}

	@Override
	public final void setListener(WorkoutFactory tts)
	{
		if (isAlive())
		{
			stepSaver.setListener(tts);
			levelsFragment.progressLayout.dismiss(this);
		}
	}

	/**
	 * There are three outcomes. If no voice matches wizardHelper's locale tag, it falls back to
	 * the engine's default voice, resets timings and labels and calls d_2.W, or calls d_2.Y when
	 * there is no default. If the matched voice is not installed, its locale tag goes to d_2.Z. If
	 * it is installed, plans load at once.
	 */
	public final void handleUpdateResult(TtsEngine ttsEngine)
	{
		VoiceEntry entry;
		entry = ttsEngine.findVoice(wizardHelper.getLocaleTag(getActivity()), true, false, planPresenter.tts);
		if(entry == null)
		{
			if(ttsEngine.findDefaultVoice(planPresenter.tts) != null)
			{
				wizardHelper.setLocale(getActivity(), ttsEngine.findDefaultVoice(planPresenter.tts).localeTag);
				TimingSettings.getInstance(getActivity()).resetAll();
				SettingsDefaults.saveLabels(getActivity());
				com.google.android.play.core.appupdate.d_2.W(wizardHelper, getActivity());
			} else
			{
				com.google.android.play.core.appupdate.d_2.Y(getActivity());
			}
		} else
		if(!entry.info.isInstalled(planPresenter.tts))
		{
			com.google.android.play.core.appupdate.d_2.Z(entry.info.localeTag, getActivity());
		} else
		{
			loadPlans(Profiles.voice);
		}
	}

	/**
	 * Each call starts a new MediaSpeechPlayer on the activity's player, so the activity must
	 * implement PlayerHolder. The task reports progress on the shared progress layout.
	 */
	public final void loadPlans(String voiceInfoList[])
	{
		if (isAlive())
		{
			MediaSpeechPlayer playbackTask = new MediaSpeechPlayer(((PlayerHolder)getActivity()).getPlayer(), this, getActivity());
            playbackTask.data = new ServiceProviderFactory(voiceInfoList, VoiceDataManager.getInstance(getActivity()), TimingSettings.getInstance(getActivity()));
			playbackTask.progressableLayout = levelsFragment.progressLayout;
			playbackTask.execute(new Void[0]);
		}
	}

	@Override
	public final void onItemAdded(TtsEngine ttsEngine)
	{
		// Added and removed engines both go through handleUpdateResult.
		if (isAlive())
		{
			handleUpdateResult(ttsEngine);
		}
	}

	@Override
	public final void onItemRemoved(TtsEngine ttsEngine)
	{
		if (isAlive())
		{
            handleUpdateResult(ttsEngine);
		}
	}

	@Override
	public final void onLocaleChanged(TtsData data, Locale locale)
	{
		if (isAlive())
		{
			planExporter.startSpeechTask(data, locale, "");
		}
	}

	@Override
	public final void onSelect(TtsData download)
	{
		if (isAlive())
		{
			planExporter.onSelect(download);
		}
	}

	/**
	 * Looks up both views once. The ids must exist in the layout inflated in onCreateView, or the
	 * fields stay null.
	 */
	public final class StepperHolder
    {
        public ProgressableLayout progressLayout;
        public StepperLayout stepper;

        public StepperHolder(View root)
        {
            progressLayout = (ProgressableLayout) root.findViewById(ResourceIds.yeiazrxtLxwdtd);
            stepper = (StepperLayout) root.findViewById(ResourceIds.bgyjxrwLavmjs);
        }
    }
}
