// Stand-in of the event-dispatch library the tracking code uses under the names f.b.a.* (not served
// here): written from its callers in jp/prideno/android/tracking, with only the members they call.
package f.b.a.h;

/** A sender's settings: how long a batch waits, how many payloads go in one batch, how often a failed batch is sent again. */
public class a {
    private int waitMillis = 2000;
    private int batchSize = 100;
    private int retries = 5;

    public void d(int waitMillis) {
        this.waitMillis = waitMillis;
    }

    public void e(int batchSize) {
        this.batchSize = batchSize;
    }

    public void f(int retries) {
        this.retries = retries;
    }

    public int waitMillis() {
        return waitMillis;
    }

    public int batchSize() {
        return batchSize;
    }

    public int retries() {
        return retries;
    }
}
