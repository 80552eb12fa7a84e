/*
 * Hosts the start screen: it places a StartFragment in its container and turns each of the
 * fragment's ScreenTransition callbacks into a startActivity call for login, organization login,
 * organization sign-up or new-profile setup. None of these callbacks finish this activity, so the
 * start screen stays under whichever screen it opens. As a BGMActivity it reports the Home music
 * scene.
 */
package jp.prideno.android.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.valueobject.LoginContext;
import jp.prideno.android.presentation.fragment.StartFragment;

public class StartActivity extends BGMActivity
        implements StartFragment.ScreenTransition
{

    @NonNull
    public static Intent createIntent(@NonNull Context context)
    {
        return new Intent(context, StartActivity.class);
    }

    @Override
    public void navigateLogin(StartFragment startFragment)
    {
        Intent intent = RidEntranceActivity.createPrideNoIntent(this, LoginContext.New);
        startActivity(intent);
    }

    @Override
    public void navigateOrganizationSignUp(StartFragment startFragment)
    {
        startActivity(OrganizationActivity.createSignUpIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier StartFragment, and replacing it again would discard that fragment's
        // state.
        if (savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, StartFragment.newInstance());
            transaction.commit();
        }
    }

    @NonNull
    @Override
    protected BgmScene getBgmScreen()
    {
        return BgmScene.Home;
    }

    @Override
    public void navigateNewProfile(StartFragment startFragment, boolean isUser, boolean isMember, boolean isPremiumUser)
    {
        // The three flags from the fragment are forwarded unchanged to NewProfileActivity.
        Intent intent = NewProfileActivity.createIntent(this, isUser, isMember, isPremiumUser);
        startActivity(intent);
    }

    @Override
    public void navigateOrganizationLogin(StartFragment startFragment)
    {
        // Uses the same LoginContext.New as navigateLogin, but through the organization entrance
        // intent instead of the PrideNo one.
        Intent intent = RidEntranceActivity.createOrganizationIntent(this, LoginContext.New);
        startActivity(intent);
    }
}
