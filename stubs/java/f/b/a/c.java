// Stand-in of the event-dispatch library the tracking code uses under the names f.b.a.* (not served
// here): written from its callers in jp/prideno/android/tracking, with only the members they call.
package f.b.a;

import com.google.gson.JsonObject;

/** A filter that changes each payload before a sender gets it. */
public interface c {
    JsonObject a(JsonObject payload);
}
