/*
 * Static helpers that send screen views and events to the main Google Analytics tracker and copy
 * screen names into the Crashlytics log. logAction is the lifecycle entry point: it asks a
 * TextProvider for a screen name, logs that name with the event label, and reports a screen view
 * only for SHOW.
 */
package com.drabedex.a6w.application.analytics;

import android.content.Context;

import com.drabedex.a6w.application.A6wApplication;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public final class AnalyticsTracker
{
  public static void trackScreen(String screenName)
  {
    Tracker tracker = getMainTracker();
    // The screen name is set on the tracker itself, so it also stays attached to later hits sent
    // through this tracker.
    tracker.setScreenName(screenName);
    tracker.send(new HitBuilders.ScreenViewBuilder().build());

    Crashlytics.log(screenName);
  }

  public static void trackEvent(String category, String action)
  {
    getMainTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
  }

  public static void trackEventWithLabel(String category, String action, String label)
  {
    getMainTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
  }

  public static void logAction(Context context, TextProvider textProvider, LifecycleEvent event) {
    if (textProvider == null || context == null || context.getResources() == null) return;

    // Exceptions from the provider or from tracking are printed and swallowed, not passed to the
    // caller.
    try {
      String screenName = textProvider.getText2(context);
      if (screenName != null)
      {
        // For example, a CREATE event on screen "Home" logs "Home - Create()".
        Crashlytics.log(screenName + " - " + event.label);
        if (event == LifecycleEvent.SHOW)
        {
          AnalyticsTracker.trackScreen(screenName);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
  }

  public enum LifecycleEvent {

    SHOW("Show()"),
    CREATE("Create()"),
    RESUME("Resume()"),
    PAUSE("Pause()"),
    START("Start()"),
    STOP("Stop()"),
    DESTROY("Destroy()");

    String label ;

    LifecycleEvent(String label) {
      this.label = label;
    }
  }

  public static Tracker getMainTracker()
  {
    return A6wApplication.getInstance().getTracker(A6wApplication.TrackerId.MAIN_TRACKER);
  }
}
