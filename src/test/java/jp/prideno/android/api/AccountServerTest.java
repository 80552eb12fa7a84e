/*
 * Exercises AuthSessionImpl against the replacement server. Each test builds a session over the
 * app's token preferences and the public and organization API factories, then checks what the
 * server accepts with the token the session holds.
 */
package jp.prideno.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;

import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.o.account.PrideNoAccountApi;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/** Sessions, tokens and the organization login, through the app's AuthSessionImpl on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    private AuthSessionImpl session;

    @Before
    public void setUp() throws Exception {
        session = new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory());
    }

    @Test
    public void startedSessionKeepsATokenThatAuthorisedRoutesAccept() throws Exception {
        AtomicInteger changes = new AtomicInteger();
        // The listener counts change notifications, and one startSession must fire it exactly
        // once.
        session.setListener(changes::incrementAndGet);
        session.startSession();

        assertEquals(1, changes.get());
        PrideNoAccountApi api = new AccountApiFactory().createAccountApi(session.getToken());
        // The guest's token passes an authorised route, and a guest made by startSession needs no
        // privacy policy agreement.
        assertFalse(api.getPrivacyPolicy().blockingGet().getItem().isRequired());
    }

    @Test
    public void authorisedRouteRefusesAnUnknownOrLeftToken() throws Exception {
        HttpException unknown = assertThrows(HttpException.class,
                () -> new AccountApiFactory().createAccountApi("no-such-token").getAccountSummary().blockingGet());
        assertEquals(401, unknown.code());

        session.startSession();
        PrideNoAccountApi api = new AccountApiFactory().createAccountApi(session.getToken());
        // After postLeave, the same token must be refused just as an unknown one is.
        api.postLeave("").blockingAwait();
        HttpException left = assertThrows(HttpException.class, () -> api.getAccountSummary().blockingGet());
        assertEquals(401, left.code());
    }

    @Test
    public void organizationUserLogsInWithItsPasswordOnly() throws Exception {
        // A wrong password fails with the server's 401, thrown from login itself, and no token is
        // kept.
        HttpException wrong = assertThrows(HttpException.class, () -> session.login("org-user", "wrong"));
        assertEquals(401, wrong.code());
        assertNull(session.getToken());

        // With the right password, login returns false for this user, and the token it keeps reads
        // the account of the user's organization.
        assertFalse(session.login("org-user", "org-pass-1"));
        assertEquals("Sample School",
                new AccountApiFactory().createAccountApi(session.getToken()).getAccount().blockingGet().getOrganization().getName());
    }
}
