// Plain stand-in of the Studyplus SDK (a study-log service, not served here) under the names the app
// calls it by (k.b.a.a.b.*): written from its callers, with only the members they call. It keeps
// the access token the Studyplus app hands back and records nothing: every record it is given is
// answered as not recorded.
package k.b.a.a.b.a;

import k.b.a.a.b.c.d_2;

/** A request to record one study record. */
public class e_2 {
    private final d_2 record;
    private f_2 listener;

    public e_2(d_2 record) {
        this.record = record;
    }

    /** Who gets the outcome. */
    public void f(f_2 listener) {
        this.listener = listener;
    }

    public f_2 listener() {
        return listener;
    }
}
