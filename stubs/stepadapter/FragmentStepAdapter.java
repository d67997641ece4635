// Stand-in for the material-stepper library's AbstractFragmentStepAdapter (not served by Maven Central): supplies
// the step fragments of a StepperLayout and their titles, over a fragment manager. Only the members the plan wizard's StepsAdapter uses.
package stepadapter;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;

import stepmodel.StepModel;

public abstract class FragmentStepAdapter {
	public final FragmentManager fragmentManager;

	public FragmentStepAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract int getCount();

	/** The step fragment of a position; the StepperLayout adds it to its frame. */
	public abstract Step createStep(int position);

	/** The title and icons shown for a position. */
	public abstract StepModel getViewModel(int position);
}
