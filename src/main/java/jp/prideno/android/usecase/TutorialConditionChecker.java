/*
 * Decides whether to show the tutorial from the first-launch flag and the stored login token.
 */
package jp.prideno.android.usecase;

import android.text.TextUtils;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.ListeningPlayer;

public class TutorialConditionChecker implements TutorialCondition {

    // repository
    ListeningPlayer sessionRepository;
    AuthStore userRepository;

    public TutorialConditionChecker(ListeningPlayer sessionRepository, AuthStore userRepository) {
        this.sessionRepository = sessionRepository;
        this.userRepository = userRepository;
    }

    @Override
    public boolean isTutorialNeeded() {
        final boolean isSessionActive = sessionRepository.isFirstLaunch();
        // Reading the flag consumes it: the first call clears it, so later calls return false even
        // with an empty token. A first launch with a non-empty token also clears the flag and
        // returns false.
        if (isSessionActive) {
            sessionRepository.clearFirstLaunch();
        }

        final String token = userRepository.getToken();
        return isSessionActive && TextUtils.isEmpty(token);
    }
}
