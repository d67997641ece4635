/*
 * Binds to the licensing service as its ServiceConnection: the constructor records package name
 * and version code, onServiceConnected wraps the binder and drains the queue through runChecks,
 * and each answer goes back to its own LicenseRequest with the stored public key. The four methods
 * are synchronized on the checker, so they never run at once on one instance.
 */
package app.licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.drabedex.utils.license.LicenseService;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;

import app.licensing.policy.ValidationCallback;

/**
 * Connection to the store's licensing service. Requests wait in pendingChecks until the service
 * is bound, then runChecks sends them; the service is unbound when none is left.
 */
public final class LicenseChecker implements ServiceConnection
{
	public static final SecureRandom random = new SecureRandom();

	public final Context context;
	public final ValidationCallback policy;
	public final String publicKey;
	public final String packageName;
	public final String versionCode;
	public final Queue<LicenseRequest> pendingChecks = new LinkedList<>();
	public LicenseService service;

	public LicenseChecker(Context context, ValidationCallback policy, String publicKey)
	{
		this.context = context;
		this.policy = policy;
		this.publicKey = publicKey;
		this.packageName = context.getPackageName();
		// An empty version string stands when the package lookup throws, so construction does not
		// fail on it.
		String version = "";
		try
		{
			version = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		this.versionCode = version;
	}

	/**
	 * Needs service to be set: onServiceConnected assigns it just before calling. Once the queue
	 * is empty the service is unbound and cleared, so later requests wait for the next bind.
	 */
	public final synchronized void runChecks()
	{
		LicenseRequest request;
		while ((request = pendingChecks.poll()) != null)
		{
			// A final copy for the anonymous listener, which answers each request with the same
			// public key.
			final LicenseRequest sent = request;
			service.checkLicense(sent.nonce, sent.packageName, new LicenseService.ResultListener()
			{
				@Override
				public void verifyLicense(int responseCode, String signedData, String signature)
				{
					sent.handleResponse(responseCode, signedData, signature, publicKey);
				}
			});
		}
		try
		{
			// Unbinding when not bound throws IllegalArgumentException, which is ignored so the
			// field is still cleared below.
			context.unbindService(this);
		}
		catch (IllegalArgumentException e)
		{
		}
		service = null;
	}

	/**
	 * Binding failed: the policy hears "no service" (69) and may still allow from an earlier
	 * answer; otherwise the callback is refused with 69.
	 */
	public final synchronized void onBindFailed(LicenseRequest request)
	{
		policy.processServerResponse(ValidationCallback.RETRY);
		if (policy.evaluate(Calendar.getInstance().getTimeInMillis(), true) == ValidationCallback.ALLOW)
			request.callback.onAllow();
		else
			request.callback.onFail(ValidationCallback.RETRY);
	}

	@Override
	public final synchronized void onServiceConnected(ComponentName name, IBinder binder)
	{
		service = LicenseService.Stub.asInterface(binder);
		runChecks();
	}

	@Override
	public final synchronized void onServiceDisconnected(ComponentName name)
	{
		service = null;
	}
}
