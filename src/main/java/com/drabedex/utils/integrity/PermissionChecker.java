/*
 * Reports whether a package lists a given permission among its requested permissions. A
 * PackageManager method is looked up reflectively by a decoded name and called with
 * GET_PERMISSIONS, and the returned requestedPermissions array is scanned for an exact string
 * match.
 */
package com.drabedex.utils.integrity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drabedex.utils.integrity.codec.StringDecoder;

@SuppressWarnings("CanBeFinal")
public final class PermissionChecker {

	private static final String lookupKey = new String(new byte[] { });
	@SuppressWarnings("UnusedDeclaration")
	public static boolean hasPermission(String packageName, String permission, Context act) {

		try
		{
			StringDecoder lookup = new StringDecoder(lookupKey);
			String lookupName = lookup.decode(new String(new byte[] { }));

			PackageManager pm = act.getPackageManager();
			PackageInfo pack = (PackageInfo) PackageManager.class
			                                   .getMethod(lookupName, String.class, int.class)
			                                   .invoke(pm, packageName, PackageManager.GET_PERMISSIONS);
			String [] permissions = pack.requestedPermissions; // to list all the permissions

			// A package that requests no permissions yields a null array, reported as no match.
			if (permissions == null) return false;

			for(int i = 0; i < permissions.length; i++)
				if (permissions[i] != null && permissions[i].equals(permission))
					return true;

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
