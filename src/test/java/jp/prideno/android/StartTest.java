/*
 * Drives the launch path under Robolectric, with a fresh replacement server for each test. A test
 * builds SplashActivity from an intent, waits on the main looper until it has started its next
 * activity, then asserts which activity that was. Account state is prepared beforehand in one of
 * three ways: through the public account API, by writing tokens straight into TokenPreferences, or
 * with the rule's guest session. launch keeps the controller in a field so that closeSplash can
 * tear the activity down after each test.
 */
package jp.prideno.android;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import jp.prideno.android.di3.ScreenInjector;
import jp.prideno.android.homebanner.AutoLoginPreferences;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.UpdateAccountRequest;
import jp.prideno.android.api.response.UpdateAccountResponse;
import jp.prideno.android.presentation.activity.NewProfileActivity;
import jp.prideno.android.presentation.activity.SplashActivity;
import jp.prideno.android.presentation.activity.StartActivity;

/** Fails when the manifest's application, its component or the launcher breaks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();
    /**
     * Set by launch; it stays null when a test never launches anything, which closeSplash checks
     * before destroying.
     */
    private ActivityController<SplashActivity> splash;

    @After
    public void closeSplash() {
        if (splash != null) {
            splash.pause().stop().destroy(); // its presenter leaves the app's event bus
        }
    }

    @Test
    public void androidCreatesPrideNoWithItsComponent() {
        PrideNo application = (PrideNo) RuntimeEnvironment.getApplication();
        // The application that Robolectric created from the manifest must hold a component that is
        // also a ScreenInjector.
        assertTrue(application.getAppComponent() instanceof ScreenInjector);
    }

    @Test
    public void theLauncherChecksTheServerAndSendsANewUserToStart() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The package's launcher entry must be SplashActivity, so a manifest change to it fails
        // here before the launch is tried.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = launch(launch);
        idleUntilStarted(splash);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDeepLinkWithTokensSignsInAndSendsTheUnnamedUserToItsProfile() throws InterruptedException {
        UpdateAccountResponse.TokenItem account = new PublicAccountApiFactory().createPublicAccountApi()
                .updateAccount(UpdateAccountRequest.Factory.createRequest(true)).blockingGet().getItem();
        // The deep link carries, as query parameters, the three tokens of an account created on
        // the replacement server just before.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/callback?userTokenId=" + account.getUserTokenId()
                + "&refreshToken=" + account.getRefreshToken() + "&authorization=" + account.getAuthorization()));

        SplashActivity splash = launch(link);
        idleUntilStarted(splash);

        // The splash screen must have stored the link's authorization in the same preferences that
        // a new TokenPreferences reads.
        assertEquals(account.getAuthorization(), new TokenPreferences(splash).getAuthorization());
        assertEquals(NewProfileActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAccountThatHasNotAgreedAgreesToThePrivacyPolicyThenGoesOn() throws InterruptedException {
        // Unlike the other tests, this one passes false to createRequest, and the test then
        // expects the splash screen to show this account the privacy policy dialog.
        UpdateAccountResponse.TokenItem account = new PublicAccountApiFactory().createPublicAccountApi()
                .updateAccount(UpdateAccountRequest.Factory.createRequest(false)).blockingGet().getItem();
        TokenPreferences tokens = new TokenPreferences(RuntimeEnvironment.getApplication());
        tokens.setUserTokenId(account.getUserTokenId());
        tokens.setRefreshToken(account.getRefreshToken());
        tokens.setAuthorization(account.getAuthorization());

        SplashActivity splash = launch(SplashActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The dialog lives in the child fragment manager of the activity's first fragment; this
        // lookup runs before any waiting, so that fragment must already exist right after setup.
        FragmentManager dialogs = splash.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        idleUntil(() -> dialogs.findFragmentByTag("splashPrivacyPolicyDialog") != null);
        ((DialogFragment) dialogs.findFragmentByTag("splashPrivacyPolicyDialog")).requireDialog()
                .findViewById(R.id.ok_button).performClick();
        idleUntilStarted(splash);

        // Asked again with the same token, the server no longer requires the policy, which shows
        // that the OK tap reached it.
        assertFalse(new AccountApiFactory().createAccountApi(account.getAuthorization())
                .getPrivacyPolicy().blockingGet().getItem().isRequired());
        assertEquals(NewProfileActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAutoLoginOffTheLaunchForgetsTheSession() throws Exception {
        TokenPreferences tokens = new TokenPreferences(RuntimeEnvironment.getApplication());
        // Creates a signed-in guest whose tokens land in the same preferences that tokens reads.
        guestSession();
        new AutoLoginPreferences(RuntimeEnvironment.getApplication()).setAutoLoginEnabled(false);

        SplashActivity splash = launch(SplashActivity.createIntent(RuntimeEnvironment.getApplication()));
        idleUntilStarted(splash);

        // With auto login off, the launch clears the stored authorization and sends the user to
        // the start screen.
        assertNull(tokens.getAuthorization());
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private SplashActivity launch(Intent intent) {
        // setup runs the activity through its creation and resume steps, so it is live before the
        // test starts waiting on it.
        splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return splash.get();
    }

    private static void idleUntilStarted(SplashActivity splash) throws InterruptedException {
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Allows up to 200 tries, each moving the looper's clock on by 500 ms: about 100 s of app
        // time and 10 s of real sleep. After that the caller's assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50); // the server answers on the app's worker threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
