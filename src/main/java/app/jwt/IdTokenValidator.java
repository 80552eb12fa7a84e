/*
 * Checks a parsed IdToken. validateHeader and validatePayload each return a map from every failing
 * field to a message, and the map is empty when all checks pass. verifySignature checks the RSA
 * signature against a public key given as a JWK. The three checks do not call each other.
 */
package app.jwt;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import app.jwt.IdToken.IdTokenHeader;
import app.jwt.IdToken.IdTokenHeader.IdTokenHeaderField;
import app.jwt.IdToken.IdTokenPayload;
import app.jwt.IdToken.IdTokenPayload.IdTokenPayloadClaim;
import app.util.Base64Utils;
import app.util.RsaKeys;
import app.util.SignatureUtils;

@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class IdTokenValidator {
    /**
     * header must be non-null. kid only has to be non-empty, while alg and typ must match exactly;
     * a null alg or typ fails without throwing because equals is called on the literal.
     */
    public Map<IdTokenHeaderField, String> validateHeader(IdTokenHeader header) {
        Map<IdTokenHeaderField, String> errors = new HashMap<>();

        if (TextUtils.isEmpty(header.kid)) {
            errors.put(IdTokenHeaderField.kid, "invalid actual:\"" + header.kid + "\"");
        }

        if (! "RS256".equals(header.alg)) {
            errors.put(IdTokenHeaderField.alg, "invalid actual:\"" + header.alg + "\" expect:\"RS256\"");
        }

        if (! "JWT".equals(header.typ)) {
            errors.put(IdTokenHeaderField.typ, "invalid actual:\"" + header.typ + "\" expect:\"JWT\"");
        }

        return errors;
    }

    /**
     * expectAud, expectIss and expectNonce must be non-null because equals is called on them; a
     * null claim in payload simply counts as a mismatch.
     */
    public Map<IdTokenPayloadClaim, String> validatePayload(IdTokenPayload payload, String expectAud, String expectIss, String expectNonce) {
        Map<IdTokenPayloadClaim, String> errors = new HashMap<>();

        if (! expectAud.equals(payload.aud)) {
            errors.put(IdTokenPayloadClaim.aud, "invalid actual:\"" + payload.aud + "\" expect:" + expectAud);
        }

        if (! expectIss.equals(payload.iss)) {
            errors.put(IdTokenPayloadClaim.iss, "invalid actual:\"" + payload.iss + "\" expect:" + expectIss);
        }

        if (! expectNonce.equals(payload.nonce)) {
            errors.put(IdTokenPayloadClaim.nonce, "invalid actual:\"" + payload.nonce + "\" expect:" + expectNonce);
        }

        long now = System.currentTimeMillis() / 1000L;
        // iat may lie up to 600 seconds ahead, tolerating clock skew: with now at 1000, an iat of
        // 1600 passes and 1601 fails.
        if (payload.iat > now + 600) {
            errors.put(IdTokenPayloadClaim.iat, "invalid actual:" + payload.iat + " now:" + now);
        }

        // exp is inclusive: with an exp of 2800, a check at now 2800 passes and one at 2801 fails.
        // An exp of 0, which parsePayload gives for a missing claim, fails against the current
        // time.
        if (now > payload.exp) {
            errors.put(IdTokenPayloadClaim.exp, "invalid actual:" + payload.exp + " now:" + now);
        }

        return errors;
    }

    public boolean verifySignature(IdToken idToken, JsonWebKey jwkPublicKey) throws IllegalArgumentException, NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException, SignatureException {
        // Modulus and exponent are read as unsigned big-endian integers, so a leading high bit is
        // not taken as a sign.
        RSAPublicKey publicKey = RsaKeys.createPublicKey(
        		new BigInteger(1, Base64Utils.decodeUrlString(jwkPublicKey.modulus))
        		, new BigInteger(1, Base64Utils.decodeUrlString(jwkPublicKey.exponent)));

        // The signing input is rebuilt from the stored header and payload text with the same
        // encodeString calls that sign uses, not taken from the original token segments.
        String encodedHeader    = Base64Utils.encodeString(idToken.header.encoded);
        String encodedPayload   = Base64Utils.encodeString(idToken.payload.encoded);
        String headerAndPayload = encodedHeader + "." + encodedPayload;

        return SignatureUtils.verify("SHA256withRSA", publicKey, headerAndPayload.getBytes(), Base64Utils.decodeUrlString(idToken.signature));
    }

}
