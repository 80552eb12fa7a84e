/*
 * Records the callbacks a recognition session makes, so a test can wait for the outcome and then
 * check it. Result, cancel and error callbacks store what they got where there is a field for it,
 * append a name to events and open the one-shot latch. Setup, utterance and status callbacks only
 * append a name, and the rest do nothing. A test starts a session, calls await, then reads
 * accepted, rejected or events.
 */
package com.peldato;

import com.peldato.dsr.mobiletoolkit.AmiAgencyViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** An AmiAgencyViewListener that keeps what it is told; done counts down on a result, a cancel or an error. */
public class RecordingListener implements AmiAgencyViewListener {
    /**
     * Names in arrival order; a status change is stored as its code, a space and its message.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Count of one: the first terminal callback opens it, and later ones leave it open.
     */
    public final CountDownLatch done = new CountDownLatch(1);
    public String[] accepted;
    /**
     * Stays -1 until a rejection stores its code.
     */
    public int rejected = -1;

    public void await() throws InterruptedException {
        // Waits up to 20 seconds; on timeout the failure lists the events seen so far, which shows
        // how far the session got.
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("no result; events " + events);
        }
    }

    /**
     * Appends under the listener's lock so callbacks from different threads do not interleave
     * inside the list.
     */
    private synchronized void event(String name) {
        events.add(name);
    }

    @Override public boolean handleResultAccepted(String text, String confidence, String written, String type, String start, String end) {
        // Keeps the six strings by parameter position; tests read them by index.
        accepted = new String[] {text, confidence, written, type, start, end};
        event("accepted");
        done.countDown();
        return false;
    }
    @Override public boolean handleResultRejected(int code) {
        rejected = code;
        event("rejected");
        done.countDown();
        return true;
    }
    @Override public void resultCanceled() { event("canceled"); done.countDown(); }
    @Override public void serverError() { event("serverError"); done.countDown(); }
    @Override public void networkError() { event("networkError"); done.countDown(); }
    @Override public void audioError() { event("audioError"); done.countDown(); }
    @Override public void clientError() { event("clientError"); done.countDown(); }
    @Override public void libraryLoadFailed(Exception e) { event("libraryLoadFailed"); done.countDown(); }
    @Override public void setupFinished() { event("setupFinished"); }
    @Override public void utteranceStarted() { event("utteranceStarted"); }
    @Override public void utteranceEnded() { event("utteranceEnded"); }
    @Override public void statusChanged(int status, String message) { event(status + " " + message); }
    @Override public void resultCreated() { }
    @Override public void volumeChanged(int level) { }
    @Override public void utteranceTooLoud() { }
    @Override public void utteranceTooLong() { }
    @Override public void resumeFinished(Exception e) { }
    @Override public void resultUpdate(ArrayList<String> result) { }
    @Override public void utteranceOver() { }
    @Override public void nbestResultAccepted(ArrayList<String> result) { }
    @Override public void showError(int error) { }
}
