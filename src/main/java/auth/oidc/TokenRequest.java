/*
 * Sends a token request as a form-encoded POST and turns the outcome into a Result. performRequest
 * checks the config inherited from BaseRequest, then builds an HttpPostRequest from the inherited
 * url, header source and timeouts. It dispatches on the response type: transport failures and HTTP
 * errors become error results, and a success body goes to parseTokenResponse. That parser checks
 * for every required TokenField key before reading any value, so one error names all missing
 * fields. The network call runs synchronously, which is why TokenTask calls performRequest from
 * doInBackground.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import k.a.a.a.l.http.HttpPostRequest;
import k.a.a.a.l.http.HttpResponse;

@TargetApi(value=Build.VERSION_CODES.LOLLIPOP)
public class TokenRequest extends BaseRequest<TokenRequest> {

    public TokenRequest(String url) {
        super(url);
    }

    private TokenErrorResult toErrorResult(HttpResponse.HttpErrorResponse result) {
        try {
            // Reads the error member of the JSON body as the description, so
            // {"error":"invalid_grant"} gives invalid_grant.
            String description = new JSONObject(result.body).getString(TokenErrorResult.ErrorCode.error.name());
            return new TokenErrorResult(result, description);
        } catch (JSONException je) {
            // A body that is not JSON or lacks an error member still yields a TokenErrorResult
            // carrying the response, with an empty description.
            return new TokenErrorResult(result, "");
        }
    }

    private Result parseTokenResponse(HttpResponse.HttpSuccessResponse result) {
        // A null or empty body cannot hold tokens, so it is reported before any JSON parsing is
        // attempted.
        if (TextUtils.isEmpty(result.body)){
            return toErrorResult(new IllegalStateException("Empty response body."));
        }
        JSONObject tokens;
        try {
            tokens = new JSONObject(result.body);
        } catch (JSONException e) {
            return toErrorResult(e);
        }

        // 不足項目確認
        List<TokenResponse.TokenField> requiredFields = new ArrayList<TokenResponse.TokenField>();
        // Missing fields are all gathered before returning, so one error lists them together, e.g.
        // [refresh_token, scope].
        for (TokenResponse.TokenField requiredField : TokenResponse.TokenField.requiredFields) {
            if (!tokens.has(requiredField.name())) {
                requiredFields.add(requiredField);
            }
        }
        if (requiredFields.size() > 0) {
            return toErrorResult(new IllegalStateException("Empty response require param. " + requiredFields));
        }
        TokenResponse.TokenResponseBuilder builder = TokenResponse.newBuilder(result);
        try {
            builder.setAccessToken(tokens.getString(TokenResponse.TokenField.access_token.name()));
            builder.setAutoLogin(tokens.getString(TokenResponse.TokenField.auto_login.name()));
            // getInt also coerces a numeric string such as "3600"; a value that cannot be read as
            // a number throws JSONException and becomes an error result.
            builder.setExpiresIn(tokens.getInt(TokenResponse.TokenField.expires_in.name()));

            // id_token and prompt are optional, so they are read only when present and otherwise
            // stay null in the builder.
            TokenResponse.TokenField key = TokenResponse.TokenField.id_token;
            if (tokens.has(key.name())) {
                String idTokenStr = tokens.getString(key.name());
                builder.setIdToken(idTokenStr);
            }
            builder.setNewRegistFlg(tokens.getString(TokenResponse.TokenField.new_regist_flg.name()));

            key = TokenResponse.TokenField.prompt;
            if (tokens.has(key.name())) {
                builder.setPrompt(tokens.getString(key.name()));
            }
            builder.setRefreshToken(tokens.getString(TokenResponse.TokenField.refresh_token.name()));
            builder.setScope(tokens.getString(TokenResponse.TokenField.scope.name()));
            builder.setTokenType(tokens.getString(TokenResponse.TokenField.token_type.name()));
        } catch (JSONException e) {
            return toErrorResult(e);
        }

        return builder.build();
    }

    protected Result performRequest() {
        // A missing or invalid config ends the request before any network access.
        if (requestConfig == null) {
            return toErrorResult(new IllegalArgumentException("request parameter is null."));
        }
        try {
            requestConfig.validate();
        } catch (IllegalArgumentException iae) {
            return toErrorResult(iae);
        }

        HttpPostRequest req = new HttpPostRequest(url);
        if (headerSource != null) {
            req.setHeaders(headerSource.getHeaders());
        }
        // The config's parameters go out as the form body.
        req.setParams(requestConfig.getParams());
        req.setReadTimeout(readTimeout);
        req.setConnectTimeout(connectTimeout);
        HttpResponse response;
        try {
            response = req.execute();

            // Each of the three response classes maps to one outcome; any other type is reported
            // as an unknown response rather than returning null.
            if (response instanceof HttpResponse.HttpFailure) {
                return toErrorResult((HttpResponse.HttpFailure)response);
            } else if (response instanceof HttpResponse.HttpErrorResponse) {
                return toErrorResult((HttpResponse.HttpErrorResponse)response);
            } else if (response instanceof HttpResponse.HttpSuccessResponse) {
                return parseTokenResponse((HttpResponse.HttpSuccessResponse)response);
            } else {
                return toErrorResult(new IllegalStateException("unknown http response..."));
            }

        } catch (MalformedURLException e) {
            return toErrorResult(e);
        }
    }
}
