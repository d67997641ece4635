/*
 * Drives navigation in the main fragment container by integer screen index. showFragmentInternal
 * records the index in FragmentIndex, sets fullscreen mode and pauses or resumes the hosting
 * Lifecycle. It then keeps the visible fragment if its class already matches the index, or else
 * builds one with the configured FragmentFactory and passes it to the base class's showFragment.
 * After a change, onFragmentChanged re-syncs FragmentIndex from the new fragment's ScreenId
 * annotation and may force portrait orientation, and onFragmentShown logs a SHOW analytics event.
 * The public show methods differ in index, arguments and back-stack use.
 */
package com.drabedex.a6w.fragment.navigation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.WindowManager;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.application.analytics.TextProvider;
import com.drabedex.a6w.fragment.AboutFragment;
import com.drabedex.a6w.fragment.PhoneSupportFragment;
import com.drabedex.a6w.fragment.ProgressFragment;
import com.drabedex.a6w.fragment.TitledFragment;
import com.drabedex.a6w.fragment.WorkoutHistoryFragment;
import com.drabedex.a6w.fragment.WorkoutListFragment;
import com.drabedex.a6w.fragment.WorkoutProgressFragment;
import com.drabedex.a6w.fragment.countdown.CountdownFragment;
import com.drabedex.a6w.fragment.countdown.CountdownSoundFragment;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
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
import com.drabedex.a6w.fragment.errors.FragmentException;
import com.drabedex.a6w.fragment.errors.FragmentStateException;
import com.drabedex.a6w.fragment.exercises.detail.ExerciseDetailFragment;
import com.drabedex.a6w.fragment.exercises.list.ExercisesFragment;
import com.drabedex.a6w.helpers.TitleFragment;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.FragmentHelper;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.app.a.ViewLabel;
import com.drabedex.android.callbacks.Lifecycle;

import java.io.Serializable;

public final class MainFragmentChanger extends BaseFragmentChanger {
    /**
     * Entering fullscreen depends on preferences: the action bar is hidden only when isAbmEnabled
     * holds or the current index is 33, and the window flags change only when isAbnEnabled holds.
     * Leaving fullscreen ignores the preferences and always shows the action bar and forces
     * non-fullscreen flags. Because index 33 is read from FragmentIndex, the index must be set
     * before this is called.
     */
    public static void setFullscreen(boolean fullscreen, FragmentActivity activity) {
        if (fullscreen) {
            // The instanceof and null checks stop the call from failing on activities without a
            // support action bar.
            if ((AppPreferences.isAbmEnabled(activity) || FragmentIndex.getCurrentIndex() == 33) && (activity instanceof AppCompatActivity) && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().hide();
            }
            if (AppPreferences.isAbnEnabled(activity)) {
                // Both flags change together because FLAG_FORCE_NOT_FULLSCREEN overrides
                // FLAG_FULLSCREEN while it is set.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        } else {
            if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Starts without a previous changer; the activity-scoped AppFragmentChanger constructor uses
     * this one.
     */
    public MainFragmentChanger(FragmentHelper fragmentHelper, Bundle savedState) {
        super(fragmentHelper, savedState);
    }

    /**
     * Chained to the changer passed in, which AppFragmentChanger takes from the host activity's
     * helper when it is built for a fragment.
     */
    public MainFragmentChanger(FragmentHelper fragmentHelper,
                               BaseFragmentChanger previousFragmentChanger,
                               Bundle savedState) {
        super(fragmentHelper, previousFragmentChanger, savedState);
    }

    /**
     * The same container id that showFragmentInternal and FragmentFactory.findCurrentFragment
     * search for the visible fragment.
     */
    @Override
    protected final int getContainerId() {
        return AppResources.Ids.fragmentContainer;
    }

    @Override
    protected final void setAnimations(FragmentTransaction tr) {
        tr.setCustomAnimations(AppResources.Animations.enterAnim, AppResources.Animations.exitAnim);
        tr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    }

    /**
     * Fragments without a ScreenId annotation leave FragmentIndex unchanged, so it keeps whatever
     * showFragmentInternal set. When the feature preference is off, a landscape or
     * sensor-landscape request becomes sensor portrait; other orientations are left alone.
     */
    @Override
    protected final void onFragmentChanged(Fragment oldFragment,
                                           Fragment newFragment,
                                           ViewLabel container) {
        super.onFragmentChanged(oldFragment, newFragment, container);
        ScreenId sid = newFragment.getClass().getAnnotation(ScreenId.class);
        if (sid != null) {
            FragmentIndex.setCurrentIndex(sid.value());
        }

        if (!AppPreferences.isFeatureEnabled(getActivity())) {
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    }

    /**
     * Returns true when the visible fragment is kept or a new one is shown. Returns false when the
     * factory has no fragment for the index or IllegalStateException is thrown. The index is
     * written to FragmentIndex first, so it changes even when false is returned. Example: for
     * index 27 with a WorkoutProgressFragment in the container, it returns true with no
     * transaction. With an AboutFragment there, a new WorkoutProgressFragment is created and
     * shown. Index 5 matches neither a branch nor a factory case, so it returns false.
     */
    private boolean showFragmentInternal(int fragmentId,
                                         FragmentManager fragmentManager,
                                         Context context,
                                         boolean putOnBackstack,
                                         Bundle savedInstanceState) {
        // Fetched from the application config on every call, so the concrete subclass configured
        // there decides what index 15 produces.
        FragmentFactory factory = A6wApplication.getInstance().environment.getConfig().fragmentFactory;
        FragmentIndex.setCurrentIndex(fragmentId);
        // Only index 19 requests fullscreen here. setCurrentIndex must stay above this call
        // because setFullscreen reads the current index. The context must be a FragmentActivity,
        // or the cast throws ClassCastException.
        setFullscreen(fragmentId == 19, (FragmentActivity) context);
        // Leaving the home index pauses a Lifecycle host through onPause2. Returning to it resumes
        // the host only when isAbmEnabled holds. A context that is not a Lifecycle is skipped.
        if (!FragmentIndex.isHomeIndex()) {
            if (context instanceof Lifecycle) {
                ((Lifecycle) context).onPause2();
            }
        } else if (AppPreferences.isAbmEnabled(context) && context instanceof Lifecycle) {
            ((Lifecycle) context).onResume2();
        }
        // The current fragment is reused if it already matches the requested index;
        // otherwise a FragmentException makes a new one get created and shown.
        try {
            Fragment currentFragment = fragmentManager.findFragmentById(AppResources.Ids.fragmentContainer);
            if (currentFragment != null) {
                // Index 19 uses the same music-stream test as FragmentFactory, so after that
                // preference changes the visible countdown screen counts as a mismatch and is
                // rebuilt.
                if (fragmentId == 19) {
                    if (AudioPreferences.isMusicStreamDefault(context)) {
                        // Every check uses isAssignableFrom, so a subclass of the expected
                        // fragment also counts as a match.
                        if (!(CountdownFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                            throw new FragmentException();
                        }
                    } else if (!(CountdownSoundFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 27) {
                    if (!(WorkoutProgressFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 7) {
                    if (!(TrainingSettingsFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 8) {
                    if (!(ReminderSettingsFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 14) {
                    if (!(ScheduleFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 21) {
                    if (!(WorkoutHistoryFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 33) {
                    if (!(TitledGuideFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 4) {
                    if (!(StoragePreferenceFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 6) {
                    if (!(TtsSettingsFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 16) {
                    if (!(SoundFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 17) {
                    if (!(GeneralSettingsFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 10) {
                    if (!(AboutFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 12) {
                    if (!(PhoneSupportFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 32) {
                    if (!(GuideFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 15) {
                    // Index 15 accepts any TitledFragment, since its concrete class comes from the
                    // factory subclass's createDefaultFragment.
                    if (!(TitledFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 18) {
                    if (!(TitleFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 22) {
                    if (!(StatisticsChartFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 23) {
                    if (!(StatisticsPagerFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 3) {
                    if (!(MainSettingsFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 24) {
                    if (!(WorkoutListFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 13) {
                    if (!(ExerciseOrderFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 28) {
                    if (!(ExercisesFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 29) {
                    if (!(ExerciseDetailFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 30) {
                    if (!(WorkoutLevelListFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 34) {
                    if (!(WorkoutPlanHistoryFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 35) {
                    if (!(ResultsFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 36) {
                    if (!(ProgressFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else if (fragmentId == 37) {
                    if (!(WizardFragment.class.isAssignableFrom(currentFragment.getClass()))) {
                        throw new FragmentException();
                    }
                } else {
                    // Indices the factory does not know also reach the catch block, where
                    // createFragment throws FragmentStateException and the method returns false.
                    throw new FragmentException();
                }
            } else {
                // An empty container always leads to creating a fragment.
                throw new FragmentException();
            }
            // Runs only when the visible fragment was kept. showFragmentWithArgs passes its
            // arguments bundle in as savedInstanceState, so any non-null bundle from the public
            // show methods reaches this branch.
            if (savedInstanceState != null) {
                if (currentFragment instanceof WorkoutFragment) {
                    WorkoutFragment.legacyNoop();
                } else if (currentFragment instanceof WorkoutHistoryFragment) {
                    WorkoutHistoryFragment.legacyNoOp();
                }
            }
        } catch (FragmentException ex) {
            try {
                Fragment f = factory.createFragment(fragmentId, context);
                // Passed to the base class with the back-stack choice of the public caller. An
                // IllegalStateException from this call or from createFragment is caught below.
                showFragment(fragmentManager, f, savedInstanceState, putOnBackstack);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (FragmentStateException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    protected final void onFragmentShown(Fragment fragment) {
        super.onFragmentShown(fragment);
        // A new AnalyticsTracker is made for each event, and fragments that do not implement
        // TextProvider are not logged.
        if (fragment != null && fragment instanceof TextProvider) {
            new AnalyticsTracker().logAction(getActivity(),
                    (TextProvider) fragment,
                    AnalyticsTracker.LifecycleEvent.SHOW);
        }
    }

    /**
     * Uses an empty, non-null Bundle and always adds the change to the back stack.
     */
    public final boolean showFragment(int fragmentId) {
        return showFragmentWithArgs(fragmentId, new Bundle());
    }

    /**
     * Builds a throwaway fragment for index 27 only to get its class, WorkoutProgressFragment, and
     * pushes that class through the base class's pushFragment. A FragmentStateException is
     * printed, not rethrown.
     */
    public final void hasParent() {
        try {
            pushFragment(A6wApplication.getInstance().environment.getConfig().fragmentFactory.createFragment(27, TtsSettingsFragment.getAppContext()).getClass());
        } catch (FragmentStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The params object must implement Serializable or the cast throws ClassCastException. It is
     * stored under ARG_FRAGMENT_PARAMS and sent to index 19, the fullscreen countdown screen.
     */
    public final boolean showFragmentWithParams(Object workoutParams) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_FRAGMENT_PARAMS", (Serializable) workoutParams);
        bundle.putBoolean("ARG_FRAGMENT_PUT_ON_STACK", true);
        return showFragmentWithArgs(19, bundle);
    }

    /**
     * The args bundle becomes showFragmentInternal's savedInstanceState, and the change always
     * goes on the back stack.
     */
    public final boolean showFragmentWithArgs(int fragmentId, Bundle args) {
        return showFragmentInternal(fragmentId, fragmentManager, getActivity(), true, args);
    }

    /**
     * Shows index 21 with putOnBackstack false, unlike the other public show methods.
     */
    public final boolean replaceFragment(Bundle args) {
        return showFragmentInternal(21, fragmentManager, getActivity(), false, args);
    }
}
