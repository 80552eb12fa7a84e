/*
 * Lists the quiz sections. It hosts a SectionsFragment with the home music, closes when the
 * fragment asks to go back, and opens SubsectionsActivity for the chosen section.
 */
package jp.prideno.android.presentation.activity.listeningplus.quickwordquiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SectionsFragment;

public class SectionsActivity
        extends BGMActivity
        implements SectionsFragment.SectionsScreenTransition {
    public static Intent createIntent(Context context) {
        return new Intent(context, SectionsActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningplus_quickwordquiz_sections);
        // On recreation the restored fragment is kept rather than replaced.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, SectionsFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public void navigateBack(SectionsFragment fragment) {
        finish();
    }

    @Override
    public void openSubsections(
            SectionsFragment fragment,
            String title,
            int level,
            int sectionNumber,
            int sectionId
    ) {
        // This screen is not finished, so back from the subsections returns to the section list.
        startActivity(SubsectionsActivity.createIntent(this, title, level, sectionNumber, sectionId));
    }
}
