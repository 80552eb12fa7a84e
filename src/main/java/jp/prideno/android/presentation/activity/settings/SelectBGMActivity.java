/*
 * Hosts the BGM selection fragment in a plain AppCompatActivity, so unlike the BGMActivity screens
 * it declares no BgmScene. The fragment is added only when there is no saved state, and its back
 * callback simply finishes the activity, returning to whatever opened it.
 */
package jp.prideno.android.presentation.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.settings.SelectBGMFragment;

public class SelectBGMActivity
        extends AppCompatActivity implements SelectBGMFragment.SelectBGMScreenTransition{

    public static Intent createIntent(Context context) {

        return new Intent(context, SelectBGMActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bgm);
        // On recreation the fragment manager restores the fragment itself, and replacing it again
        // would discard the restored instance and its state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, SelectBGMFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public void onBackRequested(SelectBGMFragment fragment) {

        finish();
    }
}
