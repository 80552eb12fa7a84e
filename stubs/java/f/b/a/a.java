// Stand-in of the event-dispatch library the tracking code uses under the names f.b.a.* (not served
// here): written from its callers in jp/prideno/android/tracking, with only the members they call.
package f.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/** The dispatcher: b(settings) sets it up, c(event) hands the event to the senders of its class. */
public final class a {
    private static final Gson gson = new Gson();
    private static b settings;

    private a() {
    }

    public static synchronized void b(b config) {
        settings = config;
    }

    public static void c(d_2 event) {
        b current;
        synchronized (a.class) {
            current = settings;
        }
        if (current == null) {
            throw new IllegalStateException("not set up");
        }
        List<f.b.a.h.c> senders = current.senders.get(event.getClass());
        for (f.b.a.h.c sender : senders == null ? Collections.<f.b.a.h.c>emptyList() : senders) {
            sender.receive(gson.toJsonTree(event).getAsJsonObject());
        }
    }
}
