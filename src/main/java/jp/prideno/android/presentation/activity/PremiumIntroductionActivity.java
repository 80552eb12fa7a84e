/*
 * Shows the premium introduction under the Home-scene music and turns the fragment's three
 * navigation events into actions: closing the screen, opening a fixed information page, or opening
 * the web sign-in page that leads to purchase. Both pages open in an external viewer via
 * ACTION_VIEW while this activity stays open underneath.
 */
package jp.prideno.android.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.fragment.PremiumIntroductionFragment;

/**
 * <p>
 *     プレミアム紹介画面のアクティビティ。
 * </p>
 */
public class PremiumIntroductionActivity extends BGMActivity implements PremiumIntroductionFragment.ScreenTransition {

    public static Intent createIntent(Context context) {
        return new Intent(context, PremiumIntroductionActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_introduction);

        // The fragment is added only on first creation, since a recreated activity restores it.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, PremiumIntroductionFragment.newInstance());
            transaction.commit();
        }
    }

    //----------------------------------------------------------------
    // Screen Transition
    //----------------------------------------------------------------

    @Override
    public void navigateBack(PremiumIntroductionFragment fragment) {
        // Back navigation simply closes this screen, returning to whatever started it.
        finish();
    }

    @Override
    public void navigateToServiceEnd(PremiumIntroductionFragment fragment) {
        // There is no finish here, so back from the opened page returns to this screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/information/2019/11/"));
        startActivity(intent);
    }

    @Override
    public void navigateToPurchase(PremiumIntroductionFragment fragment) {
        // Same address as CompleteRegisterMemberActivity.onPremiumClicked; keep both in step when
        // changing it.
        String url = "https://account-api.learning.example/account-api/v1/oidc/web/login?client=YOUR_CLIENT_ID&service=1&redirectTo=https%3A%2F%2Fapp.learning.example%2Fpayments%2Feveryday%2Fregistration%3Futm_source%3Dapp-webpay%26utm_medium%3Dapp%26utm_campaign%3Dnichijo%26utm_content%3D191007and_nichijo";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
