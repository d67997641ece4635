/*
 * Loads audio entries on a background thread and reports them once. doInBackground scans internal
 * then external media with the filter and prepends pendingItems; onPostExecute passes the same
 * lists to every listener, dismisses any progress dialog, and releases listeners and context. Add
 * listeners and pending items before execute, because afterwards listeners is null.
 */
package com.drabedex.utils.ringtone;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.drabedex.utils.audio.SongInfo;
import com.drabedex.utils.ringtone.model.SoundInfo;

import java.util.ArrayList;
import java.util.List;

public final class RingtoneLoadTask extends AsyncTask<Void, Void, Void>
{
  private Context context;
  private SoundInfo filter;
  private List<RingtoneLoadListener> listeners;
  private ProgressDialog progressDialog;
  private boolean showProgress;

  private List<SongInfo> items;
  private List<String> paths;
  public List<SongInfo> pendingItems;

  @Override
  protected final void onPostExecute(Void result)
  {
    super.onPostExecute(result);
    // Listeners receive the task's own lists, not copies, so they all see the same objects.
    if (this.listeners != null)
      for (int i = 0; i < this.listeners.size(); ++i)
        this.listeners.get(i).onLoaded(this.items, this.paths);
 
    try
    {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
        this.progressDialog.dismiss();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Clearing and nulling listeners and context after delivery stops the finished task from
    // holding the Context.
    if (this.listeners != null)
      this.listeners.clear();
    this.listeners = null;
    this.context = null;
  }

  public RingtoneLoadTask(SoundInfo filter, Context context)
  {
    this.context = context;
    this.filter = filter;
    this.paths = new ArrayList();
    this.items = new ArrayList();
    this.listeners = new ArrayList();
    this.pendingItems = new ArrayList();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    if (this.showProgress)
    {
      this.progressDialog = new ProgressDialog(this.context);
      this.progressDialog.setMessage("Getting ringtones...");
      this.progressDialog.show();
    }
  }

  public final void addListener(RingtoneLoadListener listener)
  {
    this.listeners.add(listener);
  }

  @Override
  protected final Void doInBackground(Void[] params)
  {
    MediaScanner.scanInto(this.items, this.paths, this.filter, MediaStore.Audio.Media.INTERNAL_CONTENT_URI, this.context);
    MediaScanner.scanInto(this.items, this.paths, this.filter, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this.context);
	  
    // Inserting at 0 from the last index backwards keeps their order: pending [A, B] ends up as
    // [A, B, scanned...].
    if (pendingItems.size() > 0)
      for (int i = -1 + pendingItems.size(); i >= 0; i--)
        items.add(0, pendingItems.get(i));

    return null;
  }
}
