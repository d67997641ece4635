package app.errors;

/**
 * Told of each error the data service reports to the screen.
 */
public interface ErrorListener
{
	void onError(ErrorInfo errorInfo);
}
