/*
 * Drives screen navigation on top of BaseFragmentChanger, and every show call funnels into
 * showFragmentOn. That method writes the new screen id to d_2.i after copying its old value to
 * d_2.j, switches fullscreen on only for screen 19 and notifies a PlaybackCallback host. It then
 * either keeps the matching fragment already in the container or creates one through
 * FragmentFactory and hands it to showFragmentLater. The inherited stack is also edited directly
 * by pushFragment and clearHistory.
 */
package app.navigation2;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.base2.BaseHelper;
import app.callback.PlaybackCallback;
import app.prefs.SettingsHelper;
import tracking.TitleProvider;
import app.workout.task.WorkoutTaskFragment;
import app.workout.ui.WorkoutPhotoFragment;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.fragment.errors.FragmentException;
import com.drabedex.a6w.fragment.errors.FragmentStateException;
import com.drabedex.android.app.BaseFragmentChanger;
import com.google.android.play.core.appupdate.d_2;

public final class ScreenChanger extends BaseFragmentChanger {
    public final void showFragmentById(int screenId) {
        // Passes a fresh empty Bundle and, through showFragment, addToStack true; the boolean
        // result is dropped.
        showFragment(screenId, new Bundle());
    }

    public final void showScreen(int screenId) {
        showFragmentById(screenId);
    }

    /**
     * Drops the back stack, so back cannot return to the screens shown before.
     */
    public final void clearHistory() {
        this.stack.clear();
    }

    public static void setFullscreen(boolean fullscreen, FragmentActivity hostActivity) {
        if (fullscreen) {
            // The action bar is hidden only on small screens or when d_2.i equals 33, and only if
            // the host is an AppCompatActivity that has an action bar.
            if ((SettingsHelper.isSmallScreen(hostActivity) || d_2.i == 33) && (hostActivity instanceof AppCompatActivity)) {
                AppCompatActivity appActivity = (AppCompatActivity) hostActivity;
                if (appActivity.getSupportActionBar() != null) {
                    appActivity.getSupportActionBar().hide();
                }
            }
            // Window flags change only when the "abn" preference is true; it defaults to false, so
            // by default, fullscreen just hides the action bar and leaves the window as it was.
            if (PreferenceManager.getDefaultSharedPreferences(hostActivity).getBoolean("abn", false)) {
                // One is always set while the other is cleared, so the two never apply together.
                hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                return;
            }
            return;
        }
        if (hostActivity instanceof AppCompatActivity && ((AppCompatActivity) hostActivity).getSupportActionBar() != null) {
            ((AppCompatActivity) hostActivity).getSupportActionBar().show();
        }
        // Leaving fullscreen shows the action bar when present and forces the non-fullscreen flag,
        // whatever "abn" holds.
        hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final void onFragmentShown(Fragment fragment) {
        TitleProvider titleProvider;
        if (fragment == null || !(fragment instanceof TitleProvider)) {
            return;
        }
        titleProvider = (TitleProvider) fragment;
        fragment.getActivity();
        AppCompatActivity activity = this.activity;
        if (activity == null || activity.getResources() == null) {
            return;
        }
        // Any exception from getSubtitle is printed and swallowed, so a failing provider never
        // interrupts showing the fragment; a null subtitle is skipped.
        try {
            String subtitle = titleProvider.getSubtitle(activity);
            if (subtitle != null) {
                d_2.O(subtitle + " - Show()");
                d_2.O(subtitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pushFragment() {
        try {
            FragmentFactory fragmentFactory = A6wApplication.instance.localeStrings.navigation.fragmentFactory;
            ActivityChanger activityChanger = (ActivityChanger) this.host;
            fragmentFactory.getClass();
            // A throwaway instance of screen 27 is built only to read its class; the entry goes on
            // the stack with null extra fields, and nothing is shown now.
            Class fragmentClass = FragmentFactory.createFragment(27, activityChanger.owner).getClass();
            this.stack.push(new BaseFragmentChanger.StackEntry(fragmentClass, null, null));
        } catch (FragmentStateException e) {
            e.printStackTrace();
        }
    }

    public final void showWithParams(WorkoutTaskFragment.ModeState modeState) {
        Bundle bundle = new Bundle();
        // The mode state travels under ARG_FRAGMENT_PARAMS with ARG_FRAGMENT_PUT_ON_STACK set
        // true, for screen 19, the one shown fullscreen.
        bundle.putSerializable("ARG_FRAGMENT_PARAMS", modeState);
        bundle.putBoolean("ARG_FRAGMENT_PUT_ON_STACK", true);
        showFragment(19, bundle);
    }

    public final boolean showFragment(int screenId, Bundle bundle) {
        return showFragmentOn(screenId, this.fragmentManager, this.activity, true, bundle);
    }

    public final boolean showFragmentOn(int screenId, FragmentManager fragmentManager, FragmentActivity hostActivity, boolean addToStack, Bundle bundle) {
        FragmentFactory fragmentFactory = A6wApplication.instance.localeStrings.navigation.fragmentFactory;
        d_2.j = d_2.i;
        d_2.i = screenId;
        // Example: screenId 19 turns fullscreen on, while 27 or any other id turns it off.
        setFullscreen(screenId == 19, hostActivity);
        // d_2.i now equals screenId, so a non-19 screen calls notifyChanged, while 19 calls
        // notifyReset only on small screens and nothing otherwise.
        if (!(d_2.i == 19)) {
            if (hostActivity instanceof PlaybackCallback) {
                ((PlaybackCallback) hostActivity).notifyChanged();
            }
        } else if (SettingsHelper.isSmallScreen(hostActivity)) {
            if (hostActivity instanceof PlaybackCallback) {
                ((PlaybackCallback) hostActivity).notifyReset();
            }
        }
        try {
            fragmentFactory.getClass();
            Fragment fragment = FragmentFactory.findFragment(screenId, fragmentManager, hostActivity);
            if (bundle != null) {
                if (fragment instanceof WorkoutTaskFragment) {
                    WorkoutTaskFragment workoutTaskFragment = (WorkoutTaskFragment) fragment;
                } else if (fragment instanceof WorkoutPhotoFragment) {
                    WorkoutPhotoFragment workoutPhotoFragment = (WorkoutPhotoFragment) fragment;
                }
            }
            // A matching fragment already showing counts as success without calling
            // showFragmentLater, so no transaction runs and addToStack has no effect on this path.
            return true;
        } catch (FragmentException notFound) {
            try {
                fragmentFactory.getClass();
                // Example: id 20 is in neither table, so findFragment throws
                // FragmentException, createFragment then throws FragmentStateException,
                // and the method returns false.
                showFragmentLater(fragmentManager, FragmentFactory.createFragment(screenId, hostActivity), bundle, addToStack);
                return true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (FragmentStateException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public ScreenChanger(Bundle bundle, BaseHelper baseHelper) {
        super(baseHelper, null, bundle);
    }

    public ScreenChanger(BaseHelper baseHelper, ScreenChanger parent, Bundle bundle) {
        // Chained to a parent changer, as done for a fragment helper inside an activity.
        super(baseHelper, parent, bundle);
    }
}
