package loader;

import android.content.Context;

/**
 * Loads a JSON document from a URL or asset as text.
 */
public class JsonDownloadTask extends LoadTask
{
    public JsonDownloadTask(UrlSource source, LoadCallback callback, Context context)
    {
        super(source, callback, context);
    }
}
