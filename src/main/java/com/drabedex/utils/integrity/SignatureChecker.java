/*
 * Checks the app's own first signing certificate, fetched through a PackageManager method found
 * reflectively by an unscrambled name. The certificate must match a fixed hash code and ten byte
 * probes; a mismatch returns 7, otherwise 524234.
 */
package com.drabedex.utils.integrity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.drabedex.utils.integrity.codec.StringDecoder;

import java.lang.reflect.Method;

@SuppressWarnings({"ALL"})
public final class SignatureChecker {
	public static int checkSignature(Context act) {
		boolean failed = true;

		try {
			StringDecoder decoder = new StringDecoder(new String(new byte[] {}));
			PackageManager pm = act.getPackageManager();
			Method getPackageInfoMethod = PackageManager.class.getMethod(
					decoder.unscramble(new String(new byte[] {})), String.class, int.class);
			Signature[] signatures = ((PackageInfo) getPackageInfoMethod.invoke(
					pm, act.getPackageName(), PackageManager.GET_SIGNATURES)).signatures;

			// Only the hash comparison sets failed; a byte mismatch returns 7 directly.
			failed = (signatures[0].hashCode() != 1613885284);

			byte[] bytes = signatures[0].toByteArray();

			int[][] si = new int[][] {
			};

			for (int i = 0; i < 10; i++) {
				if (bytes[si[i][0]] != si[i][1])
					return 7;
			}
		} catch (Exception ignored) {
		}

		if (failed)
			return 7;
		else
			return 524234;
	}

}
