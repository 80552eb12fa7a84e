// Stand-in of the event-dispatch library the tracking code uses under the names f.b.a.* (not served
// here): written from its callers in jp/prideno/android/tracking, with only the members they call.
package f.b.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The dispatch settings: which senders get each event class. */
public class b {
    final Map<Class<?>, List<f.b.a.h.c>> senders;

    b(Map<Class<?>, List<f.b.a.h.c>> senders) {
        this.senders = senders;
    }

    public static class b_2 {
        private final Map<Class<?>, List<f.b.a.h.c>> senders = new HashMap<>();

        public b_2(Context context) {
        }

        /** Registers a sender for an event class. */
        public b_2 b(Class<? extends d_2> eventClass, f.b.a.h.c sender) {
            sender.configure();
            List<f.b.a.h.c> list = senders.get(eventClass);
            if (list == null) {
                list = new ArrayList<>();
                senders.put(eventClass, list);
            }
            list.add(sender);
            return this;
        }

        public b a() {
            return new b(senders);
        }
    }
}
