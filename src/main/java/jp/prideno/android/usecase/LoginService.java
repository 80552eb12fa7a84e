/*
 * Declares login and its outcomes. LoginResult holds a success flag, LoginFailure carries a
 * LoginErrorCode, and LoginError carries an ErrorKind. LoginErrorCode maps numeric codes to named
 * cases through fromCode.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface LoginService {

    Future<?> login(String eNumber, String password);

    class LoginResult {
        public final boolean success;
        public LoginResult(boolean success) {
            this.success = success;
        }
    }

    class LoginFailure {
        public final LoginErrorCode errorCode;
        public LoginFailure(LoginErrorCode errorCode) {
            this.errorCode = errorCode;
        }
    }

    class LoginError extends ServiceHolder {

        public LoginError(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    enum LoginErrorCode {
        PermissionDenied(403000),
        TemporaryPasswordExpired(403101),
        AccountLocked(403102),
        ENumberExpired(403103),
        WrongIdOrPassword(403104),
        InternalServerError(500000),
        Unknown(-1);

        public final int code;

        LoginErrorCode(int code) {
            this.code = code;
        }

        /**
         * Scans values() in declaration order and returns the first case whose code matches. Any
         * value without a match, such as 404000, gives Unknown rather than null or an exception.
         */
        public static LoginErrorCode fromCode(int code) {
            LoginErrorCode errorCode = Unknown;
            for(LoginErrorCode c : LoginErrorCode.values()) {
                if(c.code == code) {
                    errorCode = c;
                    break;
                }
            }
            return errorCode;
        }
    }
}
