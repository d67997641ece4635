// Stand-in for the material-stepper library's StepperLayout (com.stepstone.stepper:material-stepper, not served by
// Maven Central): a frame that holds the wizard's step adapter, its current step and its listener. Only the members
// the plan wizard (app.ui.tuning.PlanWizardFragment) uses.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import stepadapter.FragmentStepAdapter;

public class StepperLayout extends FrameLayout {

	/** The wizard's callbacks; Q is the completion of the last step, the others are step events it ignores. */
	public interface f_2 {
		void I();

		void Q();

		void U();

		void a();

		void h();

		void t();
	}

	/** Index of the current step. */
	public int B;
	public FragmentStepAdapter adapter;
	public f_2 listener;

	public StepperLayout(Context context) {
		super(context);
	}

	public StepperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(FragmentStepAdapter adapter) {
		this.adapter = adapter;
	}

	public void setListener(f_2 listener) {
		this.listener = listener;
	}
}
