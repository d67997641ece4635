/*
 * Queues license requests, sends each one to a bound remote license service, and routes the signed
 * reply back to the request's callback. checkLicense first asks the policy for a result at the
 * current time and calls onAllow at once when it gets 13. Otherwise it binds the service and parks
 * the request until onServiceConnected drains the queue, or sends it straight away if already
 * bound. A sent request stays in pendingRequests until its reply or a 10-second timeout, and the
 * service is unbound when that set empties. Bind failures, remote errors and timeouts go through
 * retryRequest, which leaves the outcome to the policy.
 */
package com.drabedex.utils.license.check;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.drabedex.logger.DrabedexLog;
import com.drabedex.security.strings.ClassRegistry;
import com.drabedex.security.strings.LocalizedStrings;
import com.drabedex.utils.license2.DefaultLicensePolicy;
import com.drabedex.utils.license.core.check.response.LicenseResponse;
import com.drabedex.utils.license.core.policy.ResponsePolicy;
import com.drabedex.utils.license.remote.ILicenseService;
import com.drabedex.utils.license.core.util.Base64Decoder;
import com.drabedex.utils.license.core.util.Base64DecoderException;
import com.drabedex.utils.internal.Marker;
import com.drabedex.utils.license.LicenseService;
import com.crashlytics.android.Crashlytics;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public final class LicenseChecker implements ServiceConnection
{

	/**
	 * Shared by all instances to draw a fresh random nonce for each request.
	 */
	private static final SecureRandom RANDOM           = new SecureRandom();
	private static       String       TAG              = "LicenseChecker";
	private final Context   context;
	private final ResponsePolicy policy;
	/**
	 * Requests waiting for the service connection; processQueue drains it once licenseService is
	 * set.
	 */
	private final Queue<LicenseRequest>             queue           = new LinkedList<LicenseRequest>();
	/**
	 * Requests already sent to the service and awaiting a reply or timeout; removeRequest unbinds
	 * when this set becomes empty.
	 */
	final         Set<LicenseRequest>               pendingRequests = new HashSet<LicenseRequest>();
	private final String                            packageName;
	private final String                            versionCode;
	/**
	 * Used to check signedData in ResultCallback.validate, which skips parsing when it is null.
	 */
	PublicKey        publicKey;
	/**
	 * Null while unbound; set in onServiceConnected, cleared on disconnect or after the last
	 * pending request is removed.
	 */
	private LicenseService licenseService;
	/**
	 * Runs timeouts and reply handling on one background thread, so they never run at the same
	 * time.
	 */
	private Handler        handler;

	public LicenseChecker(Context context, ResponsePolicy policy,
						  String encodedPublicKey)
	{
		this.context = context;
		this.policy = policy;
		// A malformed key makes parsePublicKey throw, so construction fails rather than producing
		// a checker without a key.
		publicKey = parsePublicKey(encodedPublicKey);
		packageName = this.context.getPackageName();
		versionCode = getVersionCode(context, packageName);

		// Dedicated background thread whose looper backs the handler.
		HandlerThread thread = new HandlerThread("cl_bt");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	/**
	 * Decodes Base64 text into X.509-encoded bytes and builds an RSA public key. Bad Base64 or bad
	 * key bytes become IllegalArgumentException, and a missing RSA provider becomes
	 * RuntimeException.
	 */
	private static PublicKey parsePublicKey(String encodedPublicKey)
	{
		try {
			byte[] decodedKey = Base64Decoder.decode(encodedPublicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		}
		catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		catch (Base64DecoderException e) {
			throw new IllegalArgumentException(e);
		}
		catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public final synchronized void checkLicense(LicenseCallback callback)
	{
		Calendar calendar = Calendar.getInstance();
		// When the policy already yields 13 for the current time, access is granted without
		// contacting the service.
		if (policy.evaluate(calendar.getTimeInMillis(), true) == 13) {
			callback.onAllow();
			return;
		}

		RequestExtras extras = new RequestExtras();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// firstRun is true whenever the default preferences lack the given key.
		extras.firstRun = !prefs.contains("Ml6C9l3KouzOamiU");

		// Each request carries its own random nonce, which is sent to the service with the package
		// name.
		LicenseRequest request = new LicenseRequest(
			policy, new DefaultLicensePolicy(), callback, RANDOM.nextInt(),
			packageName, versionCode, extras);

		// Binding is asynchronous: the request waits in the queue until onServiceConnected runs
		// processQueue.
		if (licenseService == null) {
			try {
				LocalizedStrings strings = (LocalizedStrings)
					ClassRegistry.get("vleklazlacriedie");

				new Marker();

				// The intent's action and target package are read from registry strings.
				Intent intent = new Intent(strings.getString(
					"Hr9s4jOoxXKJRmk8whn0NHSaJsdxBZkxNwG1P9ad36qn+wyFDfJFP8wiJ1GZG1Rg"));
				intent.setPackage(strings.getString(
					"Hr9s4jOoxXKJRmk8whn0NP51WVsKPR7Cg8XOygqxKfA="));

				// A false result means no connection will arrive, so the request goes straight to
				// retryRequest instead of the queue.
				if (context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
					queue.offer(request);
				}
				else {
					retryRequest(request);
				}
			}
			catch (SecurityException e)
			{
				// On SecurityException the request is neither queued nor retried; the callback
				// gets onError with code 15.
				Crashlytics.logException(e);
				DrabedexLog.logError(e.getMessage(), e, context);

				callback.onError(15);
			}
		}
		else {
			// Already bound, so the request is sent immediately.
			queue.offer(request);
			processQueue();
		}
	}

	/**
	 * Runs only from synchronized methods, so the queue, pending set and service field are
	 * accessed under the checker's lock. Each request that is sent successfully moves into
	 * pendingRequests, while one whose call throws RemoteException goes to retryRequest instead.
	 */
	private void processQueue()
	{
		LicenseRequest request;

		while ((request = queue.poll()) != null) {
			try {
				// Creating the ResultCallback also schedules the 10-second timeout for this
				// request.
				licenseService.checkLicense(
					request.nonce, request.packageName, new ResultCallback(request));
				pendingRequests.add(request);
			}
			catch (RemoteException e) {
				retryRequest(request);
			}
		}
	}

	/**
	 * Removing the last pending request unbinds the service and clears licenseService, so the next
	 * checkLicense binds again.
	 */
	private synchronized void removeRequest(LicenseRequest request)
	{
		pendingRequests.remove(request);
		if (pendingRequests.isEmpty() && licenseService != null) {
			try {
				context.unbindService(this);
			}
			catch (IllegalArgumentException e) {}
			licenseService = null;
		}
	}

	@Override
	public final synchronized void onServiceConnected(ComponentName name, IBinder service)
	{
		// Wraps the binder, then sends every request queued while binding.
		licenseService = LicenseService.Stub.asInterface(service);
		processQueue();
	}

	@Override
	public final synchronized void onServiceDisconnected(ComponentName name)
	{
		// Only the field is cleared; requests already pending still end through their reply or
		// timeout.
		licenseService = null;
	}

	private synchronized void retryRequest(LicenseRequest request)
	{
		// Records code 69 with no response, then re-evaluates. If the policy still yields 13, for
		// example within a grace period it grants, the callback gets onAllow; otherwise it gets
		// onFail(69).
		policy.processServerResponse(69, null);
		Calendar calendar = Calendar.getInstance();
		if (policy.evaluate(calendar.getTimeInMillis(), true) == 13) {
			request.callback.onAllow();
			return;
		}

		request.callback.onFail(69);
	}

	private static String getVersionCode(Context context, String packageName)
	{
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			// Returns the version code as text, or an empty string when the package is not found.
			return String.valueOf(packageInfo.versionCode);
		}
		catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Binder object handed to the service for one request; the service answers by calling
	 * validate.
	 */
	final class ResultCallback extends ILicenseService.Stub
	{
		final LicenseRequest request;

		Runnable timeoutTask;

		public ResultCallback(LicenseRequest request)
		{
			this.request = request;

			// Give up on the request when the service does not answer in time
			this.timeoutTask = new Runnable()
			{
				@Override
				public final void run()
				{
					retryRequest(ResultCallback.this.request);
					removeRequest(ResultCallback.this.request);
				}
			};
			// The timeout fires after 10000 ms unless validate cancels it first.
			handler.postDelayed(this.timeoutTask, 10000L);
		}

		@Override
		public final void validate(final int responseCode, final String signedData, final String signature)
		{
			// validate arrives on a binder thread; posting it to the handler puts it on the same
			// thread as the timeout.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Cancels the timeout so the retry path does not also report this request.
					handler.removeCallbacks(timeoutTask);

					// The response is parsed only when both strings are non-empty and a key
					// exists. If either string is empty or parsing returns null, the request is
					// removed without calling its callback.
					if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(signature) && publicKey != null) {
						LicenseResponse response = LicenseResponse.parse(signedData, publicKey);
						if (response != null) {
							request.handleResponse(responseCode, response);
						}
					}
					// Runs in every case, possibly unbinding the service.
					removeRequest(request);
				}
			});
		}
	}
}
