/*
 * Notification list screen with home music. It hosts a NotificationListFragment and routes its
 * requests: a chosen notification opens NotificationActivity, a URL opens through ACTION_VIEW, and
 * the weekly report and present ticket requests open their own screens. A back request closes the
 * list.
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
import jp.prideno.android.presentation.activity.home.HomeActivity;
import jp.prideno.android.presentation.activity.weeklyReport.WeeklyReportActivity;
import jp.prideno.android.presentation.fragment.notification.NotificationListFragment;

public class NotificationListActivity
        extends BGMActivity
        implements NotificationListFragment.NotificationListFragmentListener {
    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationListActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        // A recreated screen keeps its restored fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, NotificationListFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public void onNotificationSelected(
            NotificationListFragment fragment, NotificationInfo info
    ) {
        // The list is not finished, so back from the detail screen returns here.
        startActivity(NotificationActivity.createIntent(this, info));
    }

    @Override
    public void onBackRequested(NotificationListFragment fragment) {
        finish();
    }

    @Override
    public void onUrlRequested(
            NotificationListFragment fragment,
            String url
    ) {
        // The URL string is passed to the system unchanged, for whichever app can view it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onWeeklyReportRequested(NotificationListFragment fragment) {
        // Opens the weekly report screen, and this list stays underneath it.
        startActivity(WeeklyReportActivity.createIntent(this));
    }

    @Override
    public void onPresentTicketsRequested(NotificationListFragment fragment) {
        // Opens the home screen with its present ticket dialog, and this list stays underneath
        // it.
        startActivity(HomeActivity.createIntentWithPresentTicketDialog(this));
    }
}
