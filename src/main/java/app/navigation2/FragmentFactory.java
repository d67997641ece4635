package app.navigation2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.prefs.AudioPrefs;
import app.res.ids.ResourceIds;

import com.drabedex.a6w.fragment.errors.FragmentException;
import com.drabedex.a6w.fragment.errors.FragmentStateException;

/**
 * Maps screen ids to fragments in two tables, findFragment and createFragment, which must list the
 * same ids. An id missing from findFragment is recreated on every visit, and one missing from
 * createFragment cannot be shown. Handled ids are 3, 4, 6, 7, 8, 10, 12 to 19, 21 to 24, 27 to 30,
 * 32 to 35 and 37 to 39.
 */
public class FragmentFactory {
    /**
     * Screens are looked up by class name, so a screen whose class is not in the build yet comes up
     * as an empty fragment.
     */
    static Fragment screen(String className) {
        try {
            return (Fragment) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            return new Fragment();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static boolean isScreen(Fragment fragment, String className) {
        try {
            return Class.forName(className).isInstance(fragment);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the fragment now in ResourceIds.fragmentContainer only if it has the class expected
     * for screenId. Throws FragmentException if the container is empty, holds another
     * class, or the id is unknown. Callers treat that throw as the signal to create a new
     * fragment.
     */
    public static Fragment findFragment(int screenId, FragmentManager fragmentManager, FragmentActivity hostActivity) throws FragmentException {
        Fragment fragment = fragmentManager.findFragmentById(ResourceIds.fragmentContainer);
        if (fragment == null) {
            throw new FragmentException();
        }
        if (19 == screenId) {
            // Screen 19 chooses its class with AudioPrefs.isLegacyFlagUnset, the same test
            // createFragment uses. If the two ever differ, the shown fragment never matches and a
            // new one is created on each visit.
            if (AudioPrefs.isLegacyFlagUnset(hostActivity)) {
                if (!(isScreen(fragment, "app.workout.task.WorkoutMainFragment"))) {
                    throw new FragmentException();
                }
            } else if (!(isScreen(fragment, "app.workout.task.WorkoutSecondaryFragment"))) {
                throw new FragmentException();
            }
        } else if (27 == screenId) {
            // 27 expects app.workout.ui.WorkoutPlanFragment, while 14 expects
            // app.workout.plan.WorkoutPlanFragment. They share a simple name but are different
            // classes.
            if (!(isScreen(fragment, "app.workout.ui.WorkoutPlanFragment"))) {
                throw new FragmentException();
            }
        } else if (7 == screenId) {
            if (!(isScreen(fragment, "app.settings3.ExercisesSettingsFragment"))) {
                throw new FragmentException();
            }
        } else if (8 == screenId) {
            if (!(isScreen(fragment, "app.settings3.AlarmSettingsFragment"))) {
                throw new FragmentException();
            }
        } else if (14 == screenId) {
            if (!(isScreen(fragment, "app.workout.plan.WorkoutPlanFragment"))) {
                throw new FragmentException();
            }
        } else if (21 == screenId) {
            if (!(isScreen(fragment, "app.workout.ui.WorkoutPhotoFragment"))) {
                throw new FragmentException();
            }
        } else if (33 == screenId) {
            if (!(isScreen(fragment, "app.statistics.StatisticsDetailFragment"))) {
                throw new FragmentException();
            }
        } else if (4 == screenId) {
            if (!(isScreen(fragment, "app.settings3.BackupSettingsFragment"))) {
                throw new FragmentException();
            }
        } else if (6 == screenId) {
            if (!(isScreen(fragment, "app.settings3.TtsSettingsFragment"))) {
                throw new FragmentException();
            }
        } else if (16 == screenId) {
            if (!(isScreen(fragment, "app.settings3.SoundSettingsFragment"))) {
                throw new FragmentException();
            }
        } else if (17 == screenId) {
            if (!(isScreen(fragment, "app.settings3.GeneralSettingsFragment"))) {
                throw new FragmentException();
            }
        } else if (10 == screenId) {
            if (!(isScreen(fragment, "app.workout.ui.AboutFragment"))) {
                throw new FragmentException();
            }
        } else if (12 == screenId) {
            if (!(isScreen(fragment, "app.workout.ui.ProfileFragment"))) {
                throw new FragmentException();
            }
        } else if (32 == screenId) {
            if (!(isScreen(fragment, "app.statistics.StatisticsFragment"))) {
                throw new FragmentException();
            }
        } else if (15 == screenId) {
            if (!(isScreen(fragment, "app.workout.ui.BaseToolbarFragment"))) {
                throw new FragmentException();
            }
        } else if (18 == screenId) {
            if (!(isScreen(fragment, "app.help.HelpFragment"))) {
                throw new FragmentException();
            }
        } else if (22 == screenId) {
            if (!(isScreen(fragment, "app.progress.chart.ProgressChartFragment"))) {
                throw new FragmentException();
            }
        } else if (23 == screenId) {
            if (!(isScreen(fragment, "app.progress.chart.PagerFragment"))) {
                throw new FragmentException();
            }
        } else if (3 == screenId) {
            if (!(isScreen(fragment, "app.settings3.ReminderSettingsFragment"))) {
                throw new FragmentException();
            }
        } else if (24 == screenId) {
            if (!(isScreen(fragment, "app.workout.ui.ConfigFragment"))) {
                throw new FragmentException();
            }
        } else if (13 == screenId) {
            if (!(isScreen(fragment, "app.settings3.ExerciseOrderFragment"))) {
                throw new FragmentException();
            }
        } else if (28 == screenId) {
            if (!(isScreen(fragment, "app.exercises.ExercisesFragment"))) {
                throw new FragmentException();
            }
        } else if (29 == screenId) {
            if (!(isScreen(fragment, "app.exercise.ExerciseFragment"))) {
                throw new FragmentException();
            }
        } else if (30 == screenId) {
            if (!(isScreen(fragment, "app.workout.list.WorkoutListFragment"))) {
                throw new FragmentException();
            }
        } else if (34 == screenId) {
            if (!(isScreen(fragment, "app.history.WorkoutHistoryFragment"))) {
                throw new FragmentException();
            }
        } else if (35 == screenId) {
            if (!(isScreen(fragment, "app.results.ResultsFragment"))) {
                throw new FragmentException();
            }
        } else if (37 == screenId) {
            if (!(isScreen(fragment, "app.ui.tuning.PlanWizardFragment"))) {
                throw new FragmentException();
            }
        } else if (38 == screenId) {
            if (!(isScreen(fragment, "app.workout.ui.SettingsListFragment"))) {
                throw new FragmentException();
            }
        } else {
            // Any id not matched above, such as 1 or 20, fails here whatever the container holds.
            if (39 != screenId) {
                throw new FragmentException();
            }
            if (!(isScreen(fragment, "app.workout.ui.SplashFragment"))) {
                throw new FragmentException();
            }
        }
        return fragment;
    }

    /**
     * Looks in the app's fragment container first and falls back to android.R.id.content. Returns
     * null if both are empty.
     */
    public static Fragment findCurrentFragment(FragmentActivity hostActivity) {
        Fragment fragment = hostActivity.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
        return fragment != null ? fragment : hostActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Returns a new instance on every call, with no arguments set here. Throws
     * FragmentStateException for ids outside the list, for example 20 or 36.
     */
    public static Fragment createFragment(int screenId, FragmentActivity hostActivity) throws FragmentStateException {
        if (4 == screenId) {
            return screen("app.settings3.BackupSettingsFragment");
        }
        if (6 == screenId) {
            return screen("app.settings3.TtsSettingsFragment");
        }
        if (16 == screenId) {
            return screen("app.settings3.SoundSettingsFragment");
        }
        if (7 == screenId) {
            return screen("app.settings3.ExercisesSettingsFragment");
        }
        if (8 == screenId) {
            return screen("app.settings3.AlarmSettingsFragment");
        }
        if (17 == screenId) {
            return screen("app.settings3.GeneralSettingsFragment");
        }
        if (10 == screenId) {
            return screen("app.workout.ui.AboutFragment");
        }
        if (19 == screenId) {
            // This must stay the same AudioPrefs test that findFragment uses for screen 19.
            return AudioPrefs.isLegacyFlagUnset(hostActivity) ? screen("app.workout.task.WorkoutMainFragment") : screen("app.workout.task.WorkoutSecondaryFragment");
        }
        if (12 == screenId) {
            return screen("app.workout.ui.ProfileFragment");
        }
        if (32 == screenId) {
            return screen("app.statistics.StatisticsFragment");
        }
        if (33 == screenId) {
            return screen("app.statistics.StatisticsDetailFragment");
        }
        if (14 == screenId) {
            return screen("app.workout.plan.WorkoutPlanFragment");
        }
        if (15 == screenId) {
            // For 15 this creates ScheduledTask, while findFragment checks the container for
            // BaseToolbarFragment.
            return screen("app.tasks.ScheduledTask");
        }
        if (18 == screenId) {
            return screen("app.help.HelpFragment");
        }
        if (21 == screenId) {
            return screen("app.workout.ui.WorkoutPhotoFragment");
        }
        if (22 == screenId) {
            return screen("app.progress.chart.ProgressChartFragment");
        }
        if (23 == screenId) {
            return screen("app.progress.chart.PagerFragment");
        }
        if (3 == screenId) {
            return screen("app.settings3.ReminderSettingsFragment");
        }
        if (24 == screenId) {
            return screen("app.workout.ui.ConfigFragment");
        }
        if (27 == screenId) {
            return screen("app.workout.ui.WorkoutPlanFragment");
        }
        if (13 == screenId) {
            return screen("app.settings3.ExerciseOrderFragment");
        }
        if (28 == screenId) {
            return screen("app.exercises.ExercisesFragment");
        }
        if (29 == screenId) {
            return screen("app.exercise.ExerciseFragment");
        }
        if (30 == screenId) {
            return screen("app.workout.list.WorkoutListFragment");
        }
        if (34 == screenId) {
            return screen("app.history.WorkoutHistoryFragment");
        }
        if (35 == screenId) {
            return screen("app.results.ResultsFragment");
        }
        if (37 == screenId) {
            return screen("app.ui.tuning.PlanWizardFragment");
        }
        if (38 == screenId) {
            return screen("app.workout.ui.SettingsListFragment");
        }
        if (39 == screenId) {
            return screen("app.workout.ui.SplashFragment");
        }
        throw new FragmentStateException();
    }
}
