package jp.prideno.android.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.fragment.CopyrightFragment;

/**
 * 著作権表示画面のアクティビティ。
 */

public class CopyrightActivity extends BGMActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, CopyrightActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {
        // Home makes BGMActivity.startBgm play the track chosen in the user's BGM setting, or
        // resume it if that track is already current.
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_copyright);

        // A recreated activity keeps the restored fragment instead of adding a second one.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, CopyrightFragment.newInstance());
            transaction.commit();
        }
    }
}
