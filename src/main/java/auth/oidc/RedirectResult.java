/*
 * Wraps a non-success HTTP answer; only classes in this package can create one.
 */
package auth.oidc;

import k.a.a.a.l.http.HttpResponse;

/**
 * 异常跳转
 */
public class RedirectResult extends Result.RedirectSuccess {

    RedirectResult(HttpResponse.HttpErrorResponse response) {
        super(response);
    }
}
