/*
 * Provider whose getters return fixed resource ids, a constant and one shared AdRequestHolder. The
 * context passed in is not kept, and destroy has nothing to release.
 */
package app.theme2;

import android.content.Context;

import dialog.AdRequestHolder;
import app.res.ids.DrawableIds;
import res.StyleIds;
import app.settings.Provider;

public final class ThemeProvider implements Provider
{
    public ThemeProvider(Context context)
    {
        context = context.getApplicationContext();
    }

    @Override
    public void destroy() {

    }

    @Override
    public final AdRequestHolder getTheme()
    {
        // Created on the first call and returned on every later call from any ThemeProvider.
        if (AdRequestHolder.instance == null) {
            AdRequestHolder.instance = new AdRequestHolder();
        }
        return AdRequestHolder.instance;
    }

    @Override
    public final int getWidth()
    {
        return DrawableIds.j6q_tvlit_jxrd_qcrg_jnhlgomjmn_1;
    }

    @Override
    public final int getHeight()
    {
        return DrawableIds.j6q_tvlit_jxrd_qcrg_jnhlgomjmn_2;
    }

    @Override
    public final int getPadding()
    {
        return StyleIds.a6w_light;
    }

    @Override
    public final int getMargin()
    {
        return 0x0c000000;
    }

}
