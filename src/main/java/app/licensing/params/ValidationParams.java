package app.licensing.params;

/**
 * The salt, package name and device id that tie a stored licence answer to this install.
 */
public final class ValidationParams
{
	public final byte[] salt;
	public final String packageName;
	public final String deviceId;

	public ValidationParams(byte[] salt, String packageName, String deviceId)
	{
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
	}
}
