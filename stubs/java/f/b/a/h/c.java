// Stand-in of the event-dispatch library the tracking code uses under the names f.b.a.* (not served
// here): written from its callers in jp/prideno/android/tracking, with only the members they call.
package f.b.a.h;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** A sender that gets each payload on its own, after its filters have run. */
public abstract class c {
    private final List<f.b.a.c> filters = new ArrayList<>();
    protected a config = new a();

    /** Adds a filter; filters run in the order added. */
    public c g(f.b.a.c filter) {
        filters.add(filter);
        return this;
    }

    /** Lets the sender change its settings; called once when the sender is registered. */
    public a b(a config) {
        return config;
    }

    /** Sends one payload. */
    public abstract void c(JsonObject payload);

    public void configure() {
        config = b(config);
    }

    public void receive(JsonObject payload) {
        for (f.b.a.c filter : filters) {
            payload = filter.a(payload);
        }
        c(payload);
    }
}
