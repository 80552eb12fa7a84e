/*
 * Wraps the Android key store to check, read and delete the RSA pair stored under "ridssokeypair".
 * initKeyStore must be called first; until then every other method throws IllegalStateException.
 * getKeyPair caches the pair it reads, and deleteKeyPair clears that cache.
 */
package app.keystore;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;

/**
 * {@link KeyStore}に格納された鍵を管理するレポジトリクラス。
 */
@TargetApi(value=Build.VERSION_CODES.LOLLIPOP)
public class KeyStoreRepository {
	private KeyStore keyStore;

    /**
     * Set by getKeyPair and cleared by deleteKeyPair, so repeated reads skip the key store.
     */
    private KeyPairHolder cachedKeyPair;

	public void deleteKeyPair() throws KeyStoreException {
		if ((null == keyStore)) {
		    throw new IllegalStateException("repository is not initialized.");
		}

		keyStore.deleteEntry("ridssokeypair");
		// Clearing the cache keeps a later getKeyPair from returning the deleted pair.
		cachedKeyPair = null;
	}

	public boolean hasKeyPair() throws IllegalStateException, KeyStoreException {
		if ((null == keyStore)) {
		    throw new IllegalStateException("repository is not initialized.");
		}
		
		return keyStore.containsAlias("ridssokeypair");
	}

	public KeyPairHolder getKeyPair() throws IllegalStateException, KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException {
		if ((null == keyStore)) {
		    throw new IllegalStateException("repository is not initialized.");
		}

        if (null != cachedKeyPair) {
            return cachedKeyPair;
        }
		
		// Returns null rather than throwing when no pair is stored.
		if (! hasKeyPair()) return null;
		
		RSAPublicKey  publicKey;
    	PrivateKey    privateKey;

    	// The public key comes from the entry's certificate and the private key from the entry
    	// itself, with no password. The cast expects an RSA pair, as KeyPairCreator makes.
    	publicKey  = (RSAPublicKey) keyStore.getCertificate("ridssokeypair").getPublicKey();
        privateKey = (PrivateKey) keyStore.getKey("ridssokeypair", null);

        cachedKeyPair = new KeyPairHolder(publicKey, privateKey);

		return cachedKeyPair;
	}

	public void initKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
		// Calling this again replaces the KeyStore instance but keeps any cached pair.
		keyStore = KeyStore.getInstance("AndroidKeyStore");

        // the Android key store is loaded without an input stream
		keyStore.load(null);
	}
}
