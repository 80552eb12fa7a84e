package jp.prideno.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import jp.prideno.android.api.response.GetTokenResponse2;
import jp.prideno.android.infra.organizationapi.request.GetTokenRequest;
import jp.prideno.android.infra.organizationapi.response.GetTokenResponse;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.o.account.PrideNoAccountApi;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.GetTokenRequest2;
import jp.prideno.android.o.account.request.UserAgreementPrivacyPolicyRequestItemJson;
import jp.prideno.android.o.account.request.UserAgreementPrivacyPolicyRequestJson;
import jp.prideno.android.organization.api.OrganizationApiFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import retrofit2.HttpException;
import stubs.server.ReplacementServer;

/** Accounts, tokens and the organization login, through the app's API clients on the replacement server. */
public class AccountServerTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReplacementServer();
        server.start();
        System.setProperty(ServerAddress.PROPERTY, server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void newAccountGetsATokenThatAuthorisedRoutesAccept() {
        GetTokenResponse2.TokenItem token = new PublicAccountApiFactory().createPublicAccountApi()
                .updateAccount(GetTokenRequest2.Factory.createRequest(false)).blockingGet().getItem();
        assertNotNull(token.getRefreshToken());

        PrideNoAccountApi api = new AccountApiFactory().createAccountApi(token.getAuthorization());
        assertTrue(api.getPrivacyPolicy().blockingGet().getItem().isRequired());
        api.postPrivacyPolicy(new UserAgreementPrivacyPolicyRequestJson(new UserAgreementPrivacyPolicyRequestItemJson(1, "android")))
                .blockingAwait();
        assertFalse(api.getPrivacyPolicy().blockingGet().getItem().isRequired());
    }

    @Test
    public void authorisedRouteRefusesAMissingOrLeftToken() {
        HttpException unknown = assertThrows(HttpException.class,
                () -> new AccountApiFactory().createAccountApi("no-such-token").getAccountSummary().blockingGet());
        assertEquals(401, unknown.code());

        String token = new PublicAccountApiFactory().createPublicAccountApi()
                .updateAccount(GetTokenRequest2.Factory.createRequest(true)).blockingGet().getItem().getAuthorization();
        PrideNoAccountApi api = new AccountApiFactory().createAccountApi(token);
        api.postLeave("").blockingAwait();
        HttpException left = assertThrows(HttpException.class, () -> api.getAccountSummary().blockingGet());
        assertEquals(401, left.code());
    }

    @Test
    public void organizationUserLogsInWithItsPasswordOnly() {
        OrganizationApiFactory factory = new OrganizationApiFactory();
        HttpException wrong = assertThrows(HttpException.class,
                () -> factory.createApi().login(new GetTokenRequest("org-user", "wrong")).blockingFirst());
        assertEquals(401, wrong.code());

        GetTokenResponse login = factory.createApi().login(new GetTokenRequest("org-user", "org-pass-1")).blockingFirst();
        assertFalse(login.isTemporaryPassword());
        assertEquals("Sample School",
                new AccountApiFactory().createAccountApi(login.getAuthorization()).getAccount().blockingGet().getOrganization().getName());
    }
}
