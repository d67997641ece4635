/*
 * Runs the host view's performClick after being posted, but only if the drawable is still active.
 */
package ripple;

public final class PerformClickRunnable implements Runnable {
	public final RippleDrawable drawable;
	
	public PerformClickRunnable(RippleDrawable drawable){
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		if (drawable.isRippleActive()){
			drawable.hostView.performClick();
		}
	}
}
