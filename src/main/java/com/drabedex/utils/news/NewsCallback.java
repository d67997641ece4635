/*
 * Callback with one method, onNews, which is handed a single NewsItem.
 */
package com.drabedex.utils.news;

public abstract interface NewsCallback
{
  public abstract void onNews(NewsItem paramNewsItem);
}
