/*
 * Checks that the organization profile screen, opened while signed in as the organization account,
 * fills its name, code and expiry fields from the server. The login in setUp happens before the
 * activity is built. The test waits for the name to appear because the load is asynchronous.
 */
package jp.prideno.android.presentation.activity.settings;

import static jp.prideno.android.ReplacementServerRule.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.repository.AuthSessionImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the organization profile shows the signed-in organization user's organization from the account API. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationProfileActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Before
    public void setUp() throws Exception {
        // Signs in before each test so the profile request carries the organization account's
        // session.
        new AuthSessionImpl(new TokenPreferences(RuntimeEnvironment.getApplication()),
                new PublicAccountApiFactory(), new OrganizationApiFactory()).login("org-user", "org-pass-1");
    }

    @Test
    public void showsTheOrganizationOfTheSignedInUser() throws Exception {
        OrganizationProfileActivity profile = Robolectric.buildActivity(OrganizationProfileActivity.class).setup().get();
        TextView name = profile.findViewById(R.id.name_text_view);
        // An empty name means the profile has not arrived yet, so the other fields are read only
        // after it does.
        await(() -> name.getText().length() > 0);

        // The expected strings are the server fixture's values for this account, and the expiry is
        // shown as year, month and day separated by slashes.
        assertEquals("Sample School", name.getText().toString());
        assertEquals("M-0001", ((TextView) profile.findViewById(R.id.e_code_text_view)).getText().toString());
        assertEquals("2028/01/01", ((TextView) profile.findViewById(R.id.expired_at_text_view)).getText().toString());
    }
}
