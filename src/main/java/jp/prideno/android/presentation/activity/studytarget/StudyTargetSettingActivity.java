/*
 * Opens the study-target editor with an initial target time passed in through the launching
 * intent, and closes when the fragment reports the setting done. createIntent stores the seconds
 * value as a double extra, and onCreate reads it back and hands it to the fragment factory on
 * first creation only, with the Home background music playing throughout.
 */
package jp.prideno.android.presentation.activity.studytarget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.studytarget.StudyTargetSettingFragment;

public class StudyTargetSettingActivity
    extends BGMActivity
    implements StudyTargetSettingFragment.StudyTargetSettingScreenTransition {

    /**
     * createIntent and onCreate share this key, so both must use the same string, or the value is
     * lost and the default applies.
     */
    private static final String EXTRA_STUDY_TARGET_TIME_SEC =
        "extrastudytargettimesec";

    public static Intent createIntent(Context context, double
        studyTargetTimeSec) {

        Intent intent =
            new Intent(context, StudyTargetSettingActivity.class);

        intent.putExtra(EXTRA_STUDY_TARGET_TIME_SEC, studyTargetTimeSec);

        return intent;
    }

    @Override
    protected BgmScene getBgmScreen() {

        return BgmScene.Home;
    }

    @Override
    public void onSettingClosed(StudyTargetSettingFragment fragment) {

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_target_setting);
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // An intent built without createIntent has no extra, so the fragment receives 0.0
            // seconds.
            transaction
                .replace(R.id.container, StudyTargetSettingFragment.newInstance
                (getIntent().getDoubleExtra(EXTRA_STUDY_TARGET_TIME_SEC,
                    0.0))
                );
            transaction.commit();
        }
    }
}
