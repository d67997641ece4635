// Stand-in for the material-stepper library's Step (not served by Maven Central): one page of a StepperLayout,
// asked to verify itself before the stepper moves on. Only the members the plan wizard's steps implement.
package com.stepstone.stepper;

public interface Step {
	/** Null lets the stepper go on; an error keeps it on this step. */
	VerificationError validate();

	void onStepShown();

	void onStepHidden();
}
