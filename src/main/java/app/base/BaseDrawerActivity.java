/*
 * Drawer activity with a fixed layout and subtitle that, on each resume, sets the drawer state
 * from d_2.i before the superclass resume runs.
 */
package app.base;

import android.content.Context;

import app.navigation2.ActivityChanger;
import app.res.StringResolver;
import app.res.ids.LayoutIds;
import app.res.ids.StringKeys;
import app.prefs.SettingsHelper;

import com.google.android.play.core.appupdate.d_2;

public abstract class BaseDrawerActivity extends MainActivity
{
	@Override
	public final int getLayoutId()
	{
		return LayoutIds.j6q_ipyjvfrn_wiqw_jbwaj;
	}

	@Override
	public final String getSubtitle(Context context)
	{
		return StringResolver.getString(StringKeys.bplymaNbmb_PgyvmApncdvyz, context);
	}

	@Override
	public final void onResume()
	{
		// Every value except 19 unlocks the drawer and restores its indicator; 21 with the legacy
		// flag set also shows screen 21.
		if(d_2.i != 19)
			notifyChanged();

		if(d_2.i == 21 && SettingsHelper.isLegacyFlagSet(this))
			helper.screenChanger.showScreen(21);

		super.onResume();
	}

}
