package loader;

import android.content.Context;

/**
 * Loads the text of a URL or asset.
 */
public class StringLoadTask extends LoadTask
{
    public StringLoadTask(UrlSource source, LoadCallback callback, Context context)
    {
        super(source, callback, context);
    }
}
