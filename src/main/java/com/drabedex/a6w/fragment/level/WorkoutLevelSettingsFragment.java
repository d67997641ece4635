/*
 * Shows one workout level as a column of preference widgets and writes each edit directly into the
 * level it holds. showLevel loads a level into the widgets. Each widget reports edits to
 * onSharedPreferenceChanged, which matches the key, parses the value, stores it on workoutLevel
 * and sets hasChanges; refreshMenu then turns that flag into a visible done item. For a non-custom
 * level, a click shows a message whose positive answer swaps in a copy and keeps the original as
 * savedLevel. The done item sends the (workoutLevel, savedLevel) pair to a SaveLevel request, and
 * the delete item sends the level to a HideLevel request.
 */
package com.drabedex.a6w.fragment.level;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.database.LevelType;
import com.drabedex.a6w.database.Pair;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.plan.WorkoutActions;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.a6w.theme.dark.DarkTheme;
import com.drabedex.android.app.ScreenId;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.preference.EditTextPreference;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.preference.TimerPreference;
import com.drabedex.utils.system.android.fragment.dialog.DialogButton;
import com.drabedex.utils.system.android.fragment.dialog.DialogLauncher;
import com.drabedex.utils.system.android.fragment.dialog.DialogResultCallback;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;

@ScreenId(31)
public class WorkoutLevelSettingsFragment extends BaseFragment<WorkoutLevelDb, Boolean> implements SharedPreferences.OnSharedPreferenceChangeListener {
    private EditTextPreference namePref;
    private ListPreference workoutTypePref;
    private ListPreference exercise135Pref;
    private ListPreference exercise5Pref;
    private ListPreference exerciseTimePref;
    private ListPreference restTimePref;
    private ListPreference timeToStartPref;
    private ListPreference cycleRestPref;
    private TimerPreference seriesRestPref;

    /**
     * One MessageDialog launcher, shared by the click listener and the copy prompt. Its listener
     * treats any positive answer as a request to copy the shown level.
     */
    private DialogLauncher<MessageDialog.Params, DialogButton> dialog;
    /**
     * The level being edited: each change handler writes into it, the done item saves it and the
     * delete item hides it.
     */
    private WorkoutLevelDb             workoutLevel;
    /**
     * Set to the previously shown level when the user accepts a copy, and sent alongside
     * workoutLevel in the save pair. It stays null when no copy was made.
     */
    private WorkoutLevelDb             savedLevel;
    /**
     * True only when the shown level's type is CUSTOM. The click listener uses it to decide
     * whether preference clicks go through.
     */
    boolean                            isCustomLevel;
    /**
     * Package-private so ClearAndSaveListener can reset it after a save. onCreateOptionsMenu uses
     * it for the done item's visibility.
     */
    boolean                            hasChanges = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2(getLocalizedString(AppResources.Strings.alvcp_hqhppfl));
        // setHasOptionsMenu is needed so the done and delete items get built in
        // onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The screen params carry the level chosen on the list, and the cast throws if another
        // type was passed. Android runs onCreateView before this method, so the widgets that
        // showLevel fills already exist.
        showLevel((WorkoutLevelDb) super.getScreenParams().getValue());

        // The listener is set once here and stays in effect for every dialog.show call in this
        // fragment.
        dialog = getPresenter().getDialogManager().getDialog(MessageDialog.class);
        dialog.withListener(new DialogResultCallback() {
            @Override
            public final void onResult(Object o, Object o2) {
                DialogButton button = (DialogButton) o2;
                // On a positive answer the shown level is replaced by a copy built with a
                // localized string, and the previous level becomes savedLevel. showLevel then
                // recomputes isCustomLevel from the copy and marks it changed if its id is 0.
                if (button.isPositive()) {
                    WorkoutLevelDb newLevel = workoutLevel.copy(SystemHelper.getText(AppResources.Strings.alvcp_gggivg, getContext()));
                    savedLevel = workoutLevel;
                    showLevel(newLevel);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume2();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final String getText2(Context context) {
        return SystemHelper.getText(AppResources.Strings.alvcp_hqhppflEvt, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView expects; the fragment
        // framework attaches the returned view itself.
        ViewGroup view = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_nwezvur_qihsa_xxkivaz, container, false);
        // The theme is read with the application context and applied to every widget below. The
        // series-rest timer also gets a dark-theme flag, read with the activity as the context.
        Theme theme = ThemeManager.getInstance().getTheme(getActivity().getApplicationContext());

        // Each widget gets the same setup: find it, apply the theme, set a localized title, set
        // the list entries and values where it is a list, then register this fragment and the
        // shared click listener. If the layout lacks an id, findViewById returns null and the
        // first setter throws.
        namePref = (EditTextPreference) view.findViewById(AppResources.Ids.alvcpDifoxsm_eizt);
        namePref.setTheme(theme);
        namePref.setTitle(SystemHelper.getText(AppResources.Strings.alvcp_hqhppfl_vnbl, getActivity()));
        namePref.setOnPreferenceChangedListener(WorkoutLevelSettingsFragment.this);
        namePref.setOnPreferenceClickListener(preferenceClickListener);

        workoutTypePref = (ListPreference) view.findViewById(AppResources.Ids.alvcpDifoxsm_cagEeepgnwqWdyehlbTnwe);
        workoutTypePref.setTheme(theme);
        workoutTypePref.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftWopotyfTnwy, getActivity()));
        workoutTypePref.setEntries(SystemHelper.getTextArray(AppResources.Arrays.lvriszxTmel, getActivity()));
        // Entries are the labels shown, and entry values are the strings stored.
        // onSharedPreferenceChanged parses the stored value with Integer.valueOf, so every value
        // array must hold integers.
        workoutTypePref.setEntryValues(SystemHelper.getTextArray(AppResources.Arrays.lvriszxTmelVtccrh, getActivity()));
        workoutTypePref.setOnPreferenceChangedListener(WorkoutLevelSettingsFragment.this);
        workoutTypePref.setOnPreferenceClickListener(preferenceClickListener);

        exercise135Pref = (ListPreference) view.findViewById(AppResources.Ids.alvcpDifoxsm_cagEeepgnwq135);
        exercise135Pref.setTheme(theme);
        exercise135Pref.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqft135, getActivity()));
        exercise135Pref.setEntries(SystemHelper.getTextArray(AppResources.Arrays.teepgnwq135, getActivity()));
        exercise135Pref.setEntryValues(SystemHelper.getTextArray(AppResources.Arrays.teepgnwq135Vtccrh, getActivity()));
        exercise135Pref.setOnPreferenceChangedListener(WorkoutLevelSettingsFragment.this);
        exercise135Pref.setOnPreferenceClickListener(preferenceClickListener);

        exercise5Pref = (ListPreference) view.findViewById(AppResources.Ids.alvcpDifoxsm_cagEeepgnwq5);
        exercise5Pref.setTheme(theme);
        exercise5Pref.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqft5, getActivity()));
        exercise5Pref.setEntries(SystemHelper.getTextArray(AppResources.Arrays.teepgnwq5, getActivity()));
        exercise5Pref.setEntryValues(SystemHelper.getTextArray(AppResources.Arrays.teepgnwq5Vhfnva, getActivity()));
        exercise5Pref.setOnPreferenceChangedListener(WorkoutLevelSettingsFragment.this);
        exercise5Pref.setOnPreferenceClickListener(preferenceClickListener);

        exerciseTimePref = (ListPreference) view.findViewById(AppResources.Ids.alvcpDifoxsm_vfrgjiqiTmys);
        exerciseTimePref.setTheme(theme);
        exerciseTimePref.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftTiki, getActivity()));
        exerciseTimePref.setEntries(SystemHelper.getTextArray(AppResources.Arrays.teepgnwqTxty, getActivity()));
        exerciseTimePref.setEntryValues(SystemHelper.getTextArray(AppResources.Arrays.teepgnwqTxtyVrthtz, getActivity()));
        exerciseTimePref.setOnPreferenceChangedListener(WorkoutLevelSettingsFragment.this);
        exerciseTimePref.setOnPreferenceClickListener(preferenceClickListener);

        restTimePref = (ListPreference) view.findViewById(AppResources.Ids.alvcpDifoxsm_imfiTiki);
        restTimePref.setTheme(theme);
        restTimePref.setTitle(SystemHelper.getText(AppResources.Strings.p6w_wjxfwcnm_imfiTikiDydwcnEqvzpxze_z2, getActivity()));
        restTimePref.setEntries(SystemHelper.getTextArray(AppResources.Arrays.glsrTnqq, getActivity()));
        restTimePref.setEntryValues(SystemHelper.getTextArray(AppResources.Arrays.glsrTnqqVpsoxj, getActivity()));
        restTimePref.setOnPreferenceChangedListener(WorkoutLevelSettingsFragment.this);
        restTimePref.setOnPreferenceClickListener(preferenceClickListener);

        timeToStartPref = (ListPreference) view.findViewById(AppResources.Ids.alvcpDifoxsm_kqztToEbjvowhlSmrzg);
        timeToStartPref.setTheme(theme);
        timeToStartPref.setTitle(SystemHelper.getText(AppResources.Strings.hltrmske_ipgxTwEmlramxiShpyn, getActivity()));
        timeToStartPref.setEntries(SystemHelper.getTextArray(AppResources.Arrays.ipmcTtEjsgjclvSgpyt, getActivity()));
        timeToStartPref.setEntryValues(SystemHelper.getTextArray(AppResources.Arrays.ipmcTtEjsgjclvSgpytVeqyqg, getActivity()));
        timeToStartPref.setOnPreferenceChangedListener(WorkoutLevelSettingsFragment.this);
        timeToStartPref.setOnPreferenceClickListener(preferenceClickListener);

        // No title is set here; updateFirstSystemTitle picks one of two localized titles whenever
        // a level is shown or the workout type changes.
        cycleRestPref = (ListPreference) view.findViewById(AppResources.Ids.alvcpDifoxsm_kqztReqxTmysBlnpvmaCfcjix);
        cycleRestPref.setTheme(theme);
        cycleRestPref.setEntries(SystemHelper.getTextArray(AppResources.Arrays.glsrTnqqBtaqxvvCnjlcw, getActivity()));
        cycleRestPref.setEntryValues(SystemHelper.getTextArray(AppResources.Arrays.glsrTnqqBtaqxvvCnjlcwVexitz, getActivity()));
        cycleRestPref.setOnPreferenceChangedListener(WorkoutLevelSettingsFragment.this);
        cycleRestPref.setOnPreferenceClickListener(preferenceClickListener);

        seriesRestPref = (TimerPreference) view.findViewById(AppResources.Ids.alvcpDifoxsm_kqztyTgqjBqhllygSmexls);
        seriesRestPref.setTheme(theme);
        seriesRestPref.setUseDarkAppTheme(ThemeManager.getInstance().getTheme(getActivity()) instanceof DarkTheme);
        // The only widget whose key is set in code; onSharedPreferenceChanged matches incoming
        // keys against each widget's getKey.
        seriesRestPref.setKey("aeg");
        seriesRestPref.updateTitleVisibility();
        seriesRestPref.setTitle(SystemHelper.getText(AppResources.Strings.p6w_wjxfwcnm_kqztReqxTmysBlnpvmaSlrgix_h2, getActivity()));
        // Caps the picker at 180 seconds, which is 180 * 1000 = 180000 ms. The L suffix makes the
        // product a long, as the setter takes.
        seriesRestPref.setMaxSelectionTimeInMillis(180 * 1000L);
        seriesRestPref.setOnPreferenceChangedListener(WorkoutLevelSettingsFragment.this);
        seriesRestPref.setOnPreferenceClickListener(preferenceClickListener);

        return view;
    }

    // Predefined levels are read-only: clicking a preference shows an info message instead of editing
    private PreferenceClickListener preferenceClickListener = new PreferenceClickListener() {
        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // This listener is a field initializer, so it already exists when onCreateView
            // registers it. The info message appears only for a non-custom level while the
            // fragment is active; its positive button triggers the copy set up in
            // onActivityCreated.
            if (!isCustomLevel && isActive()) {
                MessageDialog.Params params = new MessageDialog.Params();
                params.message = getLocalizedString(AppResources.Strings.p6w_pjzqz_jlxrbrNlwLiaixTdExbkIg);
                dialog.show(params);
            }
            // Returns the negation of isCustomLevel whether or not the message was shown, so an
            // inactive fragment still returns true for a predefined level.
            return !isCustomLevel;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Android calls this again after every invalidateOptionsMenu, so both items are rebuilt
        // and their visibility is recomputed from hasChanges and workoutLevel each time.
        final MenuItem doneM = menu.add(SystemHelper.getText(AppResources.Strings.re_zyyxab_zuov, getActivity()));
        doneM.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                // Each tap builds a new SaveLevel request with one Pair of the edited level and
                // savedLevel, which may be null. ClearAndSaveListener handles the result.
                CancellableRequest req =
                        getPresenter().database.requests.create(WorkoutActions.SaveLevel.class);
                req.setListener(new ClearAndSaveListener(WorkoutLevelSettingsFragment.this));
                req.setParams(new Pair[]{new Pair(workoutLevel, savedLevel)});
                return true;
            }
        });
        doneM.setIcon(AppResources.Drawables.xj_bssi_kwpnx_24sw);
        MenuItemCompat.setShowAsAction(doneM, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        // Hidden until markChanged sets hasChanges, so a shown level with a nonzero id has no done
        // item until it is edited.
        doneM.setVisible(hasChanges);

        MenuItem delete = menu.add(getPresenter().getString(AppResources.Strings.re_zyyxab_kyevbr));
        delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                // Each tap builds a HideLevel request for the current level. SaveConfirmListener
                // delivers true as this screen's result when the request reports success.
                CancellableRequest req =
                        getPresenter().database.requests.create(WorkoutActions.HideLevel.class);
                req.setListener(new SaveConfirmListener(WorkoutLevelSettingsFragment.this));
                req.setParams(new WorkoutLevelDb[]{workoutLevel});
                return true;
            }
        });
        // Visible only for a non-null level that is not a default level and has a positive id. For
        // example, a level with id 0 shows the done item at once but never the delete item.
        delete.setVisible(workoutLevel != null && !workoutLevel.isDefaultLevel() && workoutLevel.getId() > 0);
    }

    @Override
    public final boolean isValid() {
        // Always delivers true as this screen's result. ClearAndSaveListener and
        // SaveConfirmListener call it once their requests succeed.
        deliverResult(true);
        return true;
    }

    /**
     * Used both for the first load and after the copy prompt. isCustomLevel is recomputed here, so
     * it matches whichever level is shown.
     */
    private void showLevel(WorkoutLevelDb level) {
        workoutLevel = level;
        isCustomLevel = level.getLevel() == LevelType.CUSTOM;

        // A level with id 0 counts as changed as soon as it is shown, which makes the done item
        // visible.
        if (workoutLevel.getId() == 0) {
            markChanged();
        }

        // The name field shows getLevelTitle, so predefined levels display their localized title
        // rather than their stored name.
        namePref.setText(WorkoutLevelListFragment.getLevelTitle(getContext(), level));
        // The list widgets hold strings, so each int value is converted with String.valueOf.
        workoutTypePref.setValue(String.valueOf(level.getWorkoutType()));
        exercise135Pref.setValue(String.valueOf(level.getExercise135()));
        // The exercise135 list is enabled only while the level uses the first workout system. The
        // workout-type handler re-evaluates this on every change.
        exercise135Pref.setEnabled(level.useFirstWorkoutSystem());
        exercise5Pref.setValue(String.valueOf(level.getExercise5()));
        exerciseTimePref.setValue(String.valueOf(level.getExerciseTime()));
        restTimePref.setValue(String.valueOf(level.getRestTime()));
        timeToStartPref.setValue(String.valueOf(level.getTimeToExerciseStart()));
        cycleRestPref.setValue(String.valueOf(level.getCycleRestTime()));
        // The level stores seconds and the timer takes milliseconds; for example, 90 s becomes
        // 90000 ms. The change handler reads the value back with getTimeInSeconds.
        seriesRestPref.setTimeInMillis(level.getSeriesRestTime() * 1000L);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        updateFirstSystemTitle();
    }

    private void updateFirstSystemTitle() {
        // Picks between two localized cycle-rest titles from the current workoutLevel, so it must
        // run after workoutLevel is assigned.
        if (workoutLevel.useFirstWorkoutSystem()) {
            cycleRestPref.setTitle(SystemHelper.getText(AppResources.Strings.p6w_wjxfwcnm_kqztReqxTmysBlnpvmaCfcjix1_j2, getActivity()));
        }
        else {
            cycleRestPref.setTitle(SystemHelper.getText(AppResources.Strings.p6w_wjxfwcnm_kqztReqxTmysBlnpvmaCfcjix2_j2, getActivity()));
        }
    }

    /**
     * Compares the key against each widget's getKey in turn and copies the matching widget's value
     * into workoutLevel. A key that matches none still reaches markChanged, so any reported change
     * shows the done item.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // WORKOUT NAME
        if (namePref.getKey().equals(key)) {
            // The typed text becomes the level's name. getLevelTitle displays that name only for
            // levels its switch does not match.
            String title = namePref.getText();
            workoutLevel.setName(title);

        }
        // WORKOUT TYPE
        else if (workoutTypePref.getKey().equals(key)) {
            // Integer.valueOf throws NumberFormatException on a non-numeric value, and the
            // resulting Integer is unboxed into an int.
            int rid = Integer.valueOf(workoutTypePref.getValue());
            workoutLevel.setWorkoutType(rid);
            // A new type can switch the first workout system on or off, so the exercise135 enabled
            // state and the cycle-rest title are recomputed here.
            exercise135Pref.setEnabled(workoutLevel.useFirstWorkoutSystem());
            updateFirstSystemTitle();

        }
        else if (exercise135Pref.getKey().equals(key)) {
            int rid = Integer.valueOf(exercise135Pref.getValue());
            workoutLevel.setExercise135(rid);

        }
        else if (exercise5Pref.getKey().equals(key)) {
            int rid = Integer.valueOf(exercise5Pref.getValue());
            workoutLevel.setExercise5(rid);

        }
        // EXERCISE TIME
        else if (exerciseTimePref.getKey().equals(key)) {
            int rid = Integer.valueOf(exerciseTimePref.getValue());
            workoutLevel.setExerciseTime(rid);

        }
        // REST TIME
        else if (restTimePref.getKey().equals(key)) {
            int rid = Integer.valueOf(restTimePref.getValue());
            workoutLevel.setRestTime(rid);

        }
        // TIME TO START
        else if (timeToStartPref.getKey().equals(key)) {
            int rid = Integer.valueOf(timeToStartPref.getValue());
            workoutLevel.setTimeToExerciseStart(rid);

        }
        // CYCLE REST
        else if (cycleRestPref.getKey().equals(key)) {
            int rid = Integer.valueOf(cycleRestPref.getValue());

            workoutLevel.setCycleRestTime(rid);

        }
        // SERIES REST
        else if (seriesRestPref.getKey().equals(key)) {
            // The timer reports seconds directly, matching the seconds that showLevel multiplied
            // by 1000.
            int rid = seriesRestPref.getTimeInSeconds();
            workoutLevel.setSeriesRestTime(rid);

        }

        markChanged();
    }

    private void markChanged() {
        // Only ever sets the flag to true; ClearAndSaveListener clears it after a successful save.
        hasChanges = true;
        refreshMenu();
    }

    @Override
    public final void refreshMenu() {
        // getActivity is null while the fragment is detached, for example if a save result arrives
        // after the screen has closed; the menu is then not rebuilt.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }



}
