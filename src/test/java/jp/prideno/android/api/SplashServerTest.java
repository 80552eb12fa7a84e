/*
 * Runs the repositories the start screen uses against the replacement server in one pass. It
 * checks the latest version, whether a new guest must agree to the privacy policy, and the profile
 * saved by a login.
 */
package jp.prideno.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AgreementPolicyRepository;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.UserRepositoryImpl;
import jp.prideno.android.repository.VersionRepositoryImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the start screen asks the servers (version, privacy policy, the user) comes back from the replacement. */
@RunWith(RobolectricTestRunner.class)
public class SplashServerTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Test
    public void versionPolicyAndTheSavedProfileComeBack() throws Exception {
        // The replacement server reports 1.23.0 as the latest version.
        assertEquals("1.23.0", new VersionRepositoryImpl(new ApiServiceFactory()).getVersion().getLatestVersion());

        AuthSessionImpl session = new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory());
        // Built before startSession but sharing the same session, so its calls below use the token
        // the session receives.
        UserRepositoryImpl users = new UserRepositoryImpl(new ApiServiceFactory(), new AccountApiFactory(), session);
        session.startSession();
        assertFalse(new AgreementPolicyRepository(session, new AccountApiFactory()).observeAgreementRequired().blockingGet().getShouldShow());

        // After a login with the nickname, getUser(false) reads the profile back with an id set
        // and without premium.
        users.login("Ken", true, false);
        User user = users.getUser(false);
        assertEquals("Ken", user.getNickname());
        assertFalse(user.isPremium());
        assertTrue(user.getId() != null);
    }
}
