package com.drabedex.utils.integrity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells whether the device has a network connection now, and how fast it is.
 */
public final class NetworkUtils
{
	/**
	 * Kinds of connection from none to fast. The newer code passes one as an int,
	 * ordinal() + 1 (see getNetworkType): 1 none, 2 slow, 3 other, 4 fast.
	 */
	public enum ConnectionType
	{
		NOT_CONNECTED(false), SLOW_CONNECTION(true), CONNECTION(true), FAST_CONNECTION(true);

		public final boolean connected;

		ConnectionType(boolean connected)
		{
			this.connected = connected;
		}
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isOnline(Context context)
	{
		return isNetworkAvailable(context);
	}

	/**
	 * Wi-Fi, Ethernet and LTE or newer mobile data count as fast, 2G mobile data as slow.
	 */
	public static ConnectionType getConnectionType(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return ConnectionType.NOT_CONNECTED;
		if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET)
			return ConnectionType.FAST_CONNECTION;
		if (info.getType() != ConnectivityManager.TYPE_MOBILE)
			return ConnectionType.CONNECTION;
		switch (info.getSubtype())
		{
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return ConnectionType.SLOW_CONNECTION;
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_NR:
				return ConnectionType.FAST_CONNECTION;
			default:
				return ConnectionType.CONNECTION;
		}
	}

	/** getConnectionType as an int: 1 none, 2 slow, 3 other, 4 fast. */
	public static int getNetworkType(Context context)
	{
		return getConnectionType(context).ordinal() + 1;
	}

	/** True when the connection type that getNetworkType gives is a connected one. */
	public static boolean isConnected(int networkType)
	{
		return networkType > 0 && ConnectionType.values()[networkType - 1].connected;
	}
}
