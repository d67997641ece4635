/*
 * Runs the host's performLongClick if still active and stores whether it was handled, so
 * startRipple skips the click.
 */
package ripple;

public final class PerformLongClickRunnable implements Runnable {
	public final RippleDrawable drawable;

	public PerformLongClickRunnable(RippleDrawable drawable){
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		if (drawable.isRippleActive()) drawable.longClickHandled = drawable.hostView.performLongClick();
	}
}
