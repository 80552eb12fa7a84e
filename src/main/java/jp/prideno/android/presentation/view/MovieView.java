/*
 * Inflates the movie layout and wires the Brightcove player's events and the on-screen controls to
 * a MovieViewPresenter, which drives this view back through its public show, hide and set methods.
 * loadVideo looks the reference id up in a Catalog built from the account id and policy key string
 * resources. The result goes to presenter.loadVideo, or a failure to presenter.onPlayerError.
 * Player events (duration set, play, pause, progress) feed the presenter and the optional
 * MovieViewListener, while seek bar drags pause, seek and resume through the presenter.
 */
package jp.prideno.android.presentation.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

import jp.prideno.android.R;
import jp.prideno.android.presenter.MovieViewPresenter;

/**
 * A movie played in place: the 16:9 video, a cover until it plays, a large play button and a
 * panel with play / pause, the playhead and the duration. The movie is named by its reference id
 * ({@link MovieViewPresenter#setTitle}) and looked up in the catalog when first played.
 */
public class MovieView extends FrameLayout {

    /** Told when the movie is ready to play and when it starts playing. */
    public interface MovieViewListener {
        void onMovieViewReady(MovieView movieView);

        void onMovieViewStateChanged(MovieView movieView);
    }

    /**
     * Created with the view, so it exists before the constructor registers any event handler or
     * click listener.
     */
    private final MovieViewPresenter presenter = new MovieViewPresenter();
    private MeasuredBrightcoveVideoView videoView;
    private View cover;
    private ProgressBar loadingBar;
    private Button largePlayButton;
    private View playerPanel;
    private Button playPauseButton;
    private TextView progressText;
    private SeekBar seekBar;
    private TextView durationText;
    /**
     * Shares the video view's event emitter and is reused for every loadVideo lookup.
     */
    private Catalog catalog;
    /**
     * May stay null; each event handler checks it before calling.
     */
    private MovieViewListener listener;

    public MovieView(Context context) {
        this(context, null);
    }

    public MovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_movie, this);
        videoView = findViewById(R.id.movie_video_view);
        cover = findViewById(R.id.movie_cover);
        loadingBar = findViewById(R.id.movie_loading_bar);
        largePlayButton = findViewById(R.id.movie_large_play_button);
        playerPanel = findViewById(R.id.movie_player_panel);
        playPauseButton = findViewById(R.id.movie_play_pause_button);
        progressText = findViewById(R.id.movie_progress_text);
        seekBar = findViewById(R.id.movie_seek_bar);
        durationText = findViewById(R.id.movie_duration_text);

        // Runs before any handler is registered, so any event or click that reaches the presenter
        // finds a view to update.
        presenter.setView(this);
        EventEmitter emitter = videoView.getEventEmitter();
        catalog = new Catalog(emitter, context.getString(R.string.movie__account_id),
                context.getString(R.string.movie__policy_key));
        // Fires once a video is set on the player; hands its duration property to the presenter
        // first, then tells the listener the movie is ready.
        emitter.on("didSetVideo", event -> {
            presenter.onDurationChanged(event.getIntegerProperty("duration"));
            if (listener != null) {
                listener.onMovieViewReady(this);
            }
        });
        // The presenter is told playback began before the listener hears of the state change.
        emitter.on("didPlay", event -> {
            presenter.onVideoReady();
            if (listener != null) {
                listener.onMovieViewStateChanged(this);
            }
        });
        // Only the button label changes here; the presenter is not told of pauses.
        emitter.on("didPause", event -> showPlayIcon());
        // Passes each playheadPosition the player reports, so the presenter can follow playback.
        emitter.on("progress", event -> presenter.onProgress(event.getIntegerProperty("playheadPosition")));

        largePlayButton.setOnClickListener(v -> presenter.onPlayClicked());
        playPauseButton.setOnClickListener(v -> presenter.onPlayPauseClicked());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Calls to setProgress from code also reach this method with fromUser false; the
                // filter keeps them from turning into seeks.
                if (fromUser) {
                    presenter.onSeekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Playback is paused for the whole drag and resumed in onStopTrackingTouch.
                presenter.pauseForSeek();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The bar's progress goes to the player as its seek position, so the bar's max and
                // progress must use the player's position unit. The seek runs before the resume so
                // playback continues from the new spot.
                videoView.seekTo(bar.getProgress());
                presenter.resumeAfterSeek();
            }
        });
    }

    public MovieViewPresenter getPresenter() {
        return presenter;
    }

    public void setOnVideoStateChangeListener(MovieViewListener listener) {
        this.listener = listener;
    }

    /** Looks the movie up by its reference id and plays it. */
    public void loadVideo(String referenceId) {
        // The lookup is asynchronous; nothing is played until onVideo arrives.
        catalog.findVideoByReferenceID(referenceId, new VideoListener() {
            @Override
            public void onVideo(Video video) {
                presenter.loadVideo(video);
            }

            @Override
            public void onError(String error) {
                presenter.onPlayerError();
            }
        });
    }

    public void playVideo(Video video) {
        // The video is added to the player and started at once.
        videoView.add(video);
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void startPlayback() {
        videoView.start();
    }

    public void pausePlayback() {
        videoView.pause();
    }

    public void seekTo(int millis) {
        videoView.seekTo(millis);
    }

    public void clearPlayback() {
        videoView.clear();
    }

    /**
     * Puts the panel back to its start: bar at 0, zero time text and the play label. The duration
     * text and the cover are left as they are.
     */
    public void resetViews() {
        seekBar.setProgress(0);
        progressText.setText(R.string.movie__zero_time);
        showPlayIcon();
    }

    public void beginLoading() {
        showLoadingBar();
    }

    public void showLoadingBar() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingBar() {
        loadingBar.setVisibility(View.GONE);
    }

    public void hideCover() {
        cover.setVisibility(View.GONE);
    }

    public void hideCoverAndLoadingBar() {
        hideCover();
        hideLoadingBar();
    }

    /**
     * The button shows the pause label while the movie plays; showPlayIcon shows the play label.
     */
    public void showPlayingIcon() {
        playPauseButton.setText(R.string.movie__pause);
    }

    private void showPlayIcon() {
        playPauseButton.setText(R.string.movie__play);
    }

    public void setDuration(String duration) {
        durationText.setText(duration);
    }

    public void setProgressText(String progress) {
        progressText.setText(progress);
    }

    public void setProgressMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setPlayOrPauseButtonEnable(boolean enabled) {
        playPauseButton.setEnabled(enabled);
    }

    public void setSeekBarEnable(boolean enabled) {
        seekBar.setEnabled(enabled);
    }

    public void setLargePlayButtonEnable(boolean enabled) {
        largePlayButton.setEnabled(enabled);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setLargePlayButtonVisibility(int visibility) {
        largePlayButton.setVisibility(visibility);
    }

    public void setPlayerPanelVisibility(int visibility) {
        playerPanel.setVisibility(visibility);
    }

    /** Scales the large play button with the movie while it shrinks. */
    public void setUpLargePlayButtonSize(float scale) {
        largePlayButton.setScaleX(scale);
        largePlayButton.setScaleY(scale);
    }

    public void showErrorDialog() {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.movie__error)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
