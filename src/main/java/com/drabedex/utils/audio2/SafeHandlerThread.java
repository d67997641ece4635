/*
 * HandlerThread at background priority whose run catches any Exception escaping the looper and
 * logs it to PlayerLog, standard error and Crashlytics, so the thread ends without an uncaught
 * exception.
 */
package com.drabedex.utils.audio2;

import android.os.HandlerThread;
import android.os.Process;

import com.crashlytics.android.Crashlytics;

@SuppressWarnings("WeakerAccess")
final class SafeHandlerThread extends HandlerThread
{
  final RingtonePlayerService service;

  SafeHandlerThread(RingtonePlayerService service, String name)
  {
    super(name, Process.THREAD_PRIORITY_BACKGROUND);
    this.service = service;
  }

  @Override public final void run()
  {
    try
    {
      super.run();
    }
    catch (Exception e)
    {
      PlayerLog.log(e.getMessage(), service);
      e.printStackTrace();
      Crashlytics.logException(e);
    }
  }
}
