/*
 * Stores a configuration in SsoConfigHolder, reads it back, and checks which URIs count as the SSO
 * login page and which server URIs OidcUriFactory derives from that configuration.
 */
package sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import auth.oidc.OidcUriFactory;

/** The SDK's configuration: where its servers are, and which page is the SSO login. */
@RunWith(RobolectricTestRunner.class)
public class SsoConfigTest {

    @Test
    public void configPlacesTheServersAndTheLoginPage() {
        SsoConfigHolder.setConfig(RsoConfig.builder()
                .setFrontUri("http://127.0.0.1:8001").setApiUri("http://127.0.0.1:8002")
                .setApiCredentials("user", "pass").setPartnerId("").build());
        RsoConfig config = SsoConfigHolder.getConfig();
        assertEquals("user", config.getApiCredentials().username);
        // The empty partner id given to the builder reads back as null.
        assertEquals(null, config.getPartnerId());
        // The builder never sets a read timeout, so 30000 is the default.
        assertEquals(30000, config.getReadTimeout());

        assertTrue(SsoConfigHolder.isSsoUri(Uri.parse("http://127.0.0.1:8001/member/OIDCLogin/?client_id=c")));
        // Only the login page itself matches: a deeper path, or https against the configured http
        // front URI, does not.
        assertFalse(SsoConfigHolder.isSsoUri(Uri.parse("http://127.0.0.1:8001/member/OIDCLogin/verify/")));
        assertFalse(SsoConfigHolder.isSsoUri(Uri.parse("https://127.0.0.1:8001/member/OIDCLogin/")));

        OidcUriFactory uris = new OidcUriFactory();
        // The factory takes no arguments yet builds on the API URI, port 8002, not the front URI.
        assertEquals("http://127.0.0.1:8002/api/gate/oidc/androidOIDCAccessTokenReq/", uris.oidcAccessTokenUri().toString());
        assertEquals("http://127.0.0.1:8002/oidc/certs", uris.certsUri().toString());
    }
}
