/*
 * Names the OIDC authorization query parameters. OidcUriFactory uses each constant's name() as the
 * literal query key, so renaming a constant changes the URL. authParams lists the ten that
 * buildValidatedUri can be told to require; acr_values, login_hint, prompt and request_type are
 * not among them.
 */
package auth.oidc;

public class AuthParams {

    public enum AuthParam {
        acr_values,// LoA设置值
        client_id,// 应用注册时的ClientId
        code_challenge,// PKCE模式的Challenge值
        code_challenge_method,// PKCE模式的Challenge方法
        login_hint,
        nonce,
        prompt,
        redirect_uri,// 登录处理的跳转地址
        response_type,// 跳转认证时Response CODE的类型
        scope,
        sso_context_client_id,
        state,
        thumbprint,
        request_type,
        ;
    }

    // 必须的参数
    public static final AuthParam[] authParams = {AuthParam.client_id, AuthParam.code_challenge,
            AuthParam.code_challenge_method, AuthParam.nonce, AuthParam.redirect_uri, AuthParam.response_type,
            AuthParam.scope, AuthParam.sso_context_client_id, AuthParam.state, AuthParam.thumbprint};

    static {
        AuthParam loginHint = AuthParam.login_hint;
    }

}
