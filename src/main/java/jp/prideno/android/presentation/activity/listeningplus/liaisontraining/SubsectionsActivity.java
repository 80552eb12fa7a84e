/*
 * Shows the subsections of one section. createIntent stores the section title, menu title, level,
 * section number and section id as extras, and onCreate reads them on first creation to build
 * SubsectionsFragment. The fragment closes the screen through onClose, which finishes this
 * activity and returns to its caller, such as the section list. Music uses the Home scene.
 */
package jp.prideno.android.presentation.activity.listeningplus.liaisontraining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SubsectionsFragment;

public class SubsectionsActivity extends BGMActivity implements SubsectionsFragment.ScreenTransition {
    public static Intent createIntent(final Context context,
                                      String sectionTitle, String menuTitle,
                                      int level, int sectionNumber, int sectionId) {
        final Intent i = new Intent(context, SubsectionsActivity.class);
        // Each key carries the "extra." prefix and is read back with the identical string in
        // onCreate.
        i.putExtra("extra.sectionTitle", sectionTitle);
        i.putExtra("extra.menuTitle", menuTitle);
        i.putExtra("extra.level", level);
        i.putExtra("extra.sectionNumber", sectionNumber);
        i.putExtra("extra.sectionId", sectionId);
        return i;
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningplus_liaisontraining_subsections);
        if (savedInstanceState == null) {
            // Absent extras become null for the two titles and -1 for the three ints. For example,
            // an intent built without sectionId hands the fragment a sectionId of -1.
            final String sectionTitle = getIntent().getStringExtra("extra.sectionTitle");
            final String menuTitle = getIntent().getStringExtra("extra.menuTitle");
            final int level = getIntent().getIntExtra("extra.level", -1);
            final int sectionNumber = getIntent().getIntExtra("extra.sectionNumber", -1);
            final int sectionId = getIntent().getIntExtra("extra.sectionId", -1);

            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container,
                    SubsectionsFragment.newInstance(sectionTitle, menuTitle, level, sectionNumber, sectionId));
            transaction.commit();
        }
    }

    @Override
    public void onClose(SubsectionsFragment fragment) {
        finish();
    }
}
