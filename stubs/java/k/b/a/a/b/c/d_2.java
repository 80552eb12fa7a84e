// Plain stand-in of the Studyplus SDK (a study-log service, not served here) under the names the app
// calls it by (k.b.a.a.b.*): written from its callers, with only the members they call. It keeps
// the access token the Studyplus app hands back and records nothing: every record it is given is
// answered as not recorded.
package k.b.a.a.b.c;

import java.util.Calendar;

/** A study record: how long, a comment, when. */
public class d_2 {
    private int durationSeconds;
    private String comment;
    private Calendar recordedAt;

    public void g(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void f(String comment) {
        this.comment = comment;
    }

    public void h(Calendar recordedAt) {
        this.recordedAt = recordedAt;
    }

    /** The finished record. */
    public d_2 e() {
        return this;
    }
}
