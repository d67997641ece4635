/*
 * Maps integer screen ids to fragment classes in two parallel tables. findFragment decides whether
 * the fragment now in the container may be reused for an id, and createFragment builds a fresh one
 * when it may not. Both cover the same 29 ids, and both pick the class for id 19 from
 * AudioPrefs.isLegacyFlagUnset, so a newly created id-19 fragment passes the reuse check while
 * that flag is unchanged. A screen added to only one table either never reuses its fragment or
 * cannot be created at all. findCurrentFragment is a separate, unchecked lookup of whatever is
 * showing.
 */
package app.navigation2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.exercise.ExerciseFragment;
import app.exercises.ExercisesFragment;
import app.help.HelpFragment;
import app.history.WorkoutHistoryFragment;
import app.prefs.AudioPrefs;
import app.progress.chart.PagerFragment;
import app.progress.chart.ProgressChartFragment;
import app.res.ids.ResourceIds;
import app.results.ResultsFragment;
import app.settings3.AlarmSettingsFragment;
import app.settings3.BackupSettingsFragment;
import app.settings3.ExerciseOrderFragment;
import app.settings3.ExercisesSettingsFragment;
import app.settings3.GeneralSettingsFragment;
import app.settings3.ReminderSettingsFragment;
import app.settings3.SoundSettingsFragment;
import app.settings3.TtsSettingsFragment;
import app.statistics.StatisticsDetailFragment;
import app.statistics.StatisticsFragment;
import app.tasks.ScheduledTask;
import app.ui.tuning.PlanWizardFragment;
import app.workout.list.WorkoutListFragment;
import app.workout.task.WorkoutMainFragment;
import app.workout.task.WorkoutSecondaryFragment;
import app.workout.ui.AboutFragment;
import app.workout.ui.BaseToolbarFragment;
import app.workout.ui.ConfigFragment;
import app.workout.ui.ProfileFragment;
import app.workout.ui.SettingsListFragment;
import app.workout.ui.SplashFragment;
import app.workout.ui.WorkoutPhotoFragment;
import app.workout.ui.WorkoutPlanFragment;

import com.drabedex.a6w.fragment.errors.FragmentException;
import com.drabedex.a6w.fragment.errors.FragmentStateException;

/**
 * Holds only static methods and no instance state; being abstract, it is never instantiated
 * directly.
 */
public abstract class FragmentFactory {
    /**
     * Returns the fragment now in ResourceIds.fragmentContainer only if it has the class expected
     * for screenId. Throws FragmentException if the container is empty, holds another
     * class, or the id is unknown. Callers treat that throw as the signal to create a new
     * fragment.
     */
    public static Fragment findFragment(int screenId, FragmentManager fragmentManager, FragmentActivity hostActivity) throws FragmentException {
        // Only the fragment in ResourceIds.fragmentContainer is inspected; a fragment held in
        // another container never counts as a match.
        Fragment fragment = fragmentManager.findFragmentById(ResourceIds.fragmentContainer);
        // An empty container always throws, which is how a first navigation to any screen falls
        // through to creation.
        if (fragment == null) {
            throw new FragmentException();
        }
        // For id 19 the expected class follows the audio preference: WorkoutMainFragment while
        // isLegacyFlagUnset is true, WorkoutSecondaryFragment otherwise. If the preference flips
        // while one is showing, this check fails and the caller creates a fragment of the other
        // class.
        if (19 == screenId) {
            if (AudioPrefs.isLegacyFlagUnset(hostActivity)) {
                if (!(fragment instanceof WorkoutMainFragment)) {
                    throw new FragmentException();
                }
            } else if (!(fragment instanceof WorkoutSecondaryFragment)) {
                throw new FragmentException();
            }
        } else if (27 == screenId) {
            if (!(fragment instanceof WorkoutPlanFragment)) {
                throw new FragmentException();
            }
        } else if (7 == screenId) {
            if (!(fragment instanceof ExercisesSettingsFragment)) {
                throw new FragmentException();
            }
        } else if (8 == screenId) {
            if (!(fragment instanceof AlarmSettingsFragment)) {
                throw new FragmentException();
            }
        } else if (14 == screenId) {
            // Fully qualified because two classes share the name WorkoutPlanFragment: id 14
            // expects the one in app.workout.plan, while id 27 uses the imported app.workout.ui
            // one.
            if (!(fragment instanceof app.workout.plan.WorkoutPlanFragment)) {
                throw new FragmentException();
            }
        } else if (21 == screenId) {
            if (!(fragment instanceof WorkoutPhotoFragment)) {
                throw new FragmentException();
            }
        } else if (33 == screenId) {
            if (!(fragment instanceof StatisticsDetailFragment)) {
                throw new FragmentException();
            }
        } else if (4 == screenId) {
            if (!(fragment instanceof BackupSettingsFragment)) {
                throw new FragmentException();
            }
        } else if (6 == screenId) {
            if (!(fragment instanceof TtsSettingsFragment)) {
                throw new FragmentException();
            }
        } else if (16 == screenId) {
            if (!(fragment instanceof SoundSettingsFragment)) {
                throw new FragmentException();
            }
        } else if (17 == screenId) {
            if (!(fragment instanceof GeneralSettingsFragment)) {
                throw new FragmentException();
            }
        } else if (10 == screenId) {
            if (!(fragment instanceof AboutFragment)) {
                throw new FragmentException();
            }
        } else if (12 == screenId) {
            if (!(fragment instanceof ProfileFragment)) {
                throw new FragmentException();
            }
        } else if (32 == screenId) {
            if (!(fragment instanceof StatisticsFragment)) {
                throw new FragmentException();
            }
        } else if (15 == screenId) {
            if (!(fragment instanceof BaseToolbarFragment)) {
                throw new FragmentException();
            }
        } else if (18 == screenId) {
            if (!(fragment instanceof HelpFragment)) {
                throw new FragmentException();
            }
        } else if (22 == screenId) {
            if (!(fragment instanceof ProgressChartFragment)) {
                throw new FragmentException();
            }
        } else if (23 == screenId) {
            if (!(fragment instanceof PagerFragment)) {
                throw new FragmentException();
            }
        } else if (3 == screenId) {
            if (!(fragment instanceof ReminderSettingsFragment)) {
                throw new FragmentException();
            }
        } else if (24 == screenId) {
            if (!(fragment instanceof ConfigFragment)) {
                throw new FragmentException();
            }
        } else if (13 == screenId) {
            if (!(fragment instanceof ExerciseOrderFragment)) {
                throw new FragmentException();
            }
        } else if (28 == screenId) {
            if (!(fragment instanceof ExercisesFragment)) {
                throw new FragmentException();
            }
        } else if (29 == screenId) {
            if (!(fragment instanceof ExerciseFragment)) {
                throw new FragmentException();
            }
        } else if (30 == screenId) {
            if (!(fragment instanceof WorkoutListFragment)) {
                throw new FragmentException();
            }
        } else if (34 == screenId) {
            if (!(fragment instanceof WorkoutHistoryFragment)) {
                throw new FragmentException();
            }
        } else if (35 == screenId) {
            if (!(fragment instanceof ResultsFragment)) {
                throw new FragmentException();
            }
        } else if (37 == screenId) {
            if (!(fragment instanceof PlanWizardFragment)) {
                throw new FragmentException();
            }
        } else if (38 == screenId) {
            if (!(fragment instanceof SettingsListFragment)) {
                throw new FragmentException();
            }
        } else {
            // Only 39 reaches the final check; every id outside the 29 listed, for example 0, 5 or
            // 20, throws here whatever the container holds.
            if (39 != screenId) {
                throw new FragmentException();
            }
            if (!(fragment instanceof SplashFragment)) {
                throw new FragmentException();
            }
        }
        // The existing instance is returned as is; its arguments and state are not touched here.
        return fragment;
    }

    /**
     * Falls back to android.R.id.content when the fragment container is empty, and returns null
     * when both are empty; unlike findFragment, it never throws and does not check the class.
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
        // The ids are distinct, so the order of these checks does not change the result; the set
        // of ids matches findFragment's, which keeps reuse and creation in step.
        if (4 == screenId) {
            return new BackupSettingsFragment();
        }
        if (6 == screenId) {
            return new TtsSettingsFragment();
        }
        if (16 == screenId) {
            return new SoundSettingsFragment();
        }
        if (7 == screenId) {
            return new ExercisesSettingsFragment();
        }
        if (8 == screenId) {
            return new AlarmSettingsFragment();
        }
        if (17 == screenId) {
            return new GeneralSettingsFragment();
        }
        if (10 == screenId) {
            return new AboutFragment();
        }
        if (19 == screenId) {
            // Uses the same isLegacyFlagUnset test as findFragment, so with the flag unchanged,
            // the WorkoutMainFragment or WorkoutSecondaryFragment made here is accepted for id 19
            // on the next lookup.
            return AudioPrefs.isLegacyFlagUnset(hostActivity) ? new WorkoutMainFragment() : new WorkoutSecondaryFragment();
        }
        if (12 == screenId) {
            return new ProfileFragment();
        }
        if (32 == screenId) {
            return new StatisticsFragment();
        }
        if (33 == screenId) {
            return new StatisticsDetailFragment();
        }
        if (14 == screenId) {
            return new app.workout.plan.WorkoutPlanFragment();
        }
        if (15 == screenId) {
            return new ScheduledTask();
        }
        if (18 == screenId) {
            return new HelpFragment();
        }
        if (21 == screenId) {
            return new WorkoutPhotoFragment();
        }
        if (22 == screenId) {
            return new ProgressChartFragment();
        }
        if (23 == screenId) {
            return new PagerFragment();
        }
        if (3 == screenId) {
            return new ReminderSettingsFragment();
        }
        if (24 == screenId) {
            return new ConfigFragment();
        }
        if (27 == screenId) {
            // Id 27 builds the imported app.workout.ui WorkoutPlanFragment, a class distinct from
            // the app.workout.plan one used for id 14.
            return new WorkoutPlanFragment();
        }
        if (13 == screenId) {
            return new ExerciseOrderFragment();
        }
        if (28 == screenId) {
            return new ExercisesFragment();
        }
        if (29 == screenId) {
            return new ExerciseFragment();
        }
        if (30 == screenId) {
            return new WorkoutListFragment();
        }
        if (34 == screenId) {
            return new WorkoutHistoryFragment();
        }
        if (35 == screenId) {
            return new ResultsFragment();
        }
        if (37 == screenId) {
            return new PlanWizardFragment();
        }
        if (38 == screenId) {
            return new SettingsListFragment();
        }
        if (39 == screenId) {
            return new SplashFragment();
        }
        // ScreenChanger.showFragmentOn catches this and returns false instead of showing anything.
        throw new FragmentStateException();
    }
}
