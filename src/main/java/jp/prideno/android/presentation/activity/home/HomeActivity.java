/*
 * Hosts the home fragment and turns each of its navigation requests into an activity start or an
 * external link. All three intent factories start a new task and clear the existing one, so Home
 * becomes the task's only activity. Two of them also set a boolean extra. On first creation
 * onCreate reads those extras and passes them into HomeFragment.newInstance, which selects the
 * dialog to show. Launching a sibling app goes through the package manager and does nothing when
 * no launch intent is found. Logging out starts StartActivity and finishes Home.
 */
package jp.prideno.android.presentation.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.homework.Homework;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.StartActivity;
import jp.prideno.android.presentation.activity.autolistening.OpeningActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.activity.homework.HomeworkPagerActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusActivity;
import jp.prideno.android.presentation.activity.notification.NotificationListActivity;
import jp.prideno.android.presentation.activity.studytarget.StudyTargetSettingActivity;
import jp.prideno.android.presentation.activity.weeklyReport.WeeklyReportActivity;
import jp.prideno.android.presentation.dialog.LogoutDialog;
import jp.prideno.android.presentation.fragment.home.HomeFragment;
import jp.prideno.android.audio.BgmScene;

public class HomeActivity extends BGMActivity implements LogoutDialog.LogoutListener, HomeFragment.ScreenTransition {

    public static Intent createIntent(final Context context) {
        final Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the target task before Home
        // starts, so Back from Home leaves the task instead of returning to, for example, a login
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent createIntentWithIntegratedStudyplusDialog(final Context context) {
        final Intent intent = new Intent(context, HomeActivity.class);
        // The key must match the one read in onCreate. Without the extra, onCreate falls back to
        // false and no dialog flag is passed on.
        intent.putExtra("extra.showIntegratedStudyplusDialog", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent createIntentWithPresentTicketDialog(final Context context) {
        final Intent intent = new Intent(context, HomeActivity.class);
        // This works like the factory above but sets the other flag. Nothing stops a caller from
        // building an intent with both extras, and onCreate reads each one independently.
        intent.putExtra("extra.showPresentTicketDialog", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void openHomeworkDetail(final HomeFragment fragment, final Homework.Id homeworkId) {
        startActivity(HomeworkPagerActivity.createIntent(this, homeworkId));
    }

    @Override
    public void openAutoListening(final HomeFragment fragment) {
        startActivity(OpeningActivity.createIntent(this));
    }

    @Override
    public void openNotificationList(final HomeFragment fragment) {
        startActivity(NotificationListActivity.createIntent(this));
    }

    @Override
    public void openLessonList(final HomeFragment fragment) {
        startActivity(LessonListActivity.createIntent(this));
    }

    @Override
    public void openWeeklyReportScreen(final HomeFragment fragment) {
        startActivity(WeeklyReportActivity.createIntent(this));
    }

    @Override
    public void openPremiumIntroduction(final HomeFragment fragment) {
        startActivity(PremiumIntroductionActivity.createIntent(this));
    }

    @Override
    public void openEverydayTopBannerLink(final HomeFragment fragment) {
        // ACTION_VIEW with an https URI lets the system choose a handler, usually a browser. If no
        // app can handle it, startActivity throws ActivityNotFoundException, which is not caught
        // here.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://go.onelink.me/9WXH/cc5d781c"));
        startActivity(intent);
    }

    @Override
    public void openListeningPlus(final HomeFragment fragment) {
        startActivity(ListeningPlusActivity.createIntent(this));
    }

    @Override
    public void openBizApp(final HomeFragment fragment) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry. The null check turns that case into a no-op, and the fragment's separate
        // install-link callback covers installation.
        final Intent intent = getPackageManager().getLaunchIntentForPackage("jp.studysapurienglish.biz");

        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public void openStudyTargetSetting(final HomeFragment fragment, final double toeicTarget) {
        // The target score is passed to the settings screen as a double, exactly as the fragment
        // supplied it.
        startActivity(StudyTargetSettingActivity.createIntent(this, toeicTarget));
    }

    @Override
    public void openToeicApp(final HomeFragment fragment) {
        final Intent intent = getPackageManager().getLaunchIntentForPackage("jp.studysapurienglish.toeic");

        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public void openBizInstallLink(final HomeFragment fragment) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://go.onelink.me/xWL4/5d12a058"));
        startActivity(intent);
    }

    @Override
    public void openEverydayApp(final HomeFragment fragment) {
        final Intent intent = getPackageManager().getLaunchIntentForPackage("jp.studysapurienglish.everyday");

        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public void openToeicInstallLink(final HomeFragment fragment) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://go.onelink.me/e22L/2e543c6c"));
        startActivity(intent);
    }

    @Override
    public void closeHome(final HomeFragment fragment) {
        finish();
    }

    @Override
    public void openEverydayInstallLink(final HomeFragment fragment) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://go.onelink.me/9WXH/25c6439e"));
        startActivity(intent);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // A non-null state means the system is recreating the activity, and the fragment manager
        // restores HomeFragment itself. Adding a new one here would replace it and show the
        // requested dialog a second time.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container,
                                 HomeFragment.newInstance(
                                    getIntent().getBooleanExtra("extra.showPresentTicketDialog", false),
                                    getIntent().getBooleanExtra("extra.showIntegratedStudyplusDialog", false)));
            transaction.commit();
        }
    }

    @Override
    public void onLogout() {
        startActivity(StartActivity.createIntent(this));
        finish();
    }

}
