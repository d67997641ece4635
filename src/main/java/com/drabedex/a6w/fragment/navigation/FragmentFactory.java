/*
 * Maps an integer screen index to a newly built fragment for the navigation code, and finds the
 * fragment an activity is currently showing. createFragment is a fixed chain of index comparisons.
 * A subclass supplies index 15 through createDefaultFragment, and index 19 picks one of two
 * countdown screens from an audio preference read through the given context. MainFragmentChanger
 * gets its factory from the application config and checks the same index set when deciding whether
 * the visible fragment can be kept, so adding an index means updating both places.
 */
package com.drabedex.a6w.fragment.navigation;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.fragment.AboutFragment;
import com.drabedex.a6w.fragment.PhoneSupportFragment;
import com.drabedex.a6w.fragment.ProgressFragment;
import com.drabedex.a6w.fragment.TitledFragment;
import com.drabedex.a6w.fragment.WorkoutHistoryFragment;
import com.drabedex.a6w.fragment.WorkoutListFragment;
import com.drabedex.a6w.fragment.WorkoutProgressFragment;
import com.drabedex.a6w.fragment.errors.FragmentStateException;
import com.drabedex.a6w.fragment.countdown.CountdownFragment;
import com.drabedex.a6w.fragment.countdown.CountdownSoundFragment;
import com.drabedex.a6w.fragment.exercises.detail.ExerciseDetailFragment;
import com.drabedex.a6w.fragment.exercises.list.ExercisesFragment;
import com.drabedex.a6w.fragment.gallery.StatisticsChartFragment;
import com.drabedex.a6w.fragment.gallery.StatisticsPagerFragment;
import com.drabedex.a6w.fragment.guide.GuideFragment;
import com.drabedex.a6w.fragment.guide.TitledGuideFragment;
import com.drabedex.a6w.fragment.history.WorkoutPlanHistoryFragment;
import com.drabedex.a6w.fragment.level.WorkoutLevelListFragment;
import com.drabedex.a6w.fragment.reminder.WizardFragment;
import com.drabedex.a6w.fragment.results.ResultsFragment;
import com.drabedex.a6w.fragment.schedule.ScheduleFragment;
import com.drabedex.a6w.fragment.settings.ExerciseOrderFragment;
import com.drabedex.a6w.fragment.settings.GeneralSettingsFragment;
import com.drabedex.a6w.fragment.settings.MainSettingsFragment;
import com.drabedex.a6w.fragment.settings.ReminderSettingsFragment;
import com.drabedex.a6w.fragment.settings.SoundFragment;
import com.drabedex.a6w.fragment.settings.StoragePreferenceFragment;
import com.drabedex.a6w.fragment.settings.TrainingSettingsFragment;
import com.drabedex.a6w.fragment.settings.TtsSettingsFragment;
import com.drabedex.a6w.helpers.TitleFragment;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.resources.AppResources;

public abstract class FragmentFactory {
    /**
     * Each matched index except 15 returns a new instance, so callers that want to keep the
     * visible fragment must check it first. The context is read only for index 19. Any index
     * outside the matched set, for example 5, 20 or 31, ends in FragmentStateException rather than
     * a null result.
     */
    public final Fragment createFragment(int fragmentIndex, Context context) throws FragmentStateException {
        if (4 == fragmentIndex) {
            return new StoragePreferenceFragment();
        }
        if (6 == fragmentIndex) {
            return new TtsSettingsFragment();
        }
        if (16 == fragmentIndex) {
            return new SoundFragment();
        }
        if (7 == fragmentIndex) {
            return new TrainingSettingsFragment();
        }
        if (8 == fragmentIndex) {
            return new ReminderSettingsFragment();
        }
        if (17 == fragmentIndex) {
            return new GeneralSettingsFragment();
        }
        if (10 == fragmentIndex) {
            return new AboutFragment();
        }
        if (19 == fragmentIndex) {
            // With the music stream as default, index 19 yields CountdownFragment; otherwise it
            // yields CountdownSoundFragment. The reuse check in MainFragmentChanger applies the
            // same test.
            if (AudioPreferences.isMusicStreamDefault(context)) {
                return new CountdownFragment();
            }
            return new CountdownSoundFragment();
        } else if (12 == fragmentIndex) {
            return new PhoneSupportFragment();
        } else {
            if (32 == fragmentIndex) {
                return new GuideFragment();
            }
            if (33 == fragmentIndex) {
                return new TitledGuideFragment();
            }
            if (14 == fragmentIndex) {
                return new ScheduleFragment();
            }
            if (15 == fragmentIndex) {
                // Delegated to the subclass, so what index 15 produces, and whether it is new each
                // time, depends on the concrete factory.
                return createDefaultFragment();
            }
            if (18 == fragmentIndex) {
                return new TitleFragment();
            }
            if (21 == fragmentIndex) {
                return new WorkoutHistoryFragment();
            }
            if (22 == fragmentIndex) {
                return new StatisticsChartFragment();
            }
            if (23 == fragmentIndex) {
                return new StatisticsPagerFragment();
            }
            if (3 == fragmentIndex) {
                return new MainSettingsFragment();
            }
            if (24 == fragmentIndex) {
                return new WorkoutListFragment();
            }
            if (27 == fragmentIndex) {
                return new WorkoutProgressFragment();
            }
            if (13 == fragmentIndex) {
                return new ExerciseOrderFragment();
            }
            if (28 == fragmentIndex) {
                return new ExercisesFragment();
            }
            if (29 == fragmentIndex) {
                return new ExerciseDetailFragment();
            }
            if (30 == fragmentIndex) {
                return new WorkoutLevelListFragment();
            }
            if (34 == fragmentIndex) {
                return new WorkoutPlanHistoryFragment();
            }
            if (35 == fragmentIndex) {
                return new ResultsFragment();
            }
            if (36 == fragmentIndex) {
                return new ProgressFragment();
            }
            if (37 == fragmentIndex) {
                return new WizardFragment();
            }
            // Reached for every index not matched above.
            throw new FragmentStateException();
        }
    }

    /**
     * Looks in the app's fragment container first, and queries the second fixed id only when that
     * holds nothing. Returns null when both are empty.
     */
    public static Fragment findCurrentFragment(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(AppResources.Ids.fragmentContainer);
        if (fragment == null) {
            return activity.getSupportFragmentManager().findFragmentById(16908290);
        }
        return fragment;
    }

    /**
     * Must be implemented by the concrete factory. Its result backs index 15, and
     * MainFragmentChanger keeps any visible TitledFragment for that index.
     */
    public abstract TitledFragment createDefaultFragment();
}
