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
   * Empty package lists by default make the item visible to every package.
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
  
  /**
   * newsId, actionType, priority, title and text are required. Any missing or mistyped field is
   * rethrown as ItemParseException.
   */
  public NewsItem(JSONObject paramJSONObject)
    throws ItemParseException
  {
    this();
    try
    {
      this.newsId = paramJSONObject.getInt(NewsKeys.newsId);
      this.actionType = NewsActionType.fromCode(paramJSONObject.getInt(NewsKeys.actionType));
      this.priority = paramJSONObject.getInt(NewsKeys.priority);
      this.title = paramJSONObject.getString(NewsKeys.title);
      this.text = paramJSONObject.getString(NewsKeys.text);
      if (paramJSONObject.has(NewsKeys.targetVersion))
        this.targetVersion = paramJSONObject.getInt(NewsKeys.targetVersion);
      if (paramJSONObject.has(NewsKeys.includePackages))
        this.includePackages = paramJSONObject.getString(NewsKeys.includePackages).split("#");
      if (paramJSONObject.has(NewsKeys.excludePackages))
        this.excludePackages = paramJSONObject.getString(NewsKeys.excludePackages).split("#");
      if (paramJSONObject.has(NewsKeys.timestamp))
        this.timestamp = paramJSONObject.getLong(NewsKeys.timestamp);
      if (paramJSONObject.has(NewsKeys.imageUrl))
        this.imageUrl = paramJSONObject.getString(NewsKeys.imageUrl);
      // linkType is required only when linkUrl exists; linkText stays optional.
      if (paramJSONObject.has(NewsKeys.linkUrl))
      {
        this.linkUrl = paramJSONObject.getString(NewsKeys.linkUrl);
        this.linkType = NewsLinkType.fromCode(paramJSONObject.getInt(NewsKeys.linkType));
        if (paramJSONObject.has(NewsKeys.linkText))
          this.linkText = paramJSONObject.getString(NewsKeys.linkText);
      }
      return;
    }
    catch (Exception e)
    {
      throw new ItemParseException(e);
    }
  }

  /**
   * A non-empty include list decides alone. The exclude list is consulted only when the include
   * list is empty.
   */
  public final boolean isVisibleTo(Context paramContext)
  {
    boolean bool = true;
    String str = paramContext.getPackageName();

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

  /**
   * Returns 0 if no state was stored for this newsId in private "cxnews" preferences.
   */
  public final int loadReadState(Context paramContext)
  {
    return paramContext.getSharedPreferences("cxnews", 0).getInt("st_" + this.newsId, 0);
  }
}
