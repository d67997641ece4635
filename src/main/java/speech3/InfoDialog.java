/*
 * Adds nothing to DefaultTtsData; it only passes the context on.
 */
package speech3;

import android.content.Context;

import app.tts2.DefaultTtsData;

public final class InfoDialog extends DefaultTtsData
{
    public InfoDialog(Context context)
    {
        super(context);
    }
}
