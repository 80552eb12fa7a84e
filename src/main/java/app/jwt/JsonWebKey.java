/*
 * Holds the members of a JSON Web Key as strings and writes them back as a JSON object keyed by
 * the short member names e, kid, kty, n and use. Keys are made through JsonWebKeyBuilder. build
 * checks that the exponent, key type and modulus are non-empty and returns null otherwise. create
 * sets just those three and constructs without any check.
 */
package app.jwt;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JsonWebKey {
  public final String exponent;
  public final String keyId;
  public final String keyType;
  public final String modulus;
  public final String usage;

  private JsonWebKey(JsonWebKeyBuilder builder) {
    this.exponent = builder.exponent;
    this.keyId = builder.keyId;
    this.keyType = builder.keyType;
    this.modulus = builder.modulus;
    this.usage = builder.usage;
  }

  static JsonWebKeyBuilder builder() {
    return new JsonWebKeyBuilder();
  }

  /**
   * e, kty and n go in with put, while kid and use go in with putOpt, so a null kid or use is
   * omitted. An empty string, as produced by parsing, is still written.
   */
  public JSONObject toJson() throws JSONException {
    return new JSONObject()
        .put(JsonWebKey.JsonWebKeyField.e.name(), exponent)
        .putOpt(JsonWebKey.JsonWebKeyField.kid.name(), keyId)
        .put(JsonWebKey.JsonWebKeyField.kty.name(), keyType)
        .put(JsonWebKey.JsonWebKeyField.n.name(), modulus)
        .putOpt(JsonWebKey.JsonWebKeyField.use.name(), usage);
  }

  /**
   * Constant names double as JSON member names, so renaming one changes both this output and what
   * JsonWebKeyCodec reads.
   */
  enum JsonWebKeyField {
    e, kid, kty, n, use
  }

  @Override public String toString() {
    return new StringBuilder(super.toString())
        .append(" [")
        .append(JsonWebKey.JsonWebKeyField.e.name()).append(":").append(exponent).append(", ")
        .append(JsonWebKey.JsonWebKeyField.kid.name()).append(":").append(keyId).append(", ")
        .append(JsonWebKey.JsonWebKeyField.kty.name()).append(":").append(keyType).append(", ")
        .append(JsonWebKey.JsonWebKeyField.n.name()).append(":").append(modulus).append(", ")
        .append(JsonWebKey.JsonWebKeyField.use.name()).append(":").append(usage)
        .append("] ")
        .toString();
  }

  static class JsonWebKeyBuilder {
    private String exponent;
    private String keyId;
    private String keyType;
    private String modulus;
    private String usage;

    private JsonWebKeyBuilder() {
    }

    /**
     * Returns null instead of throwing, so JsonWebKeyCodec's parse, fromJson and fromPublicKey
     * pass that null on to their callers.
     */
    JsonWebKey build() {
      if (TextUtils.isEmpty(exponent) || TextUtils.isEmpty(keyType) || TextUtils.isEmpty(modulus)) {
        return null;
      }
      return new JsonWebKey(this);
    }

    /**
     * Skips the emptiness check done in build and leaves keyId and usage as they already were on
     * this builder. thumbprint calls it on a fresh builder, so only e, kty and n are set.
     */
    JsonWebKey create(String exponent, String keyType, String modulus) {
      this.exponent = exponent;
      this.keyType = keyType;
      this.modulus = modulus;
      return new JsonWebKey(this);
    }

    JsonWebKeyBuilder setExponent(final String exponent) {
      this.exponent = exponent;
      return this;
    }

    JsonWebKeyBuilder setKeyId(final String keyId) {
      this.keyId = keyId;
      return this;
    }

    JsonWebKeyBuilder setKeyType(final String keyType) {
      this.keyType = keyType;
      return this;
    }

    JsonWebKeyBuilder setModulus(final String modulus) {
      this.modulus = modulus;
      return this;
    }

    JsonWebKeyBuilder setUsage(final String usage) {
      this.usage = usage;
      return this;
    }
  }
}
