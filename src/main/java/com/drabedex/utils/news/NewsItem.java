/*
 * Holds one news entry read from a JSON object, with package filters deciding which apps may show
 * it and a per-item read state kept in shared preferences. The JSON constructor chains to the
 * default one, overwrites fields from required keys, fills optional ones only when present, and
 * turns any failure into ItemParseException.
 */
package com.drabedex.utils.news;

import android.content.Context;

import com.drabedex.utils.news.data.NewsKeys;
import com.drabedex.utils.news.error.ItemParseException;

import org.json.JSONObject;

public final class NewsItem
{
  public NewsLinkType linkType;
  public long newsId;
  public String title;
  public NewsActionType actionType;
  public String text;
  public String linkText;
  public String linkUrl;
  public String imageUrl;
  public String[] includePackages;
  public String[] excludePackages;
  public int targetVersion;
  public int priority;
  public long timestamp;

  /**
   * Empty package arrays make isVisibleTo return true for every app; timestamp and targetVersion
   * start at 0.
   */
  public NewsItem()
  {
    this.targetVersion = 0;
    this.includePackages = new String[0];
    this.excludePackages = new String[0];
    this.timestamp = 0L;
    this.targetVersion = 0;
  }

  @Override
  public final String toString()
  {
    return "News id: " + this.newsId + ", title: " + this.title;
  }
  
  public NewsItem(JSONObject paramJSONObject)
    throws ItemParseException
  {
    this();
    try
    {
      // Id, type, priority, title and message are required: a missing key or wrong type makes the
      // getter throw, which the catch below wraps. Priority is read from keySdkVersion and
      // targetVersion from keyRetry.
      this.newsId = paramJSONObject.getInt(NewsKeys.keyId);
      this.actionType = NewsActionType.fromCode(paramJSONObject.getInt(NewsKeys.keyType));
      this.priority = paramJSONObject.getInt(NewsKeys.keySdkVersion);
      this.title = paramJSONObject.getString(NewsKeys.keyTitle);
      this.text = paramJSONObject.getString(NewsKeys.keyMessage);
      if (paramJSONObject.has(NewsKeys.keyRetry))
        this.targetVersion = paramJSONObject.getInt(NewsKeys.keyRetry);
      if (paramJSONObject.has(NewsKeys.keyApps))
        this.includePackages = paramJSONObject.getString(NewsKeys.keyApps).split("#");
      if (paramJSONObject.has(NewsKeys.keyExcludedApps))
        this.excludePackages = paramJSONObject.getString(NewsKeys.keyExcludedApps).split("#");
      if (paramJSONObject.has(NewsKeys.keyTimeValid))
        this.timestamp = paramJSONObject.getLong(NewsKeys.keyTimeValid);
      if (paramJSONObject.has(NewsKeys.keyImage))
        this.imageUrl = paramJSONObject.getString(NewsKeys.keyImage);
      if (paramJSONObject.has(NewsKeys.keyLink))
      {
        this.linkUrl = paramJSONObject.getString(NewsKeys.keyLink);
        // linkType is only read when a link exists, and in that case its key is required.
        this.linkType = NewsLinkType.fromCode(paramJSONObject.getInt(NewsKeys.keyLinkType));
        if (paramJSONObject.has(NewsKeys.keyYesButtonText))
          this.linkText = paramJSONObject.getString(NewsKeys.keyYesButtonText);
      }
      return;
    }
    catch (Exception e)
    {
      throw new ItemParseException(e);
    }
  }

  public final boolean isVisibleTo(Context paramContext)
  {
    boolean bool = true;
    String str = paramContext.getPackageName();

    // A non-empty include list decides alone: the app is shown only if its package is listed, and
    // the exclude list is not consulted.
    if ((this.includePackages != null) && (this.includePackages.length != 0))
    {
      bool = false;

      int size = this.includePackages.length;

      for (int i = 0; i < size; i++)
        if (str.equals(this.includePackages[i]))
          return true;

      return bool;
    }
    if ((this.excludePackages != null) && (this.excludePackages.length != 0))
    {
      int size = this.excludePackages.length;

      for (int i = 0; i < size; i++)
        if (str.equals(this.excludePackages[i]))
          return false;
    }
    return bool;
  }

  public final int loadReadState(Context paramContext)
  {
    // Mode 0 is Context.MODE_PRIVATE; id 42 reads key "st_42" from the file "cxnews" and yields 0
    // if nothing was stored.
    return paramContext.getSharedPreferences("cxnews", 0).getInt("st_" + this.newsId, 0);
  }
}
