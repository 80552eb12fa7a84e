// Plain stand-in of the Studyplus SDK (a study-log service, not served here) under the names the app
// calls it by (k.b.a.a.b.*): written from its callers, with only the members they call. It keeps
// the access token the Studyplus app hands back and records nothing: every record it is given is
// answered as not recorded.
package k.b.a.a.b.a;

/** Gets the outcome of a request: its methods marked with Guava's Subscribe receive j.a (not recorded) or j.c (recorded). */
public interface f_2 {
}
