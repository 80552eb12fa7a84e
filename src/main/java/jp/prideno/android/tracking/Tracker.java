/*
 * Gives the app one entry point for analytics and forwards each call to one or more of four
 * trackers built in the constructor: an Adobe tracker, a Repro tracker, an AnalyticsTracker and
 * the TrackerImpl dispatcher. As activity lifecycle callbacks it reacts only to start and stop.
 * Start and stop are reported to the Adobe tracker as resume and pause, and a stop also asks the
 * dispatcher to renew an expired session. Screen, dialog and event logs mostly go to the
 * dispatcher, while the Repro methods call the Repro tracker directly.
 */
package jp.prideno.android.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import jp.prideno.android.common.tracking.repro.ReproTracker;
import jp.prideno.android.analytics.AnalyticsTracker;
import jp.prideno.android.analytics2.AdobeAnalyticsTracker;
import jp.prideno.android.tracking.dispatch.TrackerImpl;
import jp.prideno.android.usecase.HomeSummaryLoader;
import jp.prideno.android.usecase.SpeechRecognitionTask;
import jp.prideno.android.usecase.TutorialCondition;
import jp.prideno.android.usecase.UserIdentificationSource;

public class Tracker implements Application.ActivityLifecycleCallbacks {

    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    private TrackerImpl dispatcher;

    /** リプロ*/
    private ReproTracker reproTracker;

    private AnalyticsTracker activityTracker;


    public Tracker(Application application,
                   UserIdentificationSource userInfoSource,
                   SpeechRecognitionTask sessionSource,
                   TutorialCondition appStateSource) {
        this.adobeAnalyticsTracker = new AdobeAnalyticsTracker(application, userInfoSource);
        // Creating the dispatcher also runs its sender setup, so that setup happens while this
        // Tracker is being constructed.
        this.dispatcher = new TrackerImpl(application, userInfoSource, sessionSource, appStateSource);

        this.reproTracker = new ReproTracker(application, userInfoSource);
        this.activityTracker = new AnalyticsTracker(userInfoSource);
    }

    public void flush() {
        // In the dispatcher this only renews the session if it has expired.
        dispatcher.flush();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The Adobe tracker hears of a resume when the activity starts and of a pause when it
        // stops. The activity's own resume and pause callbacks are empty here.
        adobeAnalyticsTracker.onActivityResume(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        adobeAnalyticsTracker.onActivityPause(activity);
        // Runs after the Adobe pause. In the dispatcher this renews an expired session, the same
        // as flush.
        dispatcher.flushOnBackground();
    }

    public void trackAppActivated() {
        dispatcher.trackAppActivated();
    }

    public void trackDialog(DialogFragment target, Fragment parent) {
        dispatcher.trackDialog(target, parent);
    }

    public void trackEvent(String event) {
        dispatcher.trackEvent(event);
    }

    public void logAgreementPolicyError() {
        activityTracker.logAgreementPolicyError();
    }

    public void completeRegistration(Context context, boolean isFirstRegistration) {
        // The Adobe tracker is told whether this is the first registration.
        adobeAnalyticsTracker.trackRegistration(isFirstRegistration);

        // リプロ
        reproTracker.setUserId();
        // The user id is set on the Repro tracker before the fixed event is sent, so these two
        // calls keep this order.
        reproTracker.trackEvent("\u3010\u5b8c\u4e86\u3011RID\u767b\u9332");
    }

    public void trackActivity(Activity activity) {
        dispatcher.trackActivity(activity);
        // Activity screens go to both the dispatcher, as a ScreenEvent, and the AnalyticsTracker,
        // while fragments go only to the dispatcher.
        activityTracker.trackActivity(activity);
    }

    public void trackFragment(Fragment fragment) {
        dispatcher.trackFragment(fragment);
    }

    public void trackRepro(HomeSummaryLoader.HomeSummary result) {
        // リプロ
        reproTracker.trackStudyResult(result);
    }

    public void trackReproFragment(Fragment fragment) {
        reproTracker.trackScreen(fragment);
    }

    public void trackReproScreen(String screen) {
        // The screen name is sent to Repro as a plain event name with no properties.
        reproTracker.trackEvent(screen);
    }

    public void trackReproEvent(String event, HashMap<String, Object> properties) {
        reproTracker.trackEvent(event, properties);
    }
}
