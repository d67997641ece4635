/*
 * Caches the secondary analytics tracker, fetching it from the application on the first request
 * and reusing it after that. It also carries public session timing fields.
 */
package com.drabedex.a6w.application.analytics;

import android.content.Context;

import com.drabedex.a6w.application.A6wApplication;
import com.google.android.gms.analytics.Tracker;

public final class TrackerHolder
{
  private Tracker tracker;
  public long startTime = -1;
  public boolean sessionActive = false;

  public Context context ;
  public TrackerHolder(Context context) {
    this.context = context;
  }

  public final Tracker getSecondaryTracker()
  {
    if (tracker == null)
    {
      tracker = A6wApplication.getInstance().getTracker(A6wApplication.TrackerId.SECOND_TRACKER);
    }
    return tracker;
  }
}
