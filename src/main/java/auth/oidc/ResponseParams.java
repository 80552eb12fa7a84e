/*
 * Names the code and state parameters; paramList holds both of them.
 */
package auth.oidc;

/**
 * 参数列表
 */
public class ResponseParams {

    public enum ResponseParam {
        code, state
    }

    public static final ResponseParam[] paramList = ResponseParam.values();
}
