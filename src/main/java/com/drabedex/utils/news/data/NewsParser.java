/*
 * Turns a JSON document into NewsItem objects, keeping the entries that parse and dropping the
 * rest.
 */
package com.drabedex.utils.news.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.drabedex.utils.news.NewsItem;
import com.drabedex.utils.news.error.ItemParseException;
import com.drabedex.utils.news.error.ListParseException;

public final class NewsParser
{
  public static List<NewsItem> parseNewsList(String text) throws ListParseException
  {
    List<NewsItem> newsList = new ArrayList<NewsItem>();

    try
    {
      JSONObject rootObject = new JSONObject(text);

      JSONArray newsArray = rootObject.getJSONArray(NewsKeys.keyNews);
      for (int i = 0; i < newsArray.length(); i++)
      {
        JSONObject element = newsArray.getJSONObject(i);
        // An ItemParseException drops only that entry; other errors, such as a non-object element,
        // reach the outer catch and fail the whole list.
        try
        {
          NewsItem item = new NewsItem(element);
          newsList.add(item);
        }
        catch (ItemParseException e)
        {
          e.printStackTrace();
        }
      }

      return newsList;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new ListParseException(e);
    }
  }
}
