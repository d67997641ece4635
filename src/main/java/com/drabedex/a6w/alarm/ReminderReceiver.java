/*
 * Receives reminder broadcasts and routes them to ActionHandler. On Android M and later it handles
 * the intent in a background task kept alive by goAsync. On older versions it redirects the intent
 * to the component the subclass returns from getReceiverClass and starts it as a wakeful service.
 */
package com.drabedex.a6w.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import androidx.legacy.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

public abstract class ReminderReceiver extends WakefulBroadcastReceiver
{
  protected abstract Class<?> getReceiverClass();

  @Override
  public void onReceive(final Context context, final Intent intent)
  {
    // Intents with a null or empty action are ignored.
    if (intent != null && !TextUtils.isEmpty(intent.getAction()))
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

          // goAsync keeps the broadcast alive after onReceive returns, and finish is called after
          // handleAction completes. The handler is non-wakeful because no wake lock was taken on
          // this path.
          final PendingResult asyncResult = goAsync();

          new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params)
            {
              new ActionHandler(false).handleAction(intent.getAction(), intent, context);
              asyncResult.finish();
              return null;
            }
          }.execute();
        }
      else
        {
          // startWakefulService holds a wake lock until completeWakefulIntent is called for this
          // intent, which a wakeful ActionHandler does.
          intent.setClass(context, getReceiverClass());
          startWakefulService(context, intent);
        }
    }
  }
}
