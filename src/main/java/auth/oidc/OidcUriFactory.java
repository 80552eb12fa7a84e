/*
 * Builds the URIs of the sign-in flow: backend endpoints derived from the configured API URI, an
 * authorization URI whose flow parameters are set and then checked, a token URI with required
 * parameters appended, and an SSO front URI carrying credentials and a token path. Each check
 * collects every missing or empty required parameter, logs the result and throws one
 * IllegalArgumentException naming them all. No instance state is kept.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sso.SsoConfigHolder;
import sso.support.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OidcUriFactory {

    private static final String TAG = "x";

    private Uri buildBaseUri(Uri uri, String redirectUri, String codeChallenge, String codeChallengeMethod,
                             String thumbprint, String nonce, String state, String ssoContextClientId)
                             throws IllegalArgumentException {
        Uri.Builder uriBuilder = new Uri.Builder();
        // Scheme, encoded authority and path are copied; the query is rebuilt below and any
        // fragment is dropped.
        uriBuilder.scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority()).path(uri.getPath());
        // Each name is visited once and getQueryParameter returns its first value, so a repeated
        // source parameter keeps only its first value.
        for (String name : uri.getQueryParameterNames()) {
            // 这些参数由下面重新设置
            if (TextUtils.equals(name, AuthParams.AuthParam.nonce.name())
                    || TextUtils.equals(name, AuthParams.AuthParam.state.name())
                    || TextUtils.equals(name, AuthParams.AuthParam.redirect_uri.name())) {
                continue;
            }
            // Other source parameters are kept, code_challenge and thumbprint included, and they
            // sit ahead of the values appended below.
            uriBuilder.appendQueryParameter(name, uri.getQueryParameter(name));
        }
        uriBuilder.appendQueryParameter(AuthParams.AuthParam.redirect_uri.name(), redirectUri);
        uriBuilder.appendQueryParameter(AuthParams.AuthParam.code_challenge.name(), codeChallenge);
        uriBuilder.appendQueryParameter(AuthParams.AuthParam.code_challenge_method.name(), codeChallengeMethod);
        uriBuilder.appendQueryParameter(AuthParams.AuthParam.thumbprint.name(), thumbprint);
        uriBuilder.appendQueryParameter(AuthParams.AuthParam.nonce.name(), nonce);
        uriBuilder.appendQueryParameter(AuthParams.AuthParam.state.name(), state);
        uriBuilder.appendQueryParameter(AuthParams.AuthParam.sso_context_client_id.name(), ssoContextClientId);
        return uriBuilder.build();
    }

    /**
     * token服务的request路径.
     */
    public Uri oidcAccessTokenUri() {
        // buildUpon keeps the configured URI's query and fragment; path replaces only its path.
        return SsoConfigHolder.getConfig().getApiUri().buildUpon().path("/api/gate/oidc/androidOIDCAccessTokenReq/").build();
    }

    /**
     * 验证并构建Uri
     */
    public Uri buildValidatedUri(Uri uri, String redirectUri, String codeChallenge, String codeChallengeMethod,
                                 String thumbprint, String nonce, String state, String ssoContextClientId,
                                 AuthParams.AuthParam[] params)
        throws IllegalArgumentException {
        Uri reqUri = buildBaseUri(uri, redirectUri, codeChallenge, codeChallengeMethod, thumbprint, nonce, state,
                ssoContextClientId);
        // The built URI is checked, so a required name can be satisfied from the source URI. With
        // AuthParams.authParams, client_id, response_type and scope can only come from there,
        // since buildBaseUri appends the other seven.
        Set<String> allParams = reqUri.getQueryParameterNames();
        List<AuthParams.AuthParam> emptyParams = new ArrayList<AuthParams.AuthParam>();
        for (AuthParams.AuthParam p : params) {
            if (allParams.contains(p.name())) {
                if (TextUtils.isEmpty(reqUri.getQueryParameter(p.name()))) {
                    emptyParams.add(p);
                }
            } else {
                emptyParams.add(p);
            }
        }

        if (emptyParams.size() > 0) {
            // Example: a source without scope and an empty nonce argument give the list [nonce,
            // scope], in the order of the params array.
            String message = "Empty require param. (" + emptyParams + ") For URI:" + reqUri;
            Logger.debug(TAG, message);
            throw new IllegalArgumentException(message);
        }
        return reqUri;
    }

    public Uri appendParams(Uri uri, Map<TokenParams.TokenParam, String> params, TokenParams.TokenParam[] tokenKeys)
        throws IllegalArgumentException {
        List<TokenParams.TokenParam> emptyParams = new ArrayList<TokenParams.TokenParam>();
        for (TokenParams.TokenParam k : tokenKeys) {
            // A key mapped to null or to an empty string fails the same way as an absent key.
            if (!params.containsKey(k) || TextUtils.isEmpty(params.get(k))) {
                emptyParams.add(k);
            }
        }

        if (emptyParams.size() > 0) {
            String message = "Empty require param. (" + emptyParams + ") For URI:" + uri;
            Logger.debug(TAG, message);
            throw new IllegalArgumentException(message);
        }
        Uri.Builder builder = uri.buildUpon();
        // Every non-empty entry is appended, required or not, after any query the uri already has,
        // in the map's own iteration order.
        for (TokenParams.TokenParam key : params.keySet()) {
            String value = params.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            builder.appendQueryParameter(key.name(), value);
        }
        return builder.build();
    }

    public Uri regularAppCheckUri() {
        return SsoConfigHolder.getConfig().getApiUri().buildUpon().path("/api/gate/member/regularAppChkReq/").build();
    }

    public Uri certsUri() {
        return SsoConfigHolder.getConfig().getApiUri().buildUpon().path("/oidc/certs").build();
    }

    public Uri buildSsoUri(Uri source, Credentials credentials, String reflashToken) {
        // A null source surfaces as an unchecked RuntimeException that wraps the
        // IllegalArgumentException.
        if (source == null) {
            throw new RuntimeException(new IllegalArgumentException("Should set SSO Front URI."));
        }
        Uri.Builder builder = source.buildUpon();
        if (credentials != null) {
            // The authority is rebuilt from the host and any port of source; username and
            // password are percent-encoded.
            int port = source.getPort();
            // Example: host h, port 8443 and credentials u and p give the authority u:p@h:8443; a
            // port of -1 drops the port part.
            builder.encodedAuthority(Uri.encode(credentials.username) + ":" + Uri.encode(credentials.password)
                    + "@" + source.getHost() + (port != -1 ? ":" + port : ""));
        }
        if (!TextUtils.isEmpty(reflashToken)) {
            // path replaces the whole source path with reflashToken; a null or empty reflashToken
            // keeps the source path.
            builder.path(reflashToken);
        }
        return builder.build();
    }
}
