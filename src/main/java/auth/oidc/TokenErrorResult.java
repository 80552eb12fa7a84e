/*
 * Pairs an HTTP error response with a description, which TokenRequest reads from the body's error
 * member or leaves empty.
 */
package auth.oidc;

import k.a.a.a.l.http.HttpResponse;

public class TokenErrorResult extends Result.RedirectSuccess {

    public enum ErrorCode {
        error
    }

    public final String description;
    TokenErrorResult(HttpResponse.HttpErrorResponse result, String description) {
        super(result);
        this.description = description;
    }
}
