/*
 * Handler bound to the service's worker looper that catches any Exception thrown while a message
 * is handled, logs it to PlayerLog, standard error and Crashlytics, and keeps the looper
 * processing later messages.
 */
package com.drabedex.utils.audio2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.crashlytics.android.Crashlytics;

final class SafeHandler extends Handler
{
  final RingtonePlayerService service;

  SafeHandler(RingtonePlayerService service, Looper looper, Callback callback)
  {
    super(looper, callback);
    this.service = service;
  }

  @Override
  public final void dispatchMessage(Message msg)
  {
    try
    {
      super.dispatchMessage(msg);
    }
    catch (Exception e)
    {
      PlayerLog.log(e.getMessage(), service);
      e.printStackTrace();
      Crashlytics.logException(e);
    }
  }
}
