/*
 * Maps a radio group's two choices onto settings.soundEnabled and then calls restoreSliders. Any
 * other checked id leaves the flag unchanged but still refreshes the sliders.
 */
package app.ui.tuning;

import android.widget.RadioGroup;

import app.res.ids.ResourceIds;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener
{

	public final TuningFragment fragment;

	public RadioChangeListener(TuningFragment fragment1)
	{
		fragment = fragment1;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		if (i == ResourceIds.fvtuzq_uijc_bviabvw)
		{
			fragment.getSettings().settings.soundEnabled = true;
		}
		else
		if(i == ResourceIds.fvtuzq_uijc_beabxz)
			fragment.getSettings().settings.soundEnabled = false;
		fragment.restoreSliders();
	}
}
