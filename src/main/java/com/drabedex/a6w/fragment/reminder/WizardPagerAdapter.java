/*
 * Supplies the four steps of the reminder wizard. b builds the step fragments in order: reminder
 * list, level, timing, then settings. a fills a fresh builder with a localized string for each
 * position and returns what the builder produces. Both switches cover positions 0 to 3, matching
 * getCount; beyond that, a returns null and b throws.
 */
package com.drabedex.a6w.fragment.reminder;

import android.content.Context;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.stepstone.stepper.c;

public final class WizardPagerAdapter extends com.stepstone.stepper.a.a_2
{
	private Context context;

	public WizardPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Context context)
	{
		super(fragmentManager, context);
		this.context = context;
	}

	@Override
	@NonNull
	public final com.stepstone.stepper.b.a_2 a(@IntRange(from = 0L) int position)
	{
		// Each case creates its own builder from the stored context, so no state carries over
		// between positions.
		com.stepstone.stepper.b.a_2.a_3 builder;
		switch (position)
		{
			case 0:
				builder = new com.stepstone.stepper.b.a_2.a_3(context);
				Context context1 = context;
				builder.a = SystemHelper.getText(AppResources.Strings.hltrmske_teyktqftWopotyfTnwy, context1);
				return builder.a();

			case 1:
				builder = new com.stepstone.stepper.b.a_2.a_3(context);
				Context context2 = context;
				builder.a = SystemHelper.getText(AppResources.Strings.alvcp_xuhal, context2);
				return builder.a();

			case 2:
				builder = new com.stepstone.stepper.b.a_2.a_3(context);
				Context context3 = context;
				builder.a = SystemHelper.getText(AppResources.Strings.ipmc, context3);
				return builder.a();

			case 3:
				builder = new com.stepstone.stepper.b.a_2.a_3(context);
				Context context4 = context;
				builder.a = SystemHelper.getText(AppResources.Strings.re_qiyxubvz_Rvuvckep, context4);
				return builder.a();

			default:
				return null;
		}
	}

	@Override
	public final c b(int position)
	{
		switch (position)
		{
			case 0:
				return new ReminderListFragment();

			case 1:
				return new LevelStepFragment();

			case 2:
				return new ReminderTimingFragment();

			case 3:
				return new ReminderSettingsFragment();

			default:
				throw new IllegalArgumentException("Unsupported position: " + position);
		}
	}

	@Override
	public final int getCount()
	{
		// Must match the cases in a and b; raising the count without adding cases makes b throw
		// for the new position.
		return 4;
	}
}
