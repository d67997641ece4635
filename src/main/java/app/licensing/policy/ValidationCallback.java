package app.licensing.policy;

import android.content.Context;

import app.licensing.params.ValidationParams;
import app.licensing.test.DummyTestApp;

/**
 * The licence policy: access is granted (13) only while the last answer of the licence server was
 * LICENSED (0). Every other answer, and no answer yet, refuses with that answer's code.
 */
public final class ValidationCallback
{
	public static final int ALLOW = 13;
	/** No licence service could be reached. */
	public static final int RETRY = 69;

	public final DummyTestApp app;
	public final Context context;
	public final ValidationParams params;
	public int lastResponse = RETRY;

	public ValidationCallback(DummyTestApp app, Context context, ValidationParams params)
	{
		this.app = app;
		this.context = context;
		this.params = params;
	}

	/**
	 * Records the server's answer and returns the code a refusal reports.
	 */
	public final synchronized int processServerResponse(int responseCode)
	{
		lastResponse = responseCode;
		return responseCode;
	}

	public final synchronized int evaluate(long nowMs, boolean cached)
	{
		return lastResponse == 0 ? ALLOW : lastResponse;
	}
}
