package app.dispatch;

/**
 * A registered callback that can be let go.
 */
public interface Callback {
	void release();
}
