package app.licensing.limits;

/**
 * The retry allowance a licence request carries.
 */
public final class Limiter
{
	public final int maxRetries;
	public final int retries;

	public Limiter(int maxRetries, int retries)
	{
		this.maxRetries = maxRetries;
		this.retries = retries;
	}
}
