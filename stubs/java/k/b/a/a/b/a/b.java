// Plain stand-in of the Studyplus SDK (a study-log service, not served here) under the names the app
// calls it by (k.b.a.a.b.*): written from its callers, with only the members they call. It keeps
// the access token the Studyplus app hands back and records nothing: every record it is given is
// answered as not recorded.
package k.b.a.a.b.a;

import com.google.common.eventbus.EventBus;

/** The client of the Studyplus service for one access token. */
public class b {
    private final String accessToken;

    public b(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Sends a request; the stand-in records nothing and tells the request's listener so. */
    public void a(e_2 request) {
        if (request.listener() != null) {
            EventBus bus = new EventBus();
            bus.register(request.listener());
            bus.post(new k.b.a.a.b.a.j.a());
        }
    }
}
