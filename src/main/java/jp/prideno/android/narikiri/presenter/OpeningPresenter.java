/*
 * Runs the opening screen before speaking. Start first secures mic permission, through the runtime
 * request on Android M and later or through the app settings screen. It then shows progress and
 * calls recorder.stop(). The StopIdle event triggers loading of pronunciation movies, and both the
 * movie list and its failure make the fragment fade out and proceed. Skip instead loads the lesson
 * contents and routes to quick response or to the result. registerBus must be called for events to
 * arrive, and setFragment before any method, since all of them use the fragment.
 */
package jp.prideno.android.narikiri.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.usecase.PronounceMovieLoader;
import jp.prideno.android.usecase.StopControl;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.OpeningFragment;
import jp.prideno.android.lessoncheck.LessonContentsLoader;

public class OpeningPresenter {

    private StopControl recorder;
    private PronounceMovieLoader movieLoader;
    private OpeningFragment fragment;
    private LessonContentsLoader lessonContentsLoader;

    public OpeningPresenter(StopControl recorder, PronounceMovieLoader pronounceMovieLoader, LessonContentsLoader lessonContentsLoader) {
        this.recorder = recorder;
        this.movieLoader = pronounceMovieLoader;
        this.lessonContentsLoader = lessonContentsLoader;
    }

    /**
     * Failure passes null here, so the fragment proceeds without movies. Start is re-enabled in
     * both cases.
     */
    private void showMovieList(List<PronounceMovie> movies) {
        fragment.hideProgress();
        fragment.fadeOutAndProceed(movies);
        fragment.setStartEnabled(true);
    }

    /**
     * A Network error leads to showMicPermissionDialog; any other kind leads to the retry dialog.
     */
    private void showLoadError(ErrorKind errorKind) {
        fragment.hideProgress();
        fragment.setStartEnabled(true);
        if (errorKind == ErrorKind.Network) {
            fragment.showMicPermissionDialog();
        } else {
            fragment.showRetryDialog();
        }
    }

    /**
     * Start stays disabled until showMovieList or showLoadError enables it again after the stop or
     * load round trip.
     */
    private void startRecording() {
        fragment.showProgress();
        fragment.setStartEnabled(false);
        recorder.stop();
    }

    /**
     * On return from the settings screen the result code is ignored and the permission is checked
     * again directly. If it is still denied, nothing happens.
     */
    public void onPermissionSettingsResult(int requestCode, int resultCode, Intent data) {
        // 10: アプリ設定画面のリクエストコード
        if (requestCode == 10) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            }
        }
    }

    public void onPermissionGranted() {
        startRecording();
    }

    public void onSkipClick() {
        lessonContentsLoader.start();
    }

    public void requestRecordPermission() {
        // Below Android M, permissions are granted at install time, so recording starts without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fragment.requireContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                // 20: 録音権限のリクエストコード
                fragment.requestPermissions(
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        20);
            }
        } else {
            startRecording();
        }
    }

    public void onStopClick() {
        fragment.onBackRequested();
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
        fragment.startActivityForResult(intent, 10);
    }

    public void unregisterBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    /**
     * An empty grantResults array, which a cancelled request delivers, counts as denied. When a
     * rationale should be shown, a short message appears; otherwise the permission can only be
     * turned on in settings, so a dialog offering that is shown.
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 20) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    fragment.showMicPermissionOffMessage();
                } else {
                    fragment.showSetMicPermissionDialog();
                }
            }
        }
    }

    public void registerBus() {
        if (! SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);
    }

    public void setFragment(OpeningFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(StopControl.StopIdle event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        movieLoader.loadPronounceMovies(true);
    }

    public void onEventMainThread(StopControl.StopError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        showLoadError(event.errorKind);
    }

    public void onEventMainThread(PronounceMovieLoader.MovieList event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        showMovieList(event.getMovies());
    }

    public void onEventMainThread(PronounceMovieLoader.Failure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        showMovieList(null);
    }

    /**
     * Contents that include quick response go there; all others go straight to the result.
     */
    public void onEventMainThread(LessonContentsLoader.ContentsSuccess event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        if (event.contents.hasQuickResponse()) {
            fragment.goToQuickResponse();
        } else {
            fragment.goToResult();
        }
    }

    public void onEventMainThread(LessonContentsLoader.ContentsFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.showRetryDialog();
    }
}
