/*
 * Binder interface through which the license service reports a result. Stub receives incoming
 * calls and unpacks them into validate, while Proxy2 packs outgoing calls. Both sides read the
 * same descriptor string from the registry: Proxy2 writes it as the interface token and Stub
 * enforces it. Transaction 1 carries an int code followed by two strings.
 */
package com.drabedex.utils.license.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.drabedex.security.strings.ClassRegistry;
import com.drabedex.security.strings.LocalizedStrings;

public interface ILicenseService extends IInterface
{
	public abstract void validate(int responseCode, String signedData, String signature) throws RemoteException;

	public abstract static class Stub extends Binder implements ILicenseService
	{
		public Stub()
		{
			// The descriptor is looked up from the registry on each use rather than stored in a
			// field.
			String s1 = ((LocalizedStrings) ClassRegistry.get("troedrianlejlugi"))
				.getString("DofbKZwAtfVPl+O+3/gPQg3laeKbsBz+1W+PhP3lr3BnGIjwSZChZhNpCMXjVoSs+1PiQd8P6zToPm1n/hls7Q==");
			attachInterface(this, s1);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
			throws RemoteException
		{
			String s1 = ((LocalizedStrings) ClassRegistry.get("troedrianlejlugi"))
				.getString("DofbKZwAtfVPl+O+3/gPQg3laeKbsBz+1W+PhP3lr3BnGIjwSZChZhNpCMXjVoSs+1PiQd8P6zToPm1n/hls7Q==");
			if (code == 1) {
				// Rejects calls whose interface token does not match this descriptor.
				data.enforceInterface(s1);
				// Reads the int and then both strings, in the same order Proxy2 writes them.
				validate(data.readInt(), data.readString(), data.readString());
				return true;
			}
			else if (code == INTERFACE_TRANSACTION) {
				// Answers the standard descriptor query with the same registry string.
				reply.writeString(s1);
				return true;
			}
			else {
				return super.onTransact(code, data, reply, flag);
			}
		}

		private static final class Proxy2 implements ILicenseService
		{
			private IBinder remote;

			public Proxy2(IBinder remote)
			{
				this.remote = remote;
			}

			public final IBinder asBinder()
			{
				return remote;
			}

			public final void validate(int responseCode, String signedData, String signature)
				throws RemoteException
			{
				Parcel paramParcel = Parcel.obtain();
				String s1 = ((LocalizedStrings) ClassRegistry.get("troedrianlejlugi"))
					.getString("DofbKZwAtfVPl+O+3/gPQg3laeKbsBz+1W+PhP3lr3BnGIjwSZChZhNpCMXjVoSs+1PiQd8P6zToPm1n/hls7Q==");
				try {
					paramParcel.writeInterfaceToken(s1);
					paramParcel.writeInt(responseCode);
					paramParcel.writeString(signedData);
					paramParcel.writeString(signature);
					// Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and no
					// reply parcel is needed.
					remote.transact(1, paramParcel, null, 1);
					return;
				}
				finally {
					// The parcel is recycled even when transact throws.
					paramParcel.recycle();
				}
			}
		}
	}
}
