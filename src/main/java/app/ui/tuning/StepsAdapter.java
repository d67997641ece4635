package app.ui.tuning;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;

import app.res.ids.StringKeys;
import app.res.StringResolver;
import stepadapter.FragmentStepAdapter;
import stepmodel.StepModel;
import stepper.StepperDrawables;

/**
 * Supplies the four wizard steps: type, level, plan shape and reminders. Every step uses the same pair of chevron icons and differs only
 * in its title.
 */
public final class StepsAdapter extends FragmentStepAdapter
{
	public Context context;

	public StepsAdapter(FragmentManager fragmentManager, Context ctx)
	{
		super(fragmentManager);
		context = ctx;
	}

	@Override
	public final int getCount()
	{
		// Must match the cases handled in createStep and getViewModel, since any other index yields null.
		return 4;
	}

	public final Step createStep(int i)
	{
		switch (i)
		{
			case 0:
				return new ChoiceFragment();

			case 1:
				return new LevelsFragment();

			case 2:
				return new TuningFragment();

			case 3:
				return new ReminderSettingsFragment();

			default:
				return null;
		}
	}

	@Override
	public final StepModel getViewModel(int i)
	{
		StepModel step = null;
		switch (i)
		{
			case 0:
				step = buildStep(StepperDrawables.ms_ic_chevron_end, StepperDrawables.ms_ic_chevron_start, StringResolver.get(StringKeys.brnnqalt_bvtqmqanWilsbzuTvnt, context));
				break;

			case 1:
				step = buildStep(StepperDrawables.ms_ic_chevron_end, StepperDrawables.ms_ic_chevron_start, StringResolver.get(StringKeys.urpyt_yjtic, context));
				break;

			case 2:
				step = buildStep(StepperDrawables.ms_ic_chevron_end, StepperDrawables.ms_ic_chevron_start, StringResolver.get(StringKeys.cvgy, context));
				break;

			case 3:
				step = buildStep(StepperDrawables.ms_ic_chevron_end, StepperDrawables.ms_ic_chevron_start, StringResolver.get(StringKeys.lk_mmgyjndq_Rouqwqyl, context));
				break;

			default:
				step = null;
				break;
		}
		return step;
	}

	/**
	 * Only the title and the two icons are set; the end label and subtitle stay null.
	 */
	private static StepModel buildStep(int rightIcon, int leftIcon, String title)
	{
		StepModel model = new StepModel();
		model.title = title;
		model.endLabel = null;
		model.subtitle = null;
		model.endIcon = rightIcon;
		model.startIcon = leftIcon;
		return model;
	}
}
