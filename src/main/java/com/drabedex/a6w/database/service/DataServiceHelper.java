/*
 * Client of DataService that passes connection results to a listener. Results go through the
 * Handler when settings is enabled and are otherwise held in callbackQueue.
 */
package com.drabedex.a6w.database.service;

import android.content.Context;
import android.os.Handler;

import com.drabedex.a6w.fit.FitResult;
import com.drabedex.a6w.fit.FitResultListener;
import com.drabedex.android.callbacks.Checkable;
import com.drabedex.android.app.intent.IntentManager;
import com.drabedex.database.service.EntryCollection;
import com.drabedex.database.service.Item;
import com.drabedex.database.service.ServiceClient;

public final class DataServiceHelper extends ServiceClient<DataService.IntentBridge>
{
  Checkable     settings;
  IntentManager intentManager;
  /**
   * new Handler() binds to the Looper of the thread that builds this helper, so posted results run
   * on that thread.
   */
  Handler       handler = new Handler();
  EntryCollection callbackQueue = new EntryCollection();
  public FitResultListener listener;

  public DataServiceHelper(Context context, IntentManager intentManager, Checkable settings)
  {
    super(context, DataService.class);
    this.intentManager = intentManager;
    this.settings      = settings;
  }


  /**
   * The listener is read when the task runs rather than when it is queued, so one assigned later
   * still gets the result, and a null listener means the result is dropped.
   */
  protected final void onConnectionChanged(final FitResult result)
  {
    Item task = new Item()
    {
      @Override
      public void run()
      {
        if(listener != null)
        listener.onResult(result);
      }
    };

    // delivered right away when possible, otherwise queued for later
    if(settings.isEnabled())
      handler.post(task);
    else
      callbackQueue.add(task);
  }
}
