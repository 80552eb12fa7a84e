// Stand-in of the event-dispatch library the tracking code uses under the names f.b.a.* (not served
// here): written from its callers in jp/prideno/android/tracking, with only the members they call.
package f.b.a;

/** An event that can be sent: its fields are serialized with Gson. */
public interface d_2 {
}
