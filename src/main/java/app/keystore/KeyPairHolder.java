/*
 * Pairs the RSA public key with the private key read from the key store; it exposes only getters,
 * and only code in this package can construct it.
 */
package app.keystore;

import android.annotation.TargetApi;
import android.os.Build;

import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;

@TargetApi(value=Build.VERSION_CODES.LOLLIPOP)
public class KeyPairHolder {
    private RSAPublicKey publicKey;
    private PrivateKey privateKey;

    KeyPairHolder(RSAPublicKey publicKey, PrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public RSAPublicKey getPublicKey() {
        return publicKey;
    }
}
