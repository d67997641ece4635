/*
 * Concrete ImageManager built from a Context, adding nothing to the base class.
 */
package app.image;

import android.content.Context;

public final class DefaultImageLoader extends ImageManager
{
    public DefaultImageLoader(final Context context) {
        super(context);
    }
}
