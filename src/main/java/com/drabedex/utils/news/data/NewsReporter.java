/*
 * Receives fetched news text, parses it, and passes at most one eligible item per fetch to the
 * NewsCallback. Every fetch, successful or failed, records the check time in the cxnews
 * preferences, and getLastCheckTime reads that time back. An item is eligible when its priority is
 * 2, its title is non-empty and isVisibleTo accepts it. It must also be either before its
 * timestamp or within its allowed show count. Each delivery increments a per-item counter stored
 * in the same preferences.
 */
package com.drabedex.utils.news.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.drabedex.download.NewsFetchCallback;
import com.drabedex.utils.news.NewsCallback;
import com.drabedex.utils.news.NewsItem;
import com.drabedex.utils.news.error.ListParseException;

import java.lang.ref.WeakReference;
import java.util.List;

public final class NewsReporter implements NewsFetchCallback
{
  /**
   * Holds the application context rather than the caller's, so an activity passed in is not kept
   * alive.
   */
  public WeakReference<Context> contextRef;
  private NewsCallback listener;
  public String baseUrl;
  public static String newsFileName = "news_v2.txt";

  public NewsReporter(String baseUrl, NewsCallback news, Context context)
  {
    // A trailing slash is added only when missing, so "base" and "base/" give the same value.
    if(baseUrl.endsWith("/"))
      this.baseUrl = baseUrl;
    else
      this.baseUrl = baseUrl + "/";

    this.contextRef = new WeakReference<Context>(context.getApplicationContext());

    this.listener = news;

  }

  @Override
  public final void onNewsFetched(String content)
  {
    if (contextRef == null || contextRef.get() == null)
    {
      Log.w("DrabedexNewsReporting", "Context is null");
      return;
    }

    // The check time is saved before parsing, so empty or unparsable content still counts as a
    // check.
    saveLastCheckTime(contextRef.get());
    if (!TextUtils.isEmpty(content))
    {
      List<NewsItem> parsedList;
      try
      {
        parsedList = NewsParser.parseNewsList(content.trim());
      }
      catch (ListParseException e)
      {
        return;
      }

      new StringBuilder("Fetched news list with size: ").append(parsedList.size());
      for (int i = 0; i < parsedList.size(); i++)
      {
        NewsItem item = parsedList.get(i);
        new StringBuilder("Fetched news: ").append(item.toString());
        boolean isNewsValid = false;

        // Only news for SDK version 2 with a title are valid
        if (item.priority != 2)
        {
          isNewsValid = false;
          new StringBuilder("Invalid SDK version - is: 2, got: ").append(item.priority);
        }
        else if (!TextUtils.isEmpty(item.title))
          isNewsValid = true;

        if (isNewsValid && item.isVisibleTo(contextRef.get()))
        {
          // Shown until its expiry time, or else while the stored count does not exceed the allowed one
          boolean canBeShown=false;
          Context context = contextRef.get();
          // A nonzero timestamp overrides the show count: the item is shown only while the current
          // time in milliseconds is below it.
          if (item.timestamp != 0)
          {
            canBeShown = System.currentTimeMillis() < item.timestamp;
          }
          else
          {
            if (item.targetVersion != 0)
            {
              final int READ_STATE = item.loadReadState(context);
              // Example: with targetVersion 2, a read state of 2 passes and 3 does not; each
              // delivery below stores the read state plus one.
              if (READ_STATE <= item.targetVersion)
              {
                canBeShown = true;
                new StringBuilder("Can retry news: ").append(item.loadReadState(context)).append("/").append(item.targetVersion);
              }
            }
            else if (item.targetVersion == 0)
              canBeShown = true;
          }

          if (canBeShown)
          {
            listener.onNews(item);
            Context appContext = contextRef.get();
            int readState = item.loadReadState(appContext) + 1;
            // commit writes synchronously on this thread; the break then stops the scan, so later
            // items in the list are not considered on this fetch.
            appContext.getSharedPreferences("cxnews", Context.MODE_PRIVATE).edit().putInt("st_" + item.id, readState).commit();
            break;
          }
        }
      }
    }
  }

  @Override
  public final void onFetchError()
  {
    saveLastCheckTime(contextRef.get());
  }

  //<editor-fold defaultstate="collapsed" desc="getLastCheckTime, saveLastCheckTime">
  public static long getLastCheckTime(Context context)
  {
    // Returns 0 when no check time has been saved yet.
    SharedPreferences ss = context.getSharedPreferences("cxnews", Context.MODE_PRIVATE);
    return ss.getLong("d", 0);
  }

  private static void saveLastCheckTime(Context context)
  {
    SharedPreferences ss = context.getSharedPreferences("cxnews", Context.MODE_PRIVATE);
    ss.edit().putLong("d", System.currentTimeMillis()).commit();
  }
  //</editor-fold>
}
