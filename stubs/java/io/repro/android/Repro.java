// Plain stand-in of the Repro SDK (io.repro.android.Repro, a marketing-analytics service; not served
// here): it takes what the app hands it and sends nothing. Only the members the app calls.
package io.repro.android;

import java.util.Date;
import java.util.Map;

public final class Repro {

    private Repro() {
    }

    public static void setUserID(String id) {
    }

    public static void setPushRegistrationID(String id) {
    }

    public static void enablePushNotification() {
    }

    public static void setStringUserProfile(String key, String value) {
    }

    public static void setIntUserProfile(String key, int value) {
    }

    public static void setDoubleUserProfile(String key, double value) {
    }

    public static void setDateUserProfile(String key, Date value) {
    }

    public static void track(String event) {
    }

    public static void track(String event, Map<String, Object> properties) {
    }
}
