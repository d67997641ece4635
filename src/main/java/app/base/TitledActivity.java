/*
 * Fixes the layout and subtitle for activities built on MainActivity, so its subclasses supply
 * neither.
 */
package app.base;

import android.content.Context;

import app.res.ids.LayoutIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;

public abstract class TitledActivity extends MainActivity {
    @Override
    public final int getLayoutId() {
        return LayoutIds.j6q_ipyjvfrn_wiqw_nujyju;
    }

    @Override
    public final String getSubtitle(Context ctx) {
        return StringResolver.getString(StringKeys.bplymaNbmb_TzltmcAwnqinuy, ctx);
    }
}
