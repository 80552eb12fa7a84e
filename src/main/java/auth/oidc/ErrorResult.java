/*
 * Wraps an HTTP error response as a result, passing it unchanged to the parent.
 */
package auth.oidc;

import k.a.a.a.l.http.HttpResponse;

public class ErrorResult extends Result.RedirectSuccess {
    ErrorResult(HttpResponse.HttpErrorResponse error) {
        super(error);
    }
}
