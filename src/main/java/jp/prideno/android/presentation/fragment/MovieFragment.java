/*
 * Wires the video player's events and the on-screen controls to MoviePlayerPresenter, and exposes
 * small view methods for the presenter to drive. onAttach injects the presenter and takes the
 * host, onCreateView builds the catalog and the listeners, and onViewCreated hands this fragment
 * to the presenter with the reference id from the arguments. loadVideo resolves an id through the
 * catalog and answers the presenter with either the Video or onPlayerError. The duration field is
 * written by the didSetVideo event and read by the didPlay event.
 */
package jp.prideno.android.presentation.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presentation.view.MeasuredBrightcoveVideoView;
import jp.prideno.android.presenter.MoviePlayerPresenter;

/**
 * Plays one movie, named by its reference id, on the whole screen and tells the host how long it
 * was watched when it is closed or has ended.
 */
public class MovieFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read back in onViewCreated.
     */
    private static final String ARG_MOVIE_REFERENCE_ID = "MovieReferenceId";

    /** The screen that holds the movie. */
    public interface MovieFragmentHost {
        /**
         * Receives whatever playhead value reportPlayhead is given.
         */
        void notifyPlayheadChanged(MovieFragment fragment, long playheadInMilliseconds);

        void onMovieErrorDismissed(MovieFragment fragment);
    }

    /**
     * Package-private and unset until onAttach injects it through the app component.
     */
    MoviePlayerPresenter presenter;

    private MovieFragmentHost host;
    private MeasuredBrightcoveVideoView videoView;
    private View cover;
    private ProgressBar loadingBar;
    private Button largePlayButton;
    private Button playPauseButton;
    private TextView progressText;
    private SeekBar seekBar;
    private TextView durationText;
    private Catalog catalog;
    /**
     * Video length as the player reports it in didSetVideo; it is 0 until that event and is what
     * onPlayStart receives.
     */
    private int duration;

    public static MovieFragment newInstance(String movieReferenceId) {
        MovieFragment fragment = new MovieFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOVIE_REFERENCE_ID, movieReferenceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // An activity that is not a MovieFragmentHost makes this cast throw ClassCastException.
        host = (MovieFragmentHost) context;
        // Injects only when no presenter is set, so a reattach keeps the same presenter and its
        // state.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectMovieFragment(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie, container, false);
        videoView = view.findViewById(R.id.movie_video_view);
        cover = view.findViewById(R.id.movie_cover);
        loadingBar = view.findViewById(R.id.movie_loading_bar);
        largePlayButton = view.findViewById(R.id.movie_large_play_button);
        playPauseButton = view.findViewById(R.id.movie_play_pause_button);
        progressText = view.findViewById(R.id.movie_progress_text);
        seekBar = view.findViewById(R.id.movie_seek_bar);
        durationText = view.findViewById(R.id.movie_duration_text);

        EventEmitter emitter = videoView.getEventEmitter();
        // The catalog shares the view's emitter; account id and policy key come from string
        // resources.
        catalog = new Catalog(emitter, getString(R.string.movie__account_id), getString(R.string.movie__policy_key));
        // Keeps the duration for the didPlay handler below.
        emitter.on("didSetVideo", event -> duration = event.getIntegerProperty("duration"));
        emitter.on("didPlay", event -> presenter.onPlayStart(duration));
        emitter.on("progress", event -> presenter.onProgress(event.getIntegerProperty("playheadPosition")));
        // On completion the presenter is told of the end first and then asked to stop, in that
        // order.
        emitter.on("completed", event -> {
            presenter.onComplete();
            presenter.handleStop();
        });

        // Controls start disabled, the large play button hidden and the loading bar shown; the
        // public enable and visibility methods below turn them on.
        playPauseButton.setEnabled(false);
        seekBar.setEnabled(false);
        largePlayButton.setEnabled(false);
        largePlayButton.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        largePlayButton.setOnClickListener(v -> presenter.onPaused());
        playPauseButton.setOnClickListener(v -> presenter.onResume());
        view.findViewById(R.id.movie_close_button).setOnClickListener(v -> presenter.handleClose());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the user's drags reach the presenter; setSeekProgress also fires this
                // callback, with fromUser false, so progress updates are not taken as seeks.
                if (fromUser) {
                    presenter.onSeekProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Touching the bar pauses; the seek itself happens only on release.
                presenter.pauseForSeek();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The bar's progress goes straight to seekTo, so values given to setSeekMax and
                // setSeekProgress must be in the player's position units.
                videoView.seekTo(bar.getProgress());
                presenter.resumeAfterSeek();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.setFragment(this);
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance.
        presenter.loadVideo(requireArguments().getString(ARG_MOVIE_REFERENCE_ID));
    }

    /** Looks the movie up by its reference id; the presenter then has it played. */
    public void loadVideo(String movieReferenceId) {
        // The result comes back through the listener: a found video goes to
        // presenter.loadVideo(Video), and on failure the error text is dropped and only
        // onPlayerError is called.
        catalog.findVideoByReferenceID(movieReferenceId, new VideoListener() {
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
        // Adds the video to the view and starts playback at once.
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

    /**
     * Passes the value through to the host unchanged.
     */
    public void reportPlayhead(long playheadInMilliseconds) {
        host.notifyPlayheadChanged(this, playheadInMilliseconds);
    }

    public void setVideoVisibility(int visibility) {
        videoView.setVisibility(visibility);
    }

    public void showPauseIcon() {
        playPauseButton.setText(R.string.movie__pause);
    }

    public void showPlayIcon() {
        playPauseButton.setText(R.string.movie__play);
    }

    public void hideLoadingBar() {
        loadingBar.setVisibility(View.GONE);
    }

    public void hideCoverAndLoadingBar() {
        cover.setVisibility(View.GONE);
        hideLoadingBar();
    }

    public void setDurationText(String text) {
        durationText.setText(text);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    public void setSeekMax(int max) {
        seekBar.setMax(max);
    }

    public void setSeekProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void enablePlayPauseButton() {
        playPauseButton.setEnabled(true);
    }

    public void enableSeekBar() {
        seekBar.setEnabled(true);
    }

    public void enableLargePlayButton() {
        largePlayButton.setEnabled(true);
    }

    public void setLargePlayVisibility(int visibility) {
        largePlayButton.setVisibility(visibility);
    }

    /** Back to the start of the movie, ready to play it again. */
    public void showNextVideo() {
        videoView.seekTo(0);
        setLargePlayVisibility(View.VISIBLE);
    }

    public void showErrorDialog() {
        // Not cancelable, so OK is the only way out, and it always tells the host. This uses the
        // platform AlertDialog, not the appcompat one.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.movie__error)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> host.onMovieErrorDismissed(this))
                .show();
    }
}
