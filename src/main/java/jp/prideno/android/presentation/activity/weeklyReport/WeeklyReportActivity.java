/*
 * Hosts the weekly-report fragment with the Home background music and closes once the fragment
 * asks to move on. The fragment is created in onCreate only on first launch, and the implemented
 * callback, onTransitionRequested, finishes the activity rather than opening another screen.
 */
package jp.prideno.android.presentation.activity.weeklyReport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.weeklyReport.WeeklyReportFragment;

public class WeeklyReportActivity extends BGMActivity
                                  implements WeeklyReportFragment.ScreenTransition{

    public static Intent createIntent(Context context) {

        return new Intent(context, WeeklyReportActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {

        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The settings layout is reused here, and it supplies the R.id.container that the
        // transaction below targets.
        setContentView(R.layout.activity_settings);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, WeeklyReportFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public void onTransitionRequested(WeeklyReportFragment fragment) {

        finish();
    }
}
