/*
 * Converts between JsonWebKey and its JSON text, and builds one from an RSA public key by
 * base64url-encoding the modulus and exponent bytes. It also computes a SHA-256 thumbprint over
 * the required members. Both the JSON path and the public-key path end in JsonWebKeyBuilder.build,
 * so they return null when e, kty or n ends up empty.
 */
package app.jwt;

import android.annotation.TargetApi;
import android.os.Build;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import app.util.Base64Utils;
import app.util.DigestUtils;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JsonWebKeyCodec {
  public JsonWebKey parse(String jwkString) throws JSONException {
    JSONObject jwkJson = new JSONObject(jwkString);
    return fromJson(jwkJson);
  }

  /**
   * getString throws JSONException when e, kty or n is missing. optString turns a missing kid or
   * use into an empty string rather than null.
   */
  public JsonWebKey fromJson(JSONObject json) throws JSONException {
    String e = json.getString(JsonWebKey.JsonWebKeyField.e.name());
    String kty = json.getString(JsonWebKey.JsonWebKeyField.kty.name());
    String n = json.getString(JsonWebKey.JsonWebKeyField.n.name());
    String kid = json.optString(JsonWebKey.JsonWebKeyField.kid.name());
    String use = json.optString(JsonWebKey.JsonWebKeyField.use.name());
    JsonWebKey.JsonWebKeyBuilder builder = JsonWebKey.builder();
    builder.setExponent(e);
    builder.setKeyId(kid);
    builder.setKeyType(kty);
    builder.setModulus(n);
    builder.setUsage(use);
    return builder.build();
  }

  public JsonWebKey fromPublicKey(RSAPublicKey publicKey) {
    return fromPublicKey(publicKey, null, null);
  }

  public JsonWebKey fromPublicKey(RSAPublicKey publicKey, String keyId, String use) {
    BigInteger modulus = publicKey.getModulus();
    BigInteger publicExponent = publicKey.getPublicExponent();
    byte[] modulusBytes = modulus.toByteArray();
    // BigInteger.toByteArray is two's complement and adds a leading zero byte when the top bit is
    // set. Dropping that byte gives the unsigned big-endian bytes: a 2048-bit modulus comes back
    // as 257 bytes and is trimmed to 256. The exponent is not trimmed; 65537 already encodes as
    // three bytes with no sign byte.
    if (modulusBytes.length > 1 && modulusBytes[0] == 0) {
      modulusBytes = Arrays.copyOfRange(modulusBytes, 1, modulusBytes.length);
    }
    byte[] publicExponentBytes = publicExponent.toByteArray();
    String n =  Base64Utils.encodeUrlBytes(modulusBytes);
    String e = Base64Utils.encodeUrlBytes(publicExponentBytes);

    JsonWebKey.JsonWebKeyBuilder builder = JsonWebKey.builder();
    builder.setExponent(e);
    builder.setKeyId(keyId);
    builder.setKeyType("RSA");
    builder.setModulus(n);
    builder.setUsage(use);
    return builder.build();
  }

  public String thumbprintOf(RSAPublicKey publicKey) throws JSONException {
    return thumbprint(fromPublicKey(publicKey));
  }

  /**
   * jwk must be non-null. keyId and usage are not part of the hashed JSON, so two keys that differ
   * only in those give the same thumbprint.
   */
  public String thumbprint(JsonWebKey jwk) throws JSONException {
    // 必須メンバー(e, kty, n)のみのJSONをSHA-256でハッシュ化する
    String requiredMembersJson = JsonWebKey.builder()
        .create(jwk.exponent, jwk.keyType, jwk.modulus).toJson().toString();
    return Base64Utils.encodeUrlBytes(DigestUtils.digest("SHA-256", requiredMembersJson));
  }
}
