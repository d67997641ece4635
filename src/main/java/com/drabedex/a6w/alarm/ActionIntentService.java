/*
 * Handles queued intents on IntentService's worker thread by passing them to an ActionHandler in
 * wakeful mode, which completes the wakeful intent after handling.
 */
package com.drabedex.a6w.alarm;

import android.app.IntentService;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

public class ActionIntentService extends IntentService
{

  public ActionIntentService() {
    super("a6w");
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent)
  {
    if(intent != null && !TextUtils.isEmpty(intent.getAction())) {
      new ActionHandler(true).handleAction(intent.getAction(), intent, getApplicationContext());
    }
    else if(intent != null) {
      ReminderReceiver.completeWakefulIntent(intent);
    }
    else {
      // A null intent gives nothing to complete, so only a logged exception records the case.
      Crashlytics.logException(new NullPointerException("Empty intent - can't completeWakefulIntent"));
    }
  }
}
