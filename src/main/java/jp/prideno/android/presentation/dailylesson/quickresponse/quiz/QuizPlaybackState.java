/*
 * Observable playback status for a quiz: each setter stores one flag or the text and notifies a
 * property id, so views bound to it update after every change. enabled and finished are left alone
 * by reset and together decide isAvailable.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz;

import jp.prideno.android.observable.ObservableModel;

public class QuizPlaybackState extends ObservableModel {
    private boolean loading = false;
    private boolean speaking = false;
    private boolean playing = false;
    private boolean finished = false;
    private boolean muted = false;
    private boolean paused = false;
    private String text;
    private boolean enabled = false;

    public String getText() {
        return text;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPlaying() {
        return playing;
    }

    // Always available unless enabled, then only once finished
    public boolean isAvailable() {
        // With enabled false this is true whatever finished is; with enabled true and finished
        // false it is false.
        return !enabled || finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Clears the text and the four play flags one by one, raising a change for each; enabled and
     * finished keep their values, so availability survives a reset.
     */
    public void reset() {
        setText(null);
        setLoading(false);
        setSpeaking(false);
        setPlaying(false);
        setMuted(false);
        setPaused(false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(2);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyPropertyChanged(6);
    }

    /**
     * A second id is notified besides its own because isAvailable depends on enabled; setFinished
     * raises the same shared id for the same reason.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(11);
        notifyPropertyChanged(15);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
        notifyPropertyChanged(17);
        notifyPropertyChanged(15);
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
        notifyPropertyChanged(19);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        notifyPropertyChanged(22);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        notifyPropertyChanged(24);
    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(30);
    }
}
