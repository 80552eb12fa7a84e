/*
 * Turns compact ID token strings of the form header.payload.signature into IdToken objects, and
 * builds and signs new ones. parse splits the string, Base64url-decodes the first two segments and
 * hands the JSON text to parseHeader and parsePayload, which copy each known field through the
 * builders; the third segment is kept still encoded. createHeader, createPayload and sign go the
 * other way: they produce an RS256 header and a payload with a 30-minute lifetime, then sign the
 * encoded header and payload with an RSA private key. Each parse failure is logged and yields null
 * rather than an exception.
 */
package app.jwt;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import sso.support.Logger;
import app.jwt.IdToken.IdTokenBuilder;
import app.jwt.IdToken.IdTokenHeader;
import app.jwt.IdToken.IdTokenHeader.IdTokenHeaderBuilder;
import app.jwt.IdToken.IdTokenHeader.IdTokenHeaderField;
import app.jwt.IdToken.IdTokenPayload;
import app.jwt.IdToken.IdTokenPayload.IdTokenPayloadBuilder;
import app.jwt.IdToken.IdTokenPayload.IdTokenPayloadClaim;
import app.util.Base64Utils;
import app.util.SignatureUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class IdTokenParser {
    private static final String LOG_TAG = "d";

    /**
     * Shared codec for the sub_jwk claim: parsePayload reads the claim from JSON, and
     * createPayload builds both it and the sub thumbprint from a public key.
     */
    private final JsonWebKeyCodec jwkConverter = new JsonWebKeyCodec();


    /**
     * Reads alg, kid and typ from the decoded header JSON. optString gives an empty string for an
     * absent field, so a missing kid is passed on as an empty string rather than rejected here.
     * The raw JSON text goes to buildWithEncoded, and verifySignature later re-encodes it to
     * rebuild the signing input. Empty input or malformed JSON returns null.
     */
    private IdTokenHeader parseHeader(String strHeader) {
        Logger.debug(LOG_TAG, "call convertHeader. header:" + strHeader);

        if (TextUtils.isEmpty(strHeader)) {
            Logger.warn(LOG_TAG, "invalid header:" + strHeader);
            return null;
        }

        try {
            JSONObject jsonHeader = new JSONObject(strHeader);
            IdTokenHeaderBuilder b = IdTokenHeader.builder();

            b.setAlg(jsonHeader.optString(IdTokenHeaderField.alg.name()));
            b.setKid(jsonHeader.optString(IdTokenHeaderField.kid.name()));
            b.setTyp(jsonHeader.optString(IdTokenHeaderField.typ.name()));

            return b.buildWithEncoded(strHeader);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "invalid header:" + strHeader, e);
            return null;
        }
    }

    private IdTokenPayload parsePayload(String strPayload) {
        Logger.debug(LOG_TAG, "call convertPayload. payload:" + strPayload);

        if (TextUtils.isEmpty(strPayload)) {
            Logger.warn(LOG_TAG, "invalid payload.");
            return null;
        }

        try {
            JSONObject jsonPayload = new JSONObject(strPayload);

            // sub_jwk is parsed only when it holds a JSON object; a missing claim, or one holding
            // any other type, leaves subJwk null.
            final JsonWebKey subJwk;
            if (jsonPayload.has(IdTokenPayloadClaim.sub_jwk.name())
                           && jsonPayload.optJSONObject(IdTokenPayloadClaim.sub_jwk.name()) != null) {
                JSONObject jsonSubJwk = jsonPayload.optJSONObject(IdTokenPayloadClaim.sub_jwk.name());
                subJwk = jwkConverter.parse(jsonSubJwk.toString());
            } else {
                subJwk = null;
            }

            IdTokenPayloadBuilder b = IdTokenPayload.builder();
            b.setAcr(jsonPayload.optString(IdTokenPayloadClaim.acr.name()));
            b.setAud(jsonPayload.optString(IdTokenPayloadClaim.aud.name()));
            // optLong yields 0 for an absent or unparseable time claim, so an auth_time, exp or
            // iat of 0 means the claim was missing.
            b.setAuthTime(jsonPayload.optLong(IdTokenPayloadClaim.auth_time.name()));
            b.setExp(jsonPayload.optLong(IdTokenPayloadClaim.exp.name()));
            b.setIat(jsonPayload.optLong(IdTokenPayloadClaim.iat.name()));
            b.setIss(jsonPayload.optString(IdTokenPayloadClaim.iss.name()));
            b.setNonce(jsonPayload.optString(IdTokenPayloadClaim.nonce.name()));
            b.setLoginHint(jsonPayload.optString(IdTokenPayloadClaim.r_login_hint.name()));
            b.setTerminfo(jsonPayload.optString(IdTokenPayloadClaim.r_terminfo.name()));
            b.setUserDisplayName(jsonPayload.optString(IdTokenPayloadClaim.r_user_display_name.name()));
            b.setSub(jsonPayload.optString(IdTokenPayloadClaim.sub.name()));
            b.setSubJwk(subJwk);
            // amr is added only when it is present as an array; each element goes through
            // optString, so non-string entries are stored as their text form.
            JSONArray jsonAmr = jsonPayload.optJSONArray(IdTokenPayloadClaim.amr.name());
            if (jsonAmr != null) {
                List<String> amr = new ArrayList<>();
                for (int i = 0; i < jsonAmr.length(); i++) {
                    amr.add(jsonAmr.optString(i));
                }
                b.addAmr(amr);
            }

            return b.buildWithEncoded(strPayload);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "invalid payload:" + strPayload, e);
            return null;
        }
    }

    /**
     * Returns null after logging for every malformed input, so callers must check for null instead
     * of catching exceptions.
     */
    public IdToken parse(String strIdToken) {
        if (TextUtils.isEmpty(strIdToken)) {
            Logger.warn(LOG_TAG, "invalid id_token:" + strIdToken);
            return null;
        }

        // String.split drops trailing empty strings, so "h.p." gives two parts and fails the count
        // check, while "h..s" gives three parts with an empty middle one that the emptiness check
        // below rejects.
        String[] parts = strIdToken.split("\\.");

        if (parts.length != 3) {
            Logger.warn(LOG_TAG, "invalid id_token:" + strIdToken);
            return null;
        }

        String encodedHeader       = parts[0];
        String encodedPayload      = parts[1];
        String encodedSignature    = parts[2];

        if (TextUtils.isEmpty(encodedHeader) || TextUtils.isEmpty(encodedPayload) || TextUtils.isEmpty(encodedSignature)) {
            Logger.warn(LOG_TAG, "invalid id_token:" + strIdToken);
            return null;
        }

        String strHeader;
        String strPayload;
        try {
        	// Only the header and payload are decoded here; the signature stays encoded until
        	// verifySignature decodes it.
        	byte[] bHeader = Base64Utils.decodeUrlBytes(encodedHeader.getBytes());
        	byte[] bPayload = Base64Utils.decodeUrlBytes(encodedPayload.getBytes());
            // new String uses the platform default charset, which is UTF-8 on Android.
            strHeader  = new String(bHeader);
            strPayload = new String(bPayload);
        } catch (IllegalArgumentException e) {
        	Logger.error(LOG_TAG, "invalid id_token:" + strIdToken, e);
        	return null;
        }

        // Both parts are parsed before the null check, so each parser logs its own failure.
        IdTokenHeader header = parseHeader(strHeader);
        IdTokenPayload payload = parsePayload(strPayload);
        if (header == null || payload == null) {
        	Logger.warn(LOG_TAG, "invalid id_token:" + strIdToken);
        	return null;
        }

        try {
        	IdTokenBuilder b = IdToken.builder();
        	b.setHeader(header);
        	b.setPayload(payload);

            // The signature is stored still Base64url-encoded; an IllegalArgumentException from
            // the builder becomes null like every other failure.
            return b.build(encodedSignature);
        } catch (IllegalArgumentException e) {
        	Logger.warn(LOG_TAG, "invalid id_token:" + strIdToken);
        	return null;
        }
    }

    /**
     * Signs with SHA256withRSA, so privateKey must be an RSA key such as the one KeyPairCreator
     * stores. The signing input is the Base64 header and payload joined by a dot, and the
     * signature is Base64url-encoded. verifySignature rebuilds the same input with the same
     * encodeString calls, so the two must be changed together.
     */
    public IdToken sign(IdTokenHeader header, IdTokenPayload claims, PrivateKey privateKey) throws JSONException, IllegalArgumentException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        JSONObject jsonHeader  = header.toJson();
        JSONObject jsonPayload = claims.toJson();

        String encodedHeader    = Base64Utils.encodeString(jsonHeader.toString());
        String encodedPayload   = Base64Utils.encodeString(jsonPayload.toString());
        String headerAndPayload = encodedHeader + "." + encodedPayload;
        byte[] signBytes = SignatureUtils.sign("SHA256withRSA", privateKey, headerAndPayload.getBytes());
        String encodedSignature = Base64Utils.encodeUrlBytes(signBytes);

        IdTokenBuilder b = IdToken.builder();
        b.setHeader(header);
        b.setPayload(claims);

        return b.build(encodedSignature);
    }

    /**
     * The resulting header has a null kid, which validateHeader reports as an error.
     */
    public IdTokenHeader createDefaultHeader() throws JSONException {
        return createHeader(null);
    }

    public IdTokenHeader createHeader(final String kid) throws JSONException {
        final IdTokenHeaderBuilder b = IdTokenHeader.builder();

        // These are exactly the alg and typ values validateHeader requires.
        b.setAlg("RS256");
        b.setKid(kid);
        b.setTyp("JWT");

        return b.build();
    }

    /**
     * The subject is derived from the key: sub is the key's thumbprint and sub_jwk its JWK form,
     * so the token names its own verification key. acr, auth_time, login hint and user display
     * name are not set.
     */
    public IdTokenPayload createPayload(RSAPublicKey subJwk, List<String> amr, String aud, String iss, String nonce) throws JSONException {
        String sub = jwkConverter.thumbprintOf(subJwk);
        JsonWebKey subJwkObJsonWebKey = jwkConverter.fromPublicKey(subJwk);
        // Times are in whole seconds; for an iat of 1000, exp becomes 2800, a 30-minute lifetime
        // that validatePayload checks against the current time.
        long iat   = System.currentTimeMillis() / 1000;
        // terminfo carries the device build fingerprint.
        String terminfo = android.os.Build.FINGERPRINT;

        final IdTokenPayloadBuilder b = IdTokenPayload.builder();
        b.addAmr(amr);
        b.setAud(aud);
        b.setExp(iat + 1800);
        b.setIat(iat);
        b.setIss(iss);
        b.setNonce(nonce);
        b.setSub(sub);
        b.setSubJwk(subJwkObJsonWebKey);
        b.setTerminfo(terminfo);

        return b.build();
    }

}
