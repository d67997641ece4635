// Stand-in for the material-stepper library's VerificationError (not served by Maven Central): the answer of a step
// that may not be left yet. Only the members the plan wizard's steps use.
package com.stepstone.stepper;

public class VerificationError {
	public final String message;
	public final int code;

	public VerificationError(String message, int code) {
		this.message = message;
		this.code = code;
	}
}
