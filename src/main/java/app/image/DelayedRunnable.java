package app.image;

/**
 * Runnable that runs the target after a number of millis has elapsed.
 * This class wraps another runnable and executes that task later
 */
public final class DelayedRunnable implements Runnable {

	private final Runnable task;
	private final int delayMillis = 500;
	
	public DelayedRunnable(Runnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		try {
			// Blocks the calling thread for 500 ms. An interrupt ends the wait early, but the task
			// still runs.
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {}
		task.run();
	}

}
