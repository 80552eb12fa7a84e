// Plain stand-in of the Brightcove video player SDK (not served here): only the members the app
// calls. It finds no video on any server and plays nothing; it reports what a player would.
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

/**
 * The player view. Events it emits: "didSetVideo" (duration), "didPlay", "didPause",
 * "didSeekTo" (playheadPosition). As it plays nothing, the playhead never moves by itself: it
 * emits no "progress" (playheadPosition) and no "completed", which a player would.
 */
public class BrightcoveExoPlayerVideoView extends FrameLayout {
    private final EventEmitter eventEmitter = new EventEmitter();
    private Video video;
    private boolean playing;
    private int playheadMillis;

    public BrightcoveExoPlayerVideoView(Context context) {
        this(context, null);
    }

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void add(Video video) {
        this.video = video;
        playheadMillis = 0;
        Event event = new Event("didSetVideo");
        event.properties.put("duration", video.getDuration());
        eventEmitter.emit(event);
    }

    public void start() {
        if (video != null && !playing) {
            playing = true;
            eventEmitter.emit(new Event("didPlay"));
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            eventEmitter.emit(new Event("didPause"));
        }
    }

    public void seekTo(int millis) {
        if (video != null) {
            playheadMillis = Math.max(0, Math.min(millis, video.getDuration()));
            Event event = new Event("didSeekTo");
            event.properties.put("playheadPosition", playheadMillis);
            eventEmitter.emit(event);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Drops the video and stops. */
    public void clear() {
        pause();
        video = null;
        playheadMillis = 0;
    }
}
