/*
 * Sends Adobe Analytics state hits for a fixed set of screens and for registration milestones. The
 * constructor binds the Adobe Config to the application and fixes the measurement identifier,
 * which has to happen before any other call. The activity resume and pause callbacks look the
 * activity's class up in a static title table. Only mapped screens start lifecycle collection and
 * send a hit under their title. Every hit, whether for a screen or a registration, carries a fresh
 * map built from the current user identification plus fixed course and platform values. The values
 * therefore reflect the user at the moment of the call.
 */
package jp.prideno.android.analytics2;

import android.app.Activity;
import android.app.Application;
import android.text.format.DateFormat;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;
import jp.prideno.android.presentation.activity.NewProfileActivity;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.RidEntranceActivity;
import jp.prideno.android.presentation.activity.RikponActivity;
import jp.prideno.android.presentation.activity.dailylesson.CourseListActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonExplanationActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.activity.dailylesson.commentary.ConversationCheckActivity;
import jp.prideno.android.presentation.activity.dailylesson.dictation.DictationActivity;
import jp.prideno.android.presentation.activity.dailylesson.dictation.ResultActivity;
import jp.prideno.android.presentation.activity.dailylesson.narikirispeaking.NarikiriSpeakingActivity;
import jp.prideno.android.presentation.activity.dailylesson.quickresponse.QuickResponseActivity;
import jp.prideno.android.presentation.activity.dailylesson.quiz.QuizActivity;
import jp.prideno.android.presentation.activity.dailylesson.result.OutroActivity;
import jp.prideno.android.presentation.activity.levelcheck.LevelCheckActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusActivity;
import jp.prideno.android.presentation.activity.listeningplus.liaisontraining.LiaisonTrainingActivity;
import jp.prideno.android.presentation.activity.listeningplus.quickwordquiz.QuickWordQuizActivity;
import jp.prideno.android.presentation.activity.withdrwal.WithdrawalMemberActivity;
import jp.prideno.android.presentation.fragment.home.HomeFragment;
import jp.prideno.android.usecase.UserIdentificationSource;

public class AdobeAnalyticsTracker {

    /**
     * Numeric indexes combined with the "&&v" and "&&c" key prefixes in the data map; each key is
     * a prefix followed by the number, for example "&&v11" for the course name.
     */
    private static final int CP_COURSE_NAME = 11;

    private static final int CP_ACCOUNT_TYPE = 39;
    private static final int CP_USER_ID = 40;
    private static final int CP_MEMBERSHIP_STATUS = 31;
    private static final int CP_PLATFORM = 36;
    private static final int CP_TIMESTAMP  = 46;
    private static final int CP_MEMBERID_HASH = 70;

    /**
     * Event identifiers placed under the "&&events" key, one per registration hit.
     */
    private static final String EVENT_FREE_REGIST = "event4";
    private static final String EVENT_RID_REGIST = "event8";
    private static final String EVENT_RID_REGIST_WITH_SERVICE = "event9";

    /**
     * Maps a class's canonical name to the screen title sent as the state name. Lookups use the
     * exact runtime class, so a subclass of a listed activity is not matched. A class whose
     * canonical name is null, such as an anonymous or local class, finds nothing.
     */
    private static final HashMap<String, String> screenTitles = new HashMap<String, String>() {
        {
            put(RidEntranceActivity.class.getCanonicalName(), "ログイン");
            put(NewProfileActivity.class.getCanonicalName(), "プロフィール作成");
            put(LevelCheckActivity.class.getCanonicalName(), "レベルチェック");
            put(HomeFragment.class.getCanonicalName(), "ホーム");
            put(LessonExplanationActivity.class.getCanonicalName(), "レッスン説明");
            put(QuizActivity.class.getCanonicalName(), "内容理解クイズ");
            put(DictationActivity.class.getCanonicalName(), "ディクテーション");
            put(NarikiriSpeakingActivity.class.getCanonicalName(), "なりきりスピーキング");
            put(QuickResponseActivity.class.getCanonicalName(), "クイックレスポンス");
            put(ConversationCheckActivity.class.getCanonicalName(), "解説動画");
            put(ResultActivity.class.getCanonicalName(), "総合結果");
            put(OutroActivity.class.getCanonicalName(), "アウトロ");
            put(RikponActivity.class.getCanonicalName(), "会員登録");
            put(CourseListActivity.class.getCanonicalName(), "コース一覧");
            put(LessonListActivity.class.getCanonicalName(), "レッスン一覧");
            put(ListeningPlusActivity.class.getCanonicalName(), "リスニングPLUS");
            put(QuickWordQuizActivity.class.getCanonicalName(), "クイックワードクイズ");
            put(LiaisonTrainingActivity.class.getCanonicalName(), "音声変化トレーニング");
            put(PremiumIntroductionActivity.class.getCanonicalName(), "プレミアム登録");
            put(WithdrawalMemberActivity.class.getCanonicalName(), "退会");
        }
    };

    /**
     * Queried on every hit rather than cached, so login or membership changes appear in the next
     * hit.
     */
    private UserIdentificationSource userInfoProvider;

    public AdobeAnalyticsTracker(Application application, UserIdentificationSource userInfoProvider) {

        // アプリケーションコンテキストの設定
        Config.setContext(application);
        // AdobeマーケティングIDが未保存の場合は計測用IDを生成する。画面計測の呼び出しよりも前に保存すること！
        String id = Config.getUserIdentifier();
        // A stored value is reused as is; a random UUID is used only when getUserIdentifier returns null or
        // an empty string.
        if (id == null || id.isEmpty()) {
            Config.setUserIdentifier(UUID.randomUUID().toString());
        } else {
            Config.setUserIdentifier(id);
        }
        Config.setDebugLogging(false);
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * Assembles the per-hit data map. The identification fetched here is passed to the status and
     * hash helpers, which dereference it without a check, so the source must return non-null. The
     * user id and account type helpers fetch it again and skip their keys when it is null. Up to
     * eight keys result: c31, v31, v36, c46, v70, v11, v40 (only when a user id exists) and v39.
     */
    private HashMap<String, Object> buildTrackingData() {
        UserIdentificationInfo userInfo = userInfoProvider.getUserIdentification();
        HashMap<String, Object> data = new HashMap<>();
        addMembershipStatus(data, userInfo);
        addPlatform(data);
        addTimestamp(data);
        addMemberIdHash(data, userInfo);
        addCourseName(data);
        addUserId(data);
        addAccountType(data);
        return data;
    }

    private void addCourseName(HashMap<String, Object> data) {
        final String courseName = "日常英会話コース";
        data.put("&&v" + CP_COURSE_NAME, courseName);
    }

    private void addPlatform(HashMap<String, Object> data) {
        data.put("&&v" + CP_PLATFORM, "ap");
    }

    private void addUserId(HashMap<String, Object> data) {
        UserIdentificationInfo userInfo = userInfoProvider.getUserIdentification();
        if (userInfo != null && userInfo.getUserId() != null) {
            data.put("&&v" + CP_USER_ID, userInfo.getUserId());
        }
    }

    /**
     * Premium is checked first, so a user who is both premium and a member reports 有料. A member
     * alone reports 無料 and a user who is neither reports 非会員. The same text always goes under both
     * the c and v keys for index 31.
     */
    private void addMembershipStatus(HashMap<String, Object> data, UserIdentificationInfo userInfo) {
        String membershipStatus;
        if (userInfo.isPremium()) {
            membershipStatus = "有料";
            data.put("&&c" + CP_MEMBERSHIP_STATUS, membershipStatus);
            data.put("&&v" + CP_MEMBERSHIP_STATUS, membershipStatus);
        } else {
            if (userInfo.isMember()) {
                membershipStatus = "無料";
                data.put("&&c" + CP_MEMBERSHIP_STATUS, membershipStatus);
                data.put("&&v" + CP_MEMBERSHIP_STATUS, membershipStatus);
            } else {
                membershipStatus = "非会員";
                data.put("&&c" + CP_MEMBERSHIP_STATUS, membershipStatus);
                data.put("&&v" + CP_MEMBERSHIP_STATUS, membershipStatus);
            }
        }
    }

    private void addAccountType(HashMap<String, Object> data) {
        UserIdentificationInfo userInfo = userInfoProvider.getUserIdentification();
        if (userInfo != null) {
            if (userInfo.isOrganization()) {
                data.put("&&v" + CP_ACCOUNT_TYPE, "団体");
            } else {
                data.put("&&v" + CP_ACCOUNT_TYPE, "個人");
            }
        }
    }

    private void addMemberIdHash(HashMap<String, Object> data, UserIdentificationInfo userInfo) {
        // The hash is put exactly as returned, null included; no check is made.
        data.put("&&v" + CP_MEMBERID_HASH, userInfo.getCapMemberIdHash());
    }

    private void addTimestamp(HashMap<String, Object> data) {
        // Current local time at minute resolution, formatted by Android's DateFormat and stored
        // only under the c key.
        data.put("&&c" + CP_TIMESTAMP, DateFormat.format("yyyy/MM/dd kk:mm", Calendar.getInstance()));
    }

    /**
     * Each registration hit rebuilds the data map and then adds its own event key, so an events
     * entry is never carried from one hit into another.
     */
    private void trackFreeRegistration() {
        HashMap<String, Object> data = buildTrackingData();
        data.put("&&events", EVENT_FREE_REGIST);
        Analytics.trackState("無料会員登録", data);
    }

    private void trackRidRegistration() {
        HashMap<String, Object> data = buildTrackingData();
        data.put("&&events", EVENT_RID_REGIST);
        Analytics.trackState("RID新規登録", data);
    }

    private void trackRidServiceRegistration() {
        HashMap<String, Object> data = buildTrackingData();
        data.put("&&events", EVENT_RID_REGIST_WITH_SERVICE);
        Analytics.trackState("RIDサービス利用登録", data);
    }

    /**
     * Uses the same lookup as onActivityResume, so lifecycle collection pauses only for screens whose resume was
     * tracked.
     */
    public void onActivityPause(Activity activity) {
        String screenTitle = screenTitles.get(activity.getClass().getCanonicalName());
        if (screenTitle == null) return;

        Config.pauseCollectingLifecycleData();
    }

    public void onActivityResume(Activity activity) {

        String screenTitle = screenTitles.get(activity.getClass().getCanonicalName());
        if (screenTitle == null) return;

        // Lifecycle collection resumes before the state hit is sent, and only for mapped screens.
        Config.collectLifecycleData(activity);
        Analytics.trackState(screenTitle, buildTrackingData());
    }

    /**
     * Sends two or three registration hits in sequence, each with its own freshly built map.
     * Example: isRidRegistered false sends event4 then event9; true sends event4, event8 and
     * event9 in that order.
     */
    public void trackRegistration(boolean isRidRegistered) {
        UserIdentificationInfo userInfo = userInfoProvider.getUserIdentification();
        // Skips every registration hit for a user reported as premium but not a member. Any other
        // combination proceeds, including a user who is neither. userInfo is dereferenced here
        // without a null check.
        if (!userInfo.isMember() && userInfo.isPremium()) return;

        trackFreeRegistration(); // 常に登録完了イベント発生
        if (isRidRegistered) {
            trackRidRegistration(); // RIDの新規登録された場合のみ
        }
        trackRidServiceRegistration(); // 常にRIDサービス登録イベント発生
    }
}
