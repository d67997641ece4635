package app.billing;

import android.text.TextUtils;

import com.drabedex.android.billing.core.SignatureVerifier;

import java.io.IOException;

/**
 * Checks a purchase's JSON against its signature with the app's Base64 RSA public key.
 */
public final class PurchaseVerifier {
	/**
	 * An empty key, JSON or signature fails; a key that can't be parsed throws IOException.
	 */
	public static boolean verify(String base64PublicKey, String signedData, String signature) throws IOException {
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
			return false;
		}
		return SignatureVerifier.verifySignature(SignatureVerifier.parsePublicKey(base64PublicKey), signedData, signature);
	}
}
