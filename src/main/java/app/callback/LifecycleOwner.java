package app.callback;

/**
 * Something with a lifecycle that can tell whether it is resumed.
 */
public interface LifecycleOwner {
	boolean isResumed();
}
