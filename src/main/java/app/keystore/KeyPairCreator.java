/*
 * Generates a 2048-bit RSA key pair inside the Android key store under the alias "ridssokeypair",
 * the same alias KeyStoreRepository reads. generateKeyPair builds the spec and lets the provider
 * store the pair, so nothing is returned.
 */
package app.keystore;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

@TargetApi(value=Build.VERSION_CODES.LOLLIPOP)
public class KeyPairCreator {
	private Context context;
	
	KeyPairCreator(Context context) {
		this.context = context;
	}
	
	/**
	 * The self-signed certificate gets the subject CN=alias, serial number 1, and a validity
	 * running from now to 100 years later; the spec class is deprecated, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	private KeyPairGeneratorSpec createKeyPairSpec(String alias) {
		Calendar start = Calendar.getInstance();
		Calendar end   = Calendar.getInstance();
		end.add(Calendar.YEAR, 100);

		return new KeyPairGeneratorSpec.Builder(context)
				.setAlias(alias)
				.setKeySize(2048)
				.setSubject(new X500Principal(String.format("CN=%s", alias)))
				.setSerialNumber(BigInteger.ONE)
				.setStartDate(start.getTime())
				.setEndDate(end.getTime())
				.build();
	}
	
	void generateKeyPair() throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		KeyPairGenerator generator =
		        KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
		generator.initialize(createKeyPairSpec("ridssokeypair"));

		// The returned pair is dropped; callers read it back through KeyStoreRepository.
		generator.generateKeyPair();
	}
}
