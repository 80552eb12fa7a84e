/*
 * Lists the subsections of one section. createIntent stores the title, level, section number and
 * id as extras; onCreate reads them back with the same keys and passes them to a
 * SubsectionsFragment on first creation. The fragment's back request closes the screen.
 */
package jp.prideno.android.presentation.activity.listeningplus.quickwordquiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SubsectionsFragment;

public class SubsectionsActivity
        extends BGMActivity
        implements SubsectionsFragment.SubsectionsScreenTransition {
    public static Intent createIntent(
            Context context,
            String title,
            int level,
            int sectionNumber,
            int sectionId
    ) {
        Intent intent = new Intent(context, SubsectionsActivity.class);
        // Each key must match the one read in onCreate, since the two places do not share
        // constants.
        intent.putExtra("SECTION_TITLE", title);
        intent.putExtra("extra.level", level);
        intent.putExtra("extra.sectionNumber", sectionNumber);
        intent.putExtra("SECTION_ID", sectionId);
        return intent;
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningplus_quickwordquiz_subsections);
        if (savedInstanceState == null) {
            String title = getIntent().getStringExtra("SECTION_TITLE");
            // Example: if the screen is started without these extras, level, section number and id
            // all arrive as -1 and the title as null.
            int level = getIntent().getIntExtra("extra.level", -1);
            int sectionNumber = getIntent().getIntExtra("extra.sectionNumber", -1);
            int sectionId = getIntent().getIntExtra("SECTION_ID", -1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, SubsectionsFragment.newInstance(title, level, sectionNumber, sectionId));
            transaction.commit();
        }
    }


    @Override
    public void navigateBack(SubsectionsFragment fragment) {
        finish();
    }
}
