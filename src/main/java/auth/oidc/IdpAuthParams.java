/*
 * Names the query parameters of the idp authorization request; authParams lists the six required
 * ones, which leaves amr_values and prompt optional.
 */
package auth.oidc;

/**
 * idp
 */
public class IdpAuthParams {

    public enum IdpAuthParam {
        amr_values,
        client_id,// 应用注册时的ClientId
        key_state, // idp侧的key
        nonce,
        prompt,
        response_type,
        scope,
        state,
        ;
    }

    // 必须的参数
    public static final IdpAuthParam[] authParams = {IdpAuthParam.client_id, IdpAuthParam.key_state,
            IdpAuthParam.nonce, IdpAuthParam.response_type, IdpAuthParam.scope, IdpAuthParam.state};
}
