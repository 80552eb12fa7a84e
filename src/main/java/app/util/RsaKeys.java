/*
 * Rebuilds an RSA public key from its modulus and public exponent by passing an RSAPublicKeySpec
 * through the "RSA" KeyFactory.
 */
package app.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

public class RsaKeys {

    /**
     * Create public key using modulus and exponent.
     */
    public static RSAPublicKey createPublicKey(BigInteger modulus, BigInteger exponent)
            throws InvalidKeySpecException {
        RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
        KeyFactory factory;
        try {
            // A missing RSA KeyFactory and a generated key of an unexpected type both become
            // unchecked RuntimeExceptions. Callers therefore only handle InvalidKeySpecException,
            // which comes from a spec the factory rejects.
            factory = KeyFactory.getInstance("RSA");
            PublicKey generatedPublic = factory.generatePublic(spec);
            if (!(generatedPublic instanceof RSAPublicKey)) {
                throw new RuntimeException("generated key is not RSAPublicKey.");
            }
            return (RSAPublicKey) generatedPublic;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
