// Plain stand-in of the Studyplus SDK (a study-log service, not served here) under the names the app
// calls it by (k.b.a.a.b.*): written from its callers, with only the members they call. It keeps
// the access token the Studyplus app hands back and records nothing: every record it is given is
// answered as not recorded.
package k.b.a.a.b.b;

/** No access token is stored: the user has not linked Studyplus. */
public class a extends Exception {
    public a() {
        super("not authenticated with Studyplus");
    }
}
