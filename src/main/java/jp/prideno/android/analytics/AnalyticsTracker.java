package jp.prideno.android.analytics;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;
import jp.prideno.android.usecase.UserIdentificationSource;

/**
 * Leaves a trail in the crash reports: each screen shown and each failed privacy-policy check,
 * under the current user's id when one is known.
 */
public class AnalyticsTracker {

    private final UserIdentificationSource userInfoSource;

    public AnalyticsTracker(UserIdentificationSource userInfoSource) {
        this.userInfoSource = userInfoSource;
    }

    public void trackActivity(Activity activity) {
        crashlytics().log("screen " + activity.getClass().getCanonicalName());
    }

    public void logAgreementPolicyError() {
        crashlytics().log("agreement policy check failed");
    }

    private FirebaseCrashlytics crashlytics() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        UserIdentificationInfo info = userInfoSource.getUserIdentification();
        if (info != null && info.getUserId() != null) {
            crashlytics.setUserId(info.getUserId());
        }
        return crashlytics;
    }
}
