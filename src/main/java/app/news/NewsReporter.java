package app.news;

import android.content.Context;
import android.text.TextUtils;

import com.drabedex.utils.reporting.news.exception.NewsInitializationException;
import com.drabedex.utils.reporting.news.exception.NewsListInitializationException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import loader.LoadCallback;
import news.NewsItem;
import news.NewsListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the fetched news list (news_v2.txt under baseUrl), hands the first item that may be shown to the listener
 * and counts how often each item was shown ("cxnews": "d" last check, "st_" + id shown count).
 */
public final class NewsReporter implements LoadCallback
{
    public WeakReference<Context> contextRef;
    public NewsListener listener;
    public String baseUrl = "https://www.vendor.example/news/";

    public NewsReporter(Context context, NewsListener listener)
    {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.listener = listener;
    }

    public static List<NewsItem> parseNewsList(String text) throws NewsListInitializationException
    {
        List<NewsItem> newsList = new ArrayList<>();
        try
        {
            JSONArray newsArray = new JSONObject(text).getJSONArray("news");
            for (int i = 0; i < newsArray.length(); i++)
            {
                try
                {
                    newsList.add(new NewsItem(newsArray.getJSONObject(i)));
                }
                catch (NewsInitializationException e)
                {
                    e.printStackTrace();
                }
            }
            return newsList;
        }
        catch (Exception e)
        {
            throw new NewsListInitializationException(e);
        }
    }

    /**
     * An item is for this app when its app list is empty or names the app, and the excluded list doesn't.
     */
    public static boolean isForApp(NewsItem item, String packageName)
    {
        if (item.apps.length != 0)
        {
            boolean named = false;
            for (String app : item.apps)
                if (packageName.equals(app))
                    named = true;
            if (!named)
                return false;
        }
        for (String app : item.excludedApps)
            if (packageName.equals(app))
                return false;
        return true;
    }

    @Override
    public final void onResponse(String content)
    {
        Context context = contextRef.get();
        if (context == null)
            return;
        saveLastCheckTime(context);
        if (!TextUtils.isEmpty(content))
        {
            try
            {
                for (NewsItem item : parseNewsList(content.trim()))
                {
                    // Only items for news SDK version 2 with a title, for this app
                    if (item.sdkVersion != 2 || TextUtils.isEmpty(item.title) || !isForApp(item, context.getPackageName()))
                        continue;
                    // Shown until its expiry time, or else while the shown count does not exceed the allowed retries
                    // (retry 0: no limit)
                    boolean canBeShown = item.validTime != 0 ? System.currentTimeMillis() < item.validTime
                            : item.retry == 0 || item.getShownCount(context) <= item.retry;
                    if (canBeShown)
                    {
                        listener.onNews(item);
                        context.getSharedPreferences("cxnews", Context.MODE_PRIVATE).edit()
                                .putInt("st_" + item.id, item.getShownCount(context) + 1).commit();
                        break;
                    }
                }
            }
            catch (NewsListInitializationException e)
            {
                e.printStackTrace();
            }
        }
        listener.onNewsChecked();
    }

    @Override
    public final void onFailure()
    {
        if (contextRef.get() != null)
            saveLastCheckTime(contextRef.get());
        listener.onNewsChecked();
    }

    private static void saveLastCheckTime(Context context)
    {
        context.getSharedPreferences("cxnews", Context.MODE_PRIVATE).edit().putLong("d", System.currentTimeMillis()).commit();
    }
}
