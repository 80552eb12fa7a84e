/*
 * Implements Recorder by delegating to ListeningPlayer: start sets the home-start daily-lesson
 * visited flag, and isRecording returns whether the present-tickets dialog has been shown. The
 * class holds no state of its own.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class SessionAdapter implements Recorder {

    private ListeningPlayer sessionStore;

    public SessionAdapter(ListeningPlayer sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public void start() {
        sessionStore.setHomeStartDailyLessonVisited();
    }

    @Override
    public boolean isRecording() {
        return sessionStore.isPresentTicketsDialogShown();
    }
}
