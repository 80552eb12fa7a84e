/*
 * Turns app actions into ActionEvent and ScreenEvent objects and hands each one to a.c. The
 * constructor first stores the three sources. It then builds a configuration that registers a
 * batch sender for ScreenEvent and a per-event HTTP sender for ActionEvent, both sharing one
 * EventEnricher, and passes that configuration to a.b. Both flush methods only renew the session
 * if it has expired.
 */
package jp.prideno.android.tracking.dispatch;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import f.b.a.a;
import f.b.a.b;
import f.b.a.h.c;

import jp.prideno.android.tracking.dispatch.event.ActionEvent;
import jp.prideno.android.tracking.dispatch.event.ScreenEvent;
import jp.prideno.android.tracking.dispatch.payload.EventEnricher;
import jp.prideno.android.tracking.dispatch.transport.EgsBatchSender;
import jp.prideno.android.tracking.dispatch.transport.EgsHttpSender;
import jp.prideno.android.usecase.SpeechRecognitionTask;
import jp.prideno.android.usecase.TutorialCondition;
import jp.prideno.android.usecase.UserIdentificationSource;

public class TrackerImpl {
    private UserIdentificationSource userInfoSource;
    private SpeechRecognitionTask sessionSource;
    private TutorialCondition appStateSource;


    public TrackerImpl(Context context,
                       UserIdentificationSource userInfoSource,
                       SpeechRecognitionTask sessionSource,
                       TutorialCondition appStateSource) {
        this.userInfoSource = userInfoSource;
        this.sessionSource = sessionSource;
        this.appStateSource = appStateSource;

        // The fields must be set before buildPipeline runs, because the enricher it creates is
        // given userInfoSource and sessionSource.
        a.b(buildPipeline(context));
    }

    /**
     * イベント種別ごとの送信先を登録した設定を構築する
     *
     * 各送信先には共通のEnricherでペイロードを付加する。
     *
     * @param context Context
     * @return - Returns 構築した設定
     */
    private b buildPipeline(Context context) {

        // One enricher is shared by both senders, so action and screen payloads get the same user,
        // version and session fields.
        EventEnricher enricher = new EventEnricher(userInfoSource, sessionSource);

        // The second argument picks the endpoint: each sender appends "action" or "screen" to the
        // same base string.
        c actionSender = new EgsHttpSender("action_output", "action");
        c screenSender = new EgsBatchSender("screen_output", "screen");

        b.b_2 builder = new b.b_2(context);

        screenSender.g(enricher);
        builder.b(ScreenEvent.class, screenSender);

        actionSender.g(enricher);
        builder.b(ActionEvent.class, actionSender);

        return builder.a();
    }

    public void flush() {
        sessionSource.renewSessionIfExpired();
    }

    public void flushOnBackground() {
        sessionSource.renewSessionIfExpired();
    }

    /**
     * 【送信】ログ
     */
    public void trackAppActivated() {
        // is_first_launch is taken from whether the tutorial is still needed, not from any launch
        // count.
        boolean isTutorial = appStateSource.isTutorialNeeded();
        a.c(new ActionEvent("app_activated", isTutorial));
    }

    /**
     * 【送信】ログ
     * <p>
     * ダイアログの表示
     */
    public void trackDialog(DialogFragment dialog, Fragment fragment) {
        // The dialog's simple class name becomes the event type, and the parent fragment's
        // canonical name goes into displayed_at. getCanonicalName is null for anonymous or local
        // classes, which leaves displayed_at null.
        String type = dialog.getClass().getSimpleName();
        String displayAt = fragment.getClass().getCanonicalName();

        a.c(new ActionEvent(type, displayAt));
    }

    /**
     * 【送信】イベント
     */
    public void trackEvent(String event) {
        a.c(new ActionEvent(event));
    }

    /**
     * 【送信】イベント
     * <p>
     * アクティビティの表示
     */
    public void trackActivity(Activity activity) {
        a.c(new ScreenEvent(activity.getClass().getCanonicalName()));
    }

    /**
     * 【送信】イベント
     * <p>
     * フラグメントの表示
     */
    public void trackFragment(Fragment fragment) {
        a.c(new ScreenEvent(fragment.getClass().getCanonicalName()));
    }
}
