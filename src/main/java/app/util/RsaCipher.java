/*
 * Does one-shot encryption and decryption with a JCA Cipher. Each call looks up a fresh Cipher for
 * the given transformation, initialises it with the key in the matching mode and processes the
 * whole input in a single doFinal. No Cipher is cached, so calls share no state. Lookup, key and
 * padding failures all propagate to the caller as checked exceptions.
 */
package app.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Helper class to do encryption and decryption with a given cipher transformation.
 */
public class RsaCipher {

    public static byte[] decrypt(byte[] encryptedBytes, String padding, PrivateKey privateKey)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The padding argument goes whole to Cipher.getInstance, so it must be a full
        // transformation such as "RSA/ECB/PKCS1Padding", not just a padding name.
        Cipher cipher = Cipher.getInstance(padding);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encryptedBytes);
    }

    public static byte[] encryptString(String string, String padding, PublicKey publicKey)
            throws IllegalBlockSizeException, InvalidKeyException,
            BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Converts the string with the platform default charset, so the decrypting side must use
        // the same charset to get the text back.
        return encrypt(string.getBytes(), padding, publicKey);
    }

    public static byte[] encrypt(byte[] inputBytes, String padding, PublicKey publicKey)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance(padding);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // For RSA, doFinal handles one block only: a 2048-bit key with PKCS#1 v1.5 padding accepts
        // at most 256 - 11 = 245 bytes of input.
        return cipher.doFinal(inputBytes);
    }
}
