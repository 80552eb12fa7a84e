/*
 * Contract listing UserAbility entries, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.entity.UserAbility;
import network.NetworkException;

public interface UserAbilitySource {
    List<UserAbility> getAbilities() throws NetworkException;
}
