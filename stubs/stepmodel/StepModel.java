// Stand-in for the material-stepper library's StepViewModel (not served by Maven Central): the title, subtitle,
// end label and navigation icons of one step. Only the members the plan wizard's StepsAdapter uses.
package stepmodel;

public class StepModel {
	public CharSequence title;
	public CharSequence subtitle;
	public CharSequence endLabel;
	public int endIcon;
	public int startIcon;
}
