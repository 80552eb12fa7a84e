/*
 * Signs and verifies byte payloads with java.security.Signature for an algorithm name the caller
 * chooses. Each call builds a fresh Signature, initialises it for one direction with the key,
 * feeds the whole payload in a single update and finishes. Empty or null arguments are rejected
 * with IllegalArgumentException before any provider lookup.
 */
package app.util;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

public class SignatureUtils {

    public static byte[] sign(String algorithm, PrivateKey privateKey, byte[] payload)
            throws IllegalArgumentException,
            NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        if (TextUtils.isEmpty(algorithm) || privateKey == null || payload == null) {
            throw new IllegalArgumentException("invalid argument");
        }
        Signature s = Signature.getInstance(algorithm);
        s.initSign(privateKey);
        s.update(payload);
        return s.sign();
    }

    public static boolean verify(String algorithm, PublicKey publicKey, byte[] payload, byte[] sigBytes)
            throws IllegalArgumentException,
            NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        if (TextUtils.isEmpty(algorithm) || publicKey == null || payload == null || sigBytes == null) {
            throw new IllegalArgumentException("invalid argument");
        }
        Signature sig = Signature.getInstance(algorithm);
        sig.initVerify(publicKey);
        sig.update(payload);
        // Returns false for a well-formed signature that does not match. A malformed signature
        // encoding may instead throw SignatureException.
        return sig.verify(sigBytes);
    }
}
