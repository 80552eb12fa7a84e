/*
 * Opening screen of the quick word quiz: it plays the home background music through the
 * BGMActivity hook and shows an OpeningFragment in the container.
 */
package jp.prideno.android.presentation.activity.listeningplus.quickwordquiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.OpeningFragment;

public class OpeningActivity extends BGMActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, OpeningActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningplus_quickwordquiz_opening);
        // On recreation the fragment manager has already restored the earlier fragment, so
        // replacing it here would swap in a fresh instance and drop its state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, OpeningFragment.newInstance());
            transaction.commit();
        }
    }
}
