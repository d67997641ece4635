package app.errors;

/**
 * An error to show: type 3 is a Google Play services error with its code, others show the message.
 */
public final class ErrorInfo
{
	public int    type;
	public int    errorCode;
	public String message;

	public ErrorInfo(int type, int errorCode, String message)
	{
		this.type = type;
		this.errorCode = errorCode;
		this.message = message;
	}
}
