/*
 * Shows a single notification. createIntent carries a NotificationInfo, and onCreate passes only
 * its id to a NotificationFragment. The fragment's requests either close the screen or open a URL
 * in whatever app handles viewing it.
 */
package jp.prideno.android.presentation.activity.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.NotificationInfo;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.notification.NotificationFragment;

public class NotificationActivity
        extends BGMActivity
        implements NotificationFragment.NotificationFragmentListener {
    public static Intent createIntent(Context context, NotificationInfo info) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("notification_info", info);
        return intent;
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Start this screen through createIntent, because getId() is called on this extra
        // directly. A recreated screen keeps its restored fragment.
        if (savedInstanceState == null) {
            NotificationInfo notificationInfo = getIntent().getParcelableExtra("notification_info");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Only the id crosses into the fragment, so the fragment works from that id rather
            // than from the full info object.
            transaction.replace(R.id.container, NotificationFragment.newInstance(notificationInfo.getId()));
            transaction.commit();
        }
    }

    @Override
    public void onBackRequested(NotificationFragment notificationFragment) {
        finish();
    }

    @Override
    public void onUrlRequested(NotificationFragment notificationFragment, String url) {
        // The URL string is parsed exactly as given, and the system picks the app that views it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
