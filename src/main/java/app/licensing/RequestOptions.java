package app.licensing;

/**
 * Options sent with one licence request.
 */
public final class RequestOptions
{
	/**
	 * True until the marker preference exists.
	 */
	public boolean firstRun = true;
}
