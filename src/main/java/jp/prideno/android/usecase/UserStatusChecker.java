/*
 * Contract for the status check plus the events it produces: a value-style result with status and
 * membership flags, a field-less unauthorized signal, and an ErrorKind failure.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.valueobject.UserStatus;
import jp.prideno.android.download.ErrorKind;

public interface UserStatusChecker {

    void check();

    class UserStatusResult {
        public final UserStatus status;
        public final boolean isMember;
        public final boolean isPremium;

        public UserStatusResult(UserStatus status, boolean isMember, boolean isPremium) {
            this.status = status;
            this.isMember = isMember;
            this.isPremium = isPremium;
        }

        /**
         * Two results are equal when the status and both flags match, so results posted for the
         * same state compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof UserStatusResult)) return false;

            UserStatusResult that = (UserStatusResult) o;

            if (isMember != that.isMember) return false;
            if (isPremium != that.isPremium) return false;
            // status is compared with ==, not equals().
            return status == that.status;
        }

        @Override
        public int hashCode() {
            // A null status hashes to 0, and each flag then folds in with multiplier 31; for
            // example, a null status, member and not premium give 31.
            int result = status != null ? status.hashCode() : 0;
            result = 31 * result + (isMember ? 1 : 0);
            result = 31 * result + (isPremium ? 1 : 0);
            return result;
        }
    }

    /**
     * Carries no fields; UserStatusCheckUseCase passes it to eventBus.postSticky when ne.response().code() is 401.
     */
    class Unauthorized {
    }

    class CheckFailure extends ServiceHolder {
        public CheckFailure(ErrorKind kind) {
            super(kind);
        }
    }
}
