package loader;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Reads a UrlSource off the main thread and hands the text to the callback, or onFailed when it can't be read.
 */
public abstract class LoadTask extends AsyncTask<Void, Void, String>
{
    public final UrlSource source;
    public final LoadCallback callback;
    public final Context context;

    public LoadTask(UrlSource source, LoadCallback callback, Context context)
    {
        this.source = source;
        this.callback = callback;
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... params)
    {
        try
        {
            return source.read(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result)
    {
        if (result == null)
            callback.onFailure();
        else
            callback.onResponse(result);
    }
}
