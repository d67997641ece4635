/*
 * Checks signed purchase data against a base64 RSA public key. parsePublicKey decodes
 * X.509-encoded key bytes into a PublicKey, and verifySignature decodes the base64 signature and
 * verifies it as SHA1withRSA over the data's bytes. A missing algorithm becomes a
 * RuntimeException, and a malformed key spec is logged and rethrown as IOException, which
 * BillingManager.verifyPurchase turns into false. A signature that fails to decode, an invalid
 * key, a signature error or a mismatch is logged and gives false.
 */
package com.drabedex.android.billing.core;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {
    public static PublicKey parsePublicKey(String base64PublicKey) throws IOException
    {
        try
        {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(encodedKeySpec);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvalidKeySpecException e)
        {
            String msg = "Invalid key specification: " + e;
            android.util.Log.w("cx_Billing/Security", msg);
            throw new IOException(msg);
        }
    }

    public static boolean verifySignature(PublicKey publicKey, String signedData, String encodedSignature)
    {
        Signature signature;
        byte[] decodedSignature;

        try
        {
            decodedSignature = Base64.decode(encodedSignature, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e)
        {
            android.util.Log.w("cx_Billing/Security", "Base64 decoding failed.");
            return false;
        }
        try
        {
            // signedData.getBytes() uses the platform default charset, so the bytes verified
            // depend on that setting.
            signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(signedData.getBytes());
            // A mismatch gives false from verify rather than an exception, and it is logged here.
            if (!signature.verify(decodedSignature))
            {
                android.util.Log.w("cx_Billing/Security", "Signature verification failed.");
                return false;
            }
            return true;
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvalidKeyException e)
        {
            android.util.Log.w("cx_Billing/Security", "Invalid key specification.");
            return false;
        }
        catch (SignatureException e)
        {
            android.util.Log.w("cx_Billing/Security", "Signature exception.");
            return false;
        }
    }
}
