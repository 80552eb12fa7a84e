/*
 * Contract for loading user abilities, with AbilityLoadFailure carrying an ErrorKind and
 * AbilityData holding a level, a total and the ability list.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.UserAbility;
import jp.prideno.android.download.ErrorKind;

public interface UserAbilityLoader {

    public void load();

    public class AbilityLoadFailure extends ServiceHolder {
        public AbilityLoadFailure(ErrorKind error) {
            super(error);
        }
    }

    public class AbilityData {

        public final int level;
        public final int total;
        public final List<UserAbility> abilities;

        /**
         * The parameters come in the order level, abilities, total, and both ints are stored as
         * given without checks.
         */
        public AbilityData(int level, List<UserAbility> abilities, int total){
            this.level = level;
            this.abilities = abilities;
            this.total = total;
        }
    }
}
