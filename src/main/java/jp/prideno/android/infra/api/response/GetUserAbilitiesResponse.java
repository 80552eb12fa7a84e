/*
 * Holds the user's list of abilities. The list is returned as the same reference it was stored
 * under, so it is null until setUserAbilities is called.
 */
package jp.prideno.android.infra.api.response;

import java.util.List;

import jp.prideno.android.domain.entity.UserAbility;

public class GetUserAbilitiesResponse {

    private List<UserAbility> userAbilities;

    public List<UserAbility> getUserAbilities() {
        return userAbilities;
    }

    public void setUserAbilities(List<UserAbility> userAbilities) {
        this.userAbilities = userAbilities;
    }
}
