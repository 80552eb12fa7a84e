/*
 * Adds shared fields to an event payload in place and returns the same object. It always adds user
 * id, platform, a fixed version string and the current time in seconds. It adds user details only
 * when a user id exists, the course id when a target course is set, and the current and previous
 * session ids when each is present.
 */
package jp.prideno.android.tracking.dispatch.payload;

import com.google.gson.JsonObject;

import f.b.a.c;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;
import jp.prideno.android.tracking.dispatch.session.SessionInfo;
import jp.prideno.android.usecase.SpeechRecognitionTask;
import jp.prideno.android.usecase.UserIdentificationSource;

public class EventEnricher implements c {
    private UserIdentificationSource userInfoSource;
    private SpeechRecognitionTask sessionSource;

    public EventEnricher(UserIdentificationSource userInfoSource,
                         SpeechRecognitionTask sessionSource) {
        this.userInfoSource = userInfoSource;
        this.sessionSource = sessionSource;
    }

    private double toSeconds(Long milis) {
        // Converts milliseconds to fractional seconds, so 1500 becomes 1.5. A null argument would
        // throw on unboxing.
        return milis / 1000d;
    }

    @Override
    public JsonObject a(JsonObject eventPayload) {
        UserIdentificationInfo info = userInfoSource.getUserIdentification();
        eventPayload.addProperty("user_id", info.getUserId());
        eventPayload.addProperty("platform", "android");
        eventPayload.addProperty("version", "1.23.0");

        eventPayload.addProperty("time_stamp", toSeconds(System.currentTimeMillis()));
        // user_id is added even when it is null, but the other user fields are added only for a
        // known user.
        if (info.getUserId() != null) {
            eventPayload.addProperty("user_type", info.getUserType());
            eventPayload.addProperty("use_iap_payment", info.isUseIapPayment());
            eventPayload.addProperty("customer_type", info.getCustomerType());
            eventPayload.addProperty("use_kantan_payment", info.isUseKantanPayment());
            eventPayload.addProperty("is_premium_trial_expired", info.isPremiumTrialExpired());
            eventPayload.addProperty("user_grade", info.getUserGrade());
            eventPayload.addProperty("use_droom", info.isUseDRoom());
        }
        // This check is separate from the user id check, so course_id can appear without a user
        // id.
        if (info.isHasTargetCourse()) {
            eventPayload.addProperty("course_id", info.getTargetCourseId());
        }

        SessionInfo session = sessionSource.getSessionInfo();
        // Each session id is added only when it is non-null, so a payload may carry neither id,
        // one of them or both.
        if (session.getSessionId() != null) {
            eventPayload.addProperty("session_id", session.getSessionId());
        }
        if (session.getPreSessionId() != null) {
            eventPayload.addProperty("pre_session_id", session.getPreSessionId());
        }

        return eventPayload;
    }
}
