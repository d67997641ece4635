// Stand-in for the material-stepper library's AbstractFragmentStepAdapter (not served by Maven Central): supplies
// the steps of a StepperLayout from a fragment manager. Only the members the plan wizard's StepsAdapter uses.
package stepadapter;

import androidx.fragment.app.FragmentManager;

public abstract class FragmentStepAdapter {
	public final FragmentManager fragmentManager;

	public FragmentStepAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract int getCount();
}
