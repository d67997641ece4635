package com.drabedex.utils.license;

import android.os.IBinder;

/**
 * STAND-IN for the store's licensing service (a remote licence server that can't be had here).
 * It always refuses: every check is answered NOT_LICENSED (1) with no signed data.
 */
public interface LicenseService
{
	int NOT_LICENSED = 1;

	void checkLicense(long nonce, String packageName, ResultListener listener);

	interface ResultListener
	{
		void verifyLicense(int responseCode, String signedData, String signature);
	}

	final class Stub
	{
		public static LicenseService asInterface(IBinder binder)
		{
			return new LicenseService()
			{
				@Override
				public void checkLicense(long nonce, String packageName, ResultListener listener)
				{
					listener.verifyLicense(NOT_LICENSED, null, null);
				}
			};
		}
	}
}
