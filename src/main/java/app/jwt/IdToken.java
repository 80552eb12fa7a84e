/*
 * Models an ID token as a header, a payload and a signature string, and turns it into the
 * three-part dot-separated form. Callers build an IdTokenHeader and an IdTokenPayload through
 * their builders, then hand both to IdTokenBuilder.build together with an already-computed
 * signature. Each part converts its fields to JSON with null fields left out. Each part also
 * stores a base64 form, which is computed from that JSON unless one is passed in. serialize
 * rebuilds the JSON of both parts instead of reading their stored encoded values, base64-encodes
 * each, and appends the signature unchanged. No signing or verifying happens here.
 */
package app.jwt;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sso.support.Logger;
import app.util.Base64Utils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP) public class IdToken {
  public final IdToken.IdTokenHeader header;
  public final IdToken.IdTokenPayload payload;
  public final String signature;

  /**
   * Instances come only from IdTokenBuilder.build, which has already rejected a null header or
   * payload and a null or empty signature.
   */
  private IdToken(IdTokenBuilder builder, String signature) {
    this.header = builder.header;
    this.payload = builder.payload;
    this.signature = signature;
  }

  /**
   * Header and payload are re-encoded from toJson on every call, so the result follows the current
   * field values and not a text given to buildWithEncoded. The two debug lines print only when
   * Logger is enabled. Example: header JSON H and payload JSON P give encode(H) + "." + encode(P)
   * + "." + signature.
   */
  public String serialize() throws JSONException {
    String headerStr = header.toJson().toString();
    String payload = this.payload.toJson().toString();
    Logger.debug("JWT.toIdToken", "headerStr = " + headerStr);
    Logger.debug("JWT.toIdToken", "payload = " + payload);
    return Base64Utils.encodeString(headerStr) + "." + Base64Utils.encodeString(payload) + "." + signature;
  }

  static IdTokenBuilder builder() {
    return new IdTokenBuilder();
  }

  @Override public String toString() {
    return new StringBuilder(super.toString())
        .append(" [ Header:").append(header.toString())
        .append(" , Payload:").append(payload.toString())
        .append("]")
        .toString();
  }

  static class IdTokenBuilder {
    private IdToken.IdTokenHeader header;
    private IdToken.IdTokenPayload payload;

    private IdTokenBuilder() {

    }

    /**
     * Throws IllegalArgumentException if either part was never set or the signature is null or
     * empty. The new token reads the builder's header and payload by reference, so two tokens
     * built from one builder share those objects.
     */
    IdToken build(String signature) throws IllegalArgumentException {
      if (header == null || payload == null || TextUtils.isEmpty(signature)) {
        throw new IllegalArgumentException("invalid header or payload or signature for create ID Token.");
      }
      return new IdToken(this, signature);
    }

    IdTokenBuilder setHeader(IdToken.IdTokenHeader header) {
      this.header = header;
      return this;
    }

    IdTokenBuilder setPayload(IdToken.IdTokenPayload payload) {
      this.payload = payload;
      return this;
    }
  }
  /**
   * All fields, including encoded, are final and fixed when the constructor runs.
   */
  public static class IdTokenHeader {
    public final String alg;
    public final String kid;
    public final String typ;
    public final String encoded;

    private IdTokenHeader(IdTokenHeader.IdTokenHeaderBuilder builder) throws JSONException {
      this(builder, null);
    }

    /**
     * A null or empty encoded means the base64 text is derived here from toJson. toJson reads alg,
     * kid and typ, so those assignments must stay above it. Any other value is stored as given,
     * without checking it against the fields.
     */
    private IdTokenHeader(IdTokenHeader.IdTokenHeaderBuilder builder, String encoded) throws JSONException {
      this.alg = builder.alg;
      this.kid = builder.kid;
      this.typ = builder.typ;
      if (TextUtils.isEmpty(encoded)) {
        this.encoded = Base64Utils.encodeString(toJson().toString());
      } else {
        this.encoded = encoded;
      }
    }

    static IdTokenHeaderBuilder builder() {
      return new IdTokenHeaderBuilder();
    }

    /**
     * putOpt skips null values, so unset fields are absent. Example: alg RS256, kid null and typ
     * JWT give an object with only alg and typ.
     */
    JSONObject toJson() throws JSONException {
      return new JSONObject()
          .putOpt(IdToken.IdTokenHeader.IdTokenHeaderField.alg.name(), alg)
          .putOpt(IdToken.IdTokenHeader.IdTokenHeaderField.kid.name(), kid)
          .putOpt(IdToken.IdTokenHeader.IdTokenHeaderField.typ.name(), typ);
    }

    /**
     * The constant names are used directly as JSON keys, so renaming a constant changes the key
     * written by toJson.
     */
    public enum IdTokenHeaderField {
      alg, kid, typ
    }

    @Override public String toString() {
      return new StringBuilder(super.toString())
          .append(" [")
          .append(IdToken.IdTokenHeader.IdTokenHeaderField.alg.name()).append(":").append(alg).append(", ")
          .append(IdToken.IdTokenHeader.IdTokenHeaderField.kid.name()).append(":").append(kid).append(", ")
          .append(IdToken.IdTokenHeader.IdTokenHeaderField.typ.name()).append(":").append(typ)
          .toString();
    }

    static class IdTokenHeaderBuilder {
      private String alg;
      private String kid;
      private String typ;

      private IdTokenHeaderBuilder() {

      }

      IdTokenHeader build() throws JSONException {
        return new IdTokenHeader(this);
      }

      /**
       * Used when the base64 text already exists, so the stored encoded value is that text instead
       * of a re-encoding of the fields.
       */
      IdTokenHeader buildWithEncoded(String encoded) throws JSONException {
        return new IdTokenHeader(this, encoded);
      }

      IdTokenHeaderBuilder setAlg(final String alg) {
        this.alg = alg;
        return this;
      }

      IdTokenHeaderBuilder setKid(final String kid) {
        this.kid = kid;
        return this;
      }

      IdTokenHeaderBuilder setTyp(final String typ) {
        this.typ = typ;
        return this;
      }
    }
  }
  /**
   * Claims are copied from the builder. amr gets its own list, so adding to the builder's list
   * later does not change a built payload.
   */
  public static class IdTokenPayload {
    public final String acr;
    public final List<String> amr = new ArrayList();
    public final String aud;
    public final long authTime;
    public final long exp;
    public final long iat;
    public final String iss;
    public final String nonce;
    public final String loginHint;
    public final String terminfo;
    public final String userDisplayName;
    public final String sub;
    public final JsonWebKey subJwk;
    public final String encoded;

    private IdTokenPayload(IdTokenPayload.IdTokenPayloadBuilder builder) throws JSONException {
      this(builder, null);
    }

    /**
     * Same rule as the header: a null or empty encoded is replaced by base64 of toJson. That call
     * needs every claim field assigned first, so the encoded step must stay last.
     */
    private IdTokenPayload(IdTokenPayload.IdTokenPayloadBuilder builder, String encoded) throws JSONException {
      this.acr = builder.acr;
      this.amr.addAll(builder.amr);
      this.aud = builder.aud;
      this.authTime = builder.authTime;
      this.exp = builder.exp;
      this.iat = builder.iat;
      this.iss = builder.iss;
      this.nonce = builder.nonce;
      this.loginHint = builder.loginHint;
      this.terminfo = builder.terminfo;
      this.userDisplayName = builder.userDisplayName;
      this.sub = builder.sub;
      this.subJwk = builder.subJwk;
      if (TextUtils.isEmpty(encoded)) {
        this.encoded = Base64Utils.encodeString(toJson().toString());
      } else {
        this.encoded = encoded;
      }
    }

    static IdTokenPayload.IdTokenPayloadBuilder builder() {
      return new IdTokenPayload.IdTokenPayloadBuilder();
    }

    /**
     * String claims are left out when null through putOpt, and sub_jwk is left out by an explicit
     * check. amr is written as an array only when it is non-empty. Each time claim is written only
     * when it is zero or more, because -1 is the builder's unset value. Example: exp 0 is written
     * as 0, while an exp never set stays -1 and is omitted.
     */
    JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();
      json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.acr.name(), acr);
      if (amr.size() > 0) {
        JSONArray amrJson = new JSONArray(amr);
        json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.amr.name(), amrJson);
      }
      json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.aud.name(), aud);
      if (authTime > -1) {
        json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.auth_time.name(), authTime);
      }
      if (exp > -1) {
        json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.exp.name(), exp);
      }
      if (iat > -1) {
        json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.iat.name(), iat);
      }
      json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.iss.name(), iss);
      json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.nonce.name(), nonce);

      json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.r_login_hint.name(), loginHint);
      json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.r_terminfo.name(), terminfo);
      json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.r_user_display_name.name(),
          userDisplayName);

      json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.sub.name(), sub);
      if (subJwk != null) {
        // The key is nested as its own JSON object built by JsonWebKey.toJson, not as a string.
        json.putOpt(IdToken.IdTokenPayload.IdTokenPayloadClaim.sub_jwk.name(), subJwk.toJson());
      }
      return json;
    }

    /**
     * Unlike toJson, this prints every claim, including nulls, an empty amr and -1 times.
     */
    @Override public String toString() {
      return new StringBuilder(super.toString())
          .append(" [")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.acr.name()).append(":").append(this.acr).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.amr.name()).append(":").append(this.amr).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.aud.name()).append(":").append(aud).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.auth_time.name()).append(":").append(authTime).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.exp.name()).append(":").append(exp).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.iat.name()).append(":").append(iat).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.iss.name()).append(":").append(iss).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.nonce.name()).append(":").append(nonce).append(", ")

          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.r_login_hint.name()).append(":").append(loginHint).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.r_terminfo.name()).append(":").append(terminfo).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.r_user_display_name.name()).append(":").append(userDisplayName).append(", ")

          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.sub.name()).append(":").append(sub).append(", ")
          .append(IdToken.IdTokenPayload.IdTokenPayloadClaim.sub_jwk.name()).append(":").append(subJwk)
          .append("]")
          .toString();
    }

    /**
     * Constant names are the claim keys written by toJson, including the r_ prefixed ones, so
     * renaming one changes the output.
     */
    public enum IdTokenPayloadClaim {
      acr, amr, aud, auth_time, exp, iat, iss, nonce, r_login_hint, r_terminfo, r_user_display_name, sub, sub_jwk
    }

    static class IdTokenPayloadBuilder {
      private String acr;
      private List<String> amr = new ArrayList<>();
      private String aud;
      /**
       * -1 marks a time claim as unset; toJson leaves such a claim out.
       */
      private long authTime = -1L;
      private long exp = -1L;
      private long iat = -1L;
      private String iss;
      private String nonce;
      private String loginHint;
      private String terminfo;
      private String userDisplayName;
      private String sub;
      private JsonWebKey subJwk;

      private IdTokenPayloadBuilder() {

      }

      IdTokenPayloadBuilder setSub(final String sub) {
        this.sub = sub;
        return this;
      }

      IdTokenPayloadBuilder setSubJwk(final JsonWebKey subJwk) {
        this.subJwk = subJwk;
        return this;
      }

      IdTokenPayload build() throws JSONException {
        return new IdTokenPayload(this);
      }

      IdTokenPayload buildWithEncoded(String encoded) throws JSONException {
        return new IdTokenPayload(this, encoded);
      }

      IdTokenPayloadBuilder setAcr(final String acr) {
        this.acr = acr;
        return this;
      }

      /**
       * Appends rather than replaces, so repeated calls accumulate entries, duplicates included. A
       * null list is ignored.
       */
      IdTokenPayloadBuilder addAmr(final List<String> amr) {
        if (amr != null) {
          this.amr.addAll(amr);
        }
        return this;
      }

      IdTokenPayloadBuilder setAud(final String aud) {
        this.aud = aud;
        return this;
      }

      IdTokenPayloadBuilder setAuthTime(final long authTime) {
        this.authTime = authTime;
        return this;
      }

      IdTokenPayloadBuilder setExp(final long exp) {
        this.exp = exp;
        return this;
      }

      IdTokenPayloadBuilder setIat(final long iat) {
        this.iat = iat;
        return this;
      }

      IdTokenPayloadBuilder setIss(final String iss) {
        this.iss = iss;
        return this;
      }

      IdTokenPayloadBuilder setNonce(final String nonce) {
        this.nonce = nonce;
        return this;
      }

      IdTokenPayloadBuilder setLoginHint(String loginHint) {
        this.loginHint = loginHint;
        return this;
      }

      IdTokenPayloadBuilder setTerminfo(String terminfo) {
        this.terminfo = terminfo;
        return this;
      }

      IdTokenPayloadBuilder setUserDisplayName(String userDisplayName) {
        this.userDisplayName =userDisplayName;
        return this;
      }
    }
  }
}
