/*
 * Adapts a ListeningPlayer to RecordingControl: startRecording sets the player's
 * present-tickets-dialog-shown flag, and isRecording reads that flag back.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class SpeakingPlayerAdapter implements RecordingControl {

    private ListeningPlayer player;

    public SpeakingPlayerAdapter(ListeningPlayer player) {
        this.player = player;
    }

    @Override
    public void startRecording() {
        player.setPresentTicketsDialogShown();
    }

    @Override
    public boolean isRecording() {
        return player.isPresentTicketsDialogShown();
    }
}
