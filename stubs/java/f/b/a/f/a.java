// Stand-in of the event-dispatch library the tracking code uses under the names f.b.a.* (not served
// here): written from its callers in jp/prideno/android/tracking, with only the members they call.
package f.b.a.f;

/** How a batch send ended: a() failed (the batch is kept and sent again), b() succeeded. */
public interface a {
    void a();

    void b();
}
