/*
 * Base fragment that logs lifecycle events to an AnalyticsTracker, forwards playback notifications
 * to its activity, and on resume stops or releases playback according to screen types set by
 * subclasses. Its ActivityChanger presenter is created lazily and, after view creation, decides
 * whether to switch screens.
 */
package ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import app.base.BaseActivity2;
import app.callback.PlaybackCallback;
import app.media2.PlaybackControl;
import app.navigation2.ActivityChanger;
import app.prefs.SettingsHelper;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.workout.ui.SplashFragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.HashSet;

import app.res.StringResolver;

import screens.ExtendedActivity;

import tracking.AnalyticsTracker;
import tracking.TitleProvider;

public class BaseFragment<Param, Result> extends app.base2.BaseFragment<Param, Result, ActivityChanger> implements PlaybackCallback, TitleProvider
{
   public AnalyticsTracker tracker;
   public HashSet<ScreenType> screenTypes = new HashSet<>();

   @Override
   public final void notifyChanged()
   {
      Activity activity = getActivity();
      if (activity == null)
         return;

      // Forwards only when the host activity implements PlaybackCallback; otherwise the
      // notification is dropped.
      if (activity instanceof PlaybackCallback)
         ((PlaybackCallback) activity).notifyChanged();
   }

   @Override
   public final void notifyReset()
   {
      Activity activity = getActivity();
      if (activity == null)
         return;

      if (activity instanceof PlaybackCallback)
         ((PlaybackCallback) activity).notifyReset();
   }

   @Override
   public final ActivityChanger createHelper(Bundle savedInstanceState)
   {
      return new ActivityChanger(this, lifecycle, (BaseActivity2) getActivity(), savedInstanceState);
   }

   public final ActivityChanger getPresenter()
   {
      // When requested before createHelper has run, the helper is built with a null bundle, so no
      // saved state is restored.
      if (helper == null)
         helper = createHelper(null);
      return helper;
   }

   public final boolean isActivityAlive()
   {
      return !(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed());
   }

   public final void setActivityTitle(int resId)
   {
      Activity activity = getActivity();
      if (activity != null)
         activity.setTitle(getTitleText(resId));
   }

   public final void showSnackbar(int duration, String text)
   {
      Activity activity = getActivity();
      if (activity != null)
         Snackbar.make(activity.findViewById(ResourceIds.cxMainCoordinatorLayout), text, duration).show();
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // The tracker is created here, so onPause, onResume and onDestroy rely on onCreate having
      // run first; codes are 2 create, 3 resume, 4 pause, 7 destroy.
      tracker = new AnalyticsTracker(getActivity());
      AnalyticsTracker.logResult(getContext(), this, 2);
   }

   @Override
   public void onDestroy()
   {
      tracker.logResult(getContext(), this, 7);
      super.onDestroy();
   }

   @Override
   public void onPause()
   {
      super.onPause();
      tracker.logResult(getContext(), this, 4);
   }

   @Override
   public void onResume()
   {
      super.onResume();
      tracker.logResult(getContext(), this, 3);
      // On a TV device TABLET triggers release, elsewhere PHONE does; any other non-empty set
      // calls stop, and an empty set does nothing. E.g. setScreenTypes(PHONE) on a TV calls
      // stop(). The activity must implement PlaybackControl whenever the set is non-empty.
      if (SettingsHelper.isTvDevice(getActivity()))
      {
         if (screenTypes.contains(ScreenType.TABLET))
            ((PlaybackControl) getActivity()).release();
         else if (!screenTypes.isEmpty())
            ((PlaybackControl) getActivity()).stop();
      }
      else
      {
         if (screenTypes.contains(ScreenType.PHONE))
            ((PlaybackControl) getActivity()).release();
         else if (!screenTypes.isEmpty())
            ((PlaybackControl) getActivity()).stop();
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);
      if (this instanceof SplashFragment == false)
      {
         ActivityChanger presenter = getPresenter();
         ExtendedActivity activity = null;
         // Only an ExtendedActivity owner can trigger the switch; any other owner leaves activity
         // null so the condition fails.
         if (presenter.owner instanceof ExtendedActivity)
            activity = (ExtendedActivity) presenter.owner;
         // Switches to screen 39 when the flag preference is unset and the activity is ready
         if (PreferenceManager.getDefaultSharedPreferences(presenter.owner).getBoolean(StringResolver.getString(StringKeys.preferenceFlagKey, presenter.owner), false) == false && activity != null && activity.isReady() && com.google.android.play.core.appupdate.d_2.j != 39)
            presenter.screenChanger.showScreen(39);
      }
   }

   @Override
   public final boolean isAlive()
   {
      // True only while the activity is attached, not finishing or destroyed, and the fragment is
      // not being removed.
      return isActivityAlive() && !isRemoving();
   }

   public final String getTitleText(int resId)
   {
      return StringResolver.getString(resId, getActivity());
   }

   public final void setScreenTypes(ScreenType... screenTypes)
   {
      // Replaces the whole set; duplicates collapse, and no arguments clears it, which disables
      // the playback handling in onResume.
      this.screenTypes = new HashSet<>(Arrays.asList(screenTypes));
   }

   @Override
   public String getSubtitle(Context context)
   {
      // No subtitle by default; subclasses override to supply one.
      return null;
   }

   public enum ScreenType
   {
      PHONE,
      TABLET,
      GONE
   }
}
