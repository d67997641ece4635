/*
 * Edits the type and timings of one workout level. onCreateView finds and labels nine preference
 * views, and onActivityCreated fills them from the level given as params. Each change then writes
 * the new value into workoutLevel, marks the screen changed and rebuilds the menu so the save item
 * appears. A non-custom level cannot be edited in place: a tap shows a prompt, and accepting it
 * swaps in a renamed copy while the source is kept in originalLevel. Save sends both as a
 * LevelPair to UpdateLevel, delete sends the level to HideLevel, and both close the screen on
 * success.
 */
package app.workout.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.preference.EditTextPreference;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceActionListener;
import com.drabedex.preference.TimerPreference;
import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;

import ui.base.BaseFragment;
import app.base2.FragmentId;
import app.workout.data.LevelPair;
import app.workout.data.WorkoutLevelType;
import app.dialog.ButtonType;
import app.dialog.ResultCallback;
import app.loader.Requester;
import app.settings.ProviderRegistry;
import app.res.ids.AttrResIds;
import app.res.ids.DrawableIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.theme.ThemeConfig;
import app.workout3.WorkoutTasks;

@FragmentId(31)
public class WorkoutLevelSettingsFragment extends BaseFragment<WorkoutLevelDb, Boolean>
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  public static final int requestId;
  public EditTextPreference namePref;
  public ListPreference     workoutTypePref;
  public ListPreference     exercise135Pref;
  public ListPreference     exercise5Pref;
  public ListPreference     exerciseTimePref;
  public ListPreference     restTimePref;
  public ListPreference     timeToStartPref;
  public ListPreference     cycleRestPref;
  public TimerPreference    seriesRestPref;
  /**
   * Prompt shown when a non-custom level is tapped; its positive result replaces workoutLevel with
   * an editable copy.
   */
  public DialogManagerImpl.DialogHolder dialogManager;

  /**
   * The level being edited; every preference change writes into it, and both menu actions send it.
   */
  public WorkoutLevelDb workoutLevel;
  /**
   * The level a copy was made from; it is set only when the prompt is accepted, so a level edited
   * in place is saved with a null partner.
   */
  public WorkoutLevelDb originalLevel;

  /**
   * True only for CUSTOM levels; decides whether taps on preferences reach the editors.
   */
  public boolean isCustomLevel;
  /**
   * Drives the save item's visibility. It is set by any preference change or by loading an id-0
   * level, and cleared by LevelAddCallback.
   */
  public boolean changed = false;
  /**
   * For a non-custom level, a tap shows the copy prompt (only while the fragment is alive) and
   * returns true; for a custom level it returns false and shows nothing.
   */
  public PreferenceActionListener clickListener = new PreferenceActionListener() {
    @Override public boolean onPreferenceAction(Preference preference) {
      if(!isCustomLevel && isAlive()) {
        MessageDialog.Params params = new MessageDialog.Params();
        params.message = getTitleText(StringKeys.j6q_trafl_agdkbmNrqLmijmTlEshdIb);
        dialogManager.show(params);
      }
      return !isCustomLevel;
    }
  };

  static {
    requestId = 0;
  }

  /**
   * Back always sets the caller's result to TRUE and reports it as handled.
   */
  @Override public final boolean handleBack() {
    // Both request callbacks end here after success, so the caller receives TRUE whether the level
    // was saved or hidden.
    paramsHolder.sendResult(Boolean.TRUE);
    return true;
  }

  public final void refreshMenu() {
    // A detached fragment has no activity, so the menu refresh is skipped then.
    if(getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }

  /**
   * Runs first with the params level and again with each accepted copy, reloading every view from
   * the new level.
   */
  public final void showLevel(WorkoutLevelDb level) {
    workoutLevel = level;
    isCustomLevel = level.getLevel() == WorkoutLevelType.CUSTOM;
    // A level with id 0 counts as unsaved: it starts as changed, so the save item shows at once.
    if(workoutLevel.getId() == 0) {
      changed = true;
      refreshMenu();
    }
    // Built-in kinds get a localized title and other kinds their stored name (see getLevelTitle).
    namePref.setText(WorkoutListFragment.getLevelTitle(getContext(), level));

    // ListPreferences hold strings, so each int is converted here; onSharedPreferenceChanged
    // parses it back with Integer.valueOf.
    workoutTypePref.setValue(String.valueOf(level.getWorkoutType()));
    exercise135Pref.setValue(String.valueOf(level.getExercise135()));
    // The 1-3-5 exercise count is editable only under the first workout system; the same rule is
    // applied again when the type changes.
    exercise135Pref.setEnabled(level.useFirstWorkoutSystem());
    exercise5Pref.setValue(String.valueOf(level.getExercise5()));
    exerciseTimePref.setValue(String.valueOf(level.getExerciseTime()));
    restTimePref.setValue(String.valueOf(level.getRestTime()));
    timeToStartPref.setValue(String.valueOf(level.getTimeToExerciseStart()));
    cycleRestPref.setValue(String.valueOf(level.getCycleRestTime()));
    // The level stores seconds and the timer takes milliseconds, so 45 s becomes 45000 ms;
    // getTimeInSeconds converts back on change.
    seriesRestPref.setTimeInMillis(level.getSeriesRestTime() * 1000L);
    PreferenceManager.getDefaultSharedPreferences(getActivity());
    updateCycleTitle();
  }

  /**
   * Chooses between two titles for the cycle rest preference by workout system; runs after each
   * load and after each type change.
   */
  public final void updateCycleTitle() {
    if(workoutLevel.useFirstWorkoutSystem()) {
      cycleRestPref.setTitle(StringResolver.resolve(StringKeys.j6q_aryuikeh_dqunRymbTnneBcivomvClwfmf1_v2, getActivity()));
    }
    else {
      cycleRestPref.setTitle(StringResolver.resolve(StringKeys.j6q_aryuikeh_dqunRymbTnneBcivomvClwfmf2_v2, getActivity()));
    }
  }

  @Override public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // showLevel needs the preference views, so onCreateView must already have run.
    showLevel(getParams());
    // Created after showLevel, but clickListener only uses it on a user tap, and by then it
    // exists.
    dialogManager =
        getPresenter().dialogManager.createDialog(MessageDialog.class);
    dialogManager.setListener(new ResultCallback() {
      @Override
      public final void onResult(Object dialogParams, Object button)
      {
        ButtonType b = (ButtonType) button;
        if(b.isPositive()) {
          // The copy gets a resolved name and the current level becomes originalLevel; once it is
          // loaded, later edits change only the copy.
          WorkoutLevelDb copy = workoutLevel.copy(StringResolver.resolve(StringKeys.urpyt_hvsqmb, getContext()));
          originalLevel = workoutLevel;
          showLevel(copy);
        }
      }
    });
  }

  @Override public final void onCreate(Bundle b) {
    super.onCreate(b);
    showToast(getTitleText(StringKeys.urpyt_iftxgar));
    // Required for onCreateOptionsMenu to run; each refreshMenu then rebuilds both items from the
    // current state.
    setHasOptionsMenu(true);
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // Save item: sends workoutLevel together with originalLevel to UpdateLevel, and
    // LevelAddCallback closes the screen on success.
    MenuItem menuItem = menu.add(StringResolver.resolve(StringKeys.lk_vcgypn_qpuo, getActivity()));
    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public final boolean onMenuItemClick(MenuItem item)
      {
        Requester requester = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.UpdateLevel.class);
        requester.load(new LevelAddCallback(WorkoutLevelSettingsFragment.this));
        requester.loadAll(new LevelPair[]{new LevelPair(workoutLevel, originalLevel)});
        return true;
      }
    });
    menuItem.setIcon(DrawableIds.rp_xwaj_wegid_24mc);
    // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
    menuItem.setShowAsAction(1);
    // Hidden until something changes, so an untouched stored level cannot be saved.
    menuItem.setVisible(changed);

    MenuItem deleteMenu = menu.add(getPresenter().getString(StringKeys.lk_vcgypn_btkobm));
    deleteMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public final boolean onMenuItemClick(MenuItem item)
      {
        // Delete item: hides the level through HideLevel, and LevelSaveCallback closes the screen
        // on success.
        Requester requester = getPresenter().dialogs.details.getOrCreateProvider(WorkoutTasks.HideLevel.class);
        requester.load(new LevelSaveCallback(WorkoutLevelSettingsFragment.this));
        requester.loadAll(new WorkoutLevelDb[]{workoutLevel});
        return true;
      }
    });
    // Offered only for a stored level (positive id) that is not a default level; the null check
    // covers a menu built before any level is loaded.
    deleteMenu.setVisible(workoutLevel != null && !workoutLevel.isDefaultLevel() && workoutLevel.getId() > 0);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Each preference below gets its title, entries and entry values from resources, this fragment
    // as its change listener, and clickListener to intercept taps on non-custom levels.
    View rootView = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_gwztbon_yjwei_sddiquf, container, false);

    namePref = (EditTextPreference) rootView.findViewById(ResourceIds.urpytDjuafjh_xiun);
    namePref.setTitle(StringResolver.resolve(StringKeys.urpyt_iftxgar_vivr, getActivity()));
    namePref.setOnPreferenceChangedListener(this);
    namePref.setOnPreferenceClickListener(clickListener);

    workoutTypePref = (ListPreference) rootView.findViewById(ResourceIds.urpytDjuafjh_vabEkylkvxfWlpznebThcy);
    workoutTypePref.setTitle(StringResolver.resolve(StringKeys.brnnqalt_bvtqmqanWilsbzuTvnt, getActivity()));
    workoutTypePref.setEntries(StringResolver.resolveArray(AttrResIds.fblewhyTymc, getActivity()));
    workoutTypePref.setEntryValues(StringResolver.resolveArray(AttrResIds.fblewhyTymcVzvcmb, getActivity()));
    workoutTypePref.setOnPreferenceChangedListener(this);
    workoutTypePref.setOnPreferenceClickListener(clickListener);

    exercise135Pref = (ListPreference) rootView.findViewById(ResourceIds.urpytDjuafjh_vabEkylkvxf135);
    exercise135Pref.setTitle(StringResolver.resolve(StringKeys.brnnqalt_bvtqmqan135, getActivity()));
    exercise135Pref.setEntries(StringResolver.resolveArray(AttrResIds.nkylkvxf135, getActivity()));
    exercise135Pref.setEntryValues(StringResolver.resolveArray(AttrResIds.nkylkvxf135Vzvcmb, getActivity()));
    exercise135Pref.setOnPreferenceChangedListener(this);
    exercise135Pref.setOnPreferenceClickListener(clickListener);

    exercise5Pref = (ListPreference) rootView.findViewById(ResourceIds.urpytDjuafjh_vabEkylkvxf5);
    exercise5Pref.setTitle(StringResolver.resolve(StringKeys.brnnqalt_bvtqmqan5, getActivity()));
    exercise5Pref.setEntries(StringResolver.resolveArray(AttrResIds.nkylkvxf5, getActivity()));
    exercise5Pref.setEntryValues(StringResolver.resolveArray(AttrResIds.nkylkvxf5Vyatoa, getActivity()));
    exercise5Pref.setOnPreferenceChangedListener(this);
    exercise5Pref.setOnPreferenceClickListener(clickListener);

    exerciseTimePref = (ListPreference) rootView.findViewById(ResourceIds.urpytDjuafjh_ofmapcmmTnne);
    exerciseTimePref.setTitle(StringResolver.resolve(StringKeys.brnnqalt_bvtqmqanTcgm, getActivity()));
    exerciseTimePref.setEntries(StringResolver.resolveArray(AttrResIds.nkylkvxfTfkt, getActivity()));
    exerciseTimePref.setEntryValues(StringResolver.resolveArray(AttrResIds.nkylkvxfTfktVktcnf, getActivity()));
    exerciseTimePref.setOnPreferenceChangedListener(this);
    exerciseTimePref.setOnPreferenceClickListener(clickListener);

    restTimePref = (ListPreference) rootView.findViewById(ResourceIds.urpytDjuafjh_bmacTcgm);
    restTimePref.setTitle(StringResolver.resolve(StringKeys.j6q_aryuikeh_bmacTcgmDzsikeEwozkrfy_d2, getActivity()));
    restTimePref.setEntries(StringResolver.resolveArray(AttrResIds.armnTvrf, getActivity()));
    restTimePref.setEntryValues(StringResolver.resolveArray(AttrResIds.armnTvrfVxjjdc, getActivity()));
    restTimePref.setOnPreferenceChangedListener(this);
    restTimePref.setOnPreferenceClickListener(clickListener);

    timeToStartPref = (ListPreference) rootView.findViewById(ResourceIds.urpytDjuafjh_dqunTiEfrwdipcSskzb);
    timeToStartPref.setTitle(StringResolver.resolve(StringKeys.brnnqalt_qgbdTwEgrlwqfjStxpi, getActivity()));
    timeToStartPref.setEntries(StringResolver.resolveArray(AttrResIds.cvgyTbEyeoaxroSbjen, getActivity()));
    timeToStartPref.setEntryValues(StringResolver.resolveArray(AttrResIds.cvgyTbEyeoaxroSbjenViyzfs, getActivity()));
    timeToStartPref.setOnPreferenceChangedListener(this);
    timeToStartPref.setOnPreferenceClickListener(clickListener);

    cycleRestPref = (ListPreference) rootView.findViewById(ResourceIds.urpytDjuafjh_dqunRymbTnneBcivomvClwfmf);
    // No title is set here; updateCycleTitle sets one once the level is known.
    cycleRestPref.setEntries(StringResolver.resolveArray(AttrResIds.armnTvrfBbrldovChpfya, getActivity()));
    cycleRestPref.setEntryValues(StringResolver.resolveArray(AttrResIds.armnTvrfBbrldovChpfyaVfmubq, getActivity()));
    cycleRestPref.setOnPreferenceChangedListener(this);
    cycleRestPref.setOnPreferenceClickListener(clickListener);

    seriesRestPref = (TimerPreference) rootView.findViewById(ResourceIds.urpytDjuafjh_dquneTcurBfttctmSmzrrm);
    // The timer dialog uses the dark theme when the active provider is a ThemeConfig.
    seriesRestPref.setUseDarkAppTheme(ProviderRegistry.getInstance().getProvider(getActivity()) instanceof ThemeConfig);
    // onSharedPreferenceChanged identifies this preference by this key, so it must differ from the
    // other preferences' keys.
    seriesRestPref.setKey("aeg");
    seriesRestPref.setTitle(StringResolver.resolve(StringKeys.j6q_aryuikeh_dqunRymbTnneBcivomvSrlcmf_w2, getActivity()));
    // 180000 ms caps the series rest choice at three minutes.
    seriesRestPref.setMaxSelectionTimeInMillis(180000L);
    seriesRestPref.setOnPreferenceChangedListener(this);
    seriesRestPref.setOnPreferenceClickListener(clickListener);

    return rootView;
  }

  @Override
  public final String getSubtitle(Context context) {
    return StringResolver.resolve(StringKeys.urpyt_iftxgarEvo, context);
  }

  @Override
  public final void onResume() {
    super.onResume();
    notifyChanged();
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    String name;
    int    value = 0;

    // Keys are compared in order, and the first match decides which field of workoutLevel receives
    // the value. Even a key that matches no preference still marks the screen changed below.
    if(namePref.getKey().equals(key)) {
      name = namePref.getText();
      workoutLevel.setName(name);
    }
    else if(workoutTypePref.getKey().equals(key)) {
      // Integer.valueOf throws NumberFormatException if an entry value from the resource arrays is
      // not an integer.
      value = Integer.valueOf(workoutTypePref.getValue());
      workoutLevel.setWorkoutType(value);

      // A type change can switch the workout system, so the 1-3-5 enablement and the cycle title
      // are recomputed.
      exercise135Pref.setEnabled(workoutLevel.useFirstWorkoutSystem());
      updateCycleTitle();
    }
    else if(exercise135Pref.getKey().equals(key)) {
      value = Integer.valueOf(exercise135Pref.getValue());
      workoutLevel.setExercise135(value);
    }
    else if(exercise5Pref.getKey().equals(key)) {
      value = Integer.valueOf(exercise5Pref.getValue());
      workoutLevel.setExercise5(value);
    }
    else if(exerciseTimePref.getKey().equals(key)) {
      value = Integer.valueOf(exerciseTimePref.getValue());
      workoutLevel.setExerciseTime(value);
    }
    else if(restTimePref.getKey().equals(key)) {
      value = Integer.valueOf(restTimePref.getValue());
      workoutLevel.setRestTime(value);
    }
    else if(timeToStartPref.getKey().equals(key)) {
      value = Integer.valueOf(timeToStartPref.getValue());
      workoutLevel.setTimeToExerciseStart(value);
    }
    else if(cycleRestPref.getKey().equals(key)) {
      value = Integer.valueOf(cycleRestPref.getValue());
      workoutLevel.setCycleRestTime(value);
    }
    else if(seriesRestPref.getKey().equals(key)) {
      // The timer's value is already in seconds, matching the level's stored series rest.
      value = seriesRestPref.getTimeInSeconds();
      workoutLevel.setSeriesRestTime(value);
    }
    // Runs for every key, so the save item appears after any change.
    changed = true;
    refreshMenu();
  }

  @Override public final void onPause() {
    super.onPause();
  }
}
