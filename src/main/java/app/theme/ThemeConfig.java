/*
 * Provider whose getTheme hands out one shared AdRequestHolder, created on first call, and whose
 * other getters return fixed resource ids or a fixed literal; destroy does nothing.
 */
package app.theme;

import android.content.Context;

import res.StyleIds;
import app.res.ids.DrawableIds;
import app.settings.Provider;
import dialog.AdRequestHolder;

public final class ThemeConfig implements Provider
{
	public ThemeConfig(Context context)
	{
		context.getApplicationContext();
	}

	@Override
	public final void destroy()
	{
	}

	@Override
	public final AdRequestHolder getTheme()
	{
		// Shared instance, created on first use.
		if (AdRequestHolder.instance == null)
		{
			// The holder lives in a static field, so every ThemeConfig returns the same object and
			// it outlives this provider.
			AdRequestHolder.instance = new AdRequestHolder();
		}
		return AdRequestHolder.instance;
	}

	@Override
	public final int getWidth()
	{
		return DrawableIds.j6q_lnwl_ighs_qbnz_vipphrlscc_2;
	}

	@Override
	public final int getHeight()
	{
		return DrawableIds.j6q_lnwl_ighs_qbnz_vipphrlscc_1;
	}

	@Override
	public final int getPadding()
	{
		return StyleIds.a6w_dark;
	}

	@Override
	public final int getMargin()
	{
		return 218103807;
	}
}
