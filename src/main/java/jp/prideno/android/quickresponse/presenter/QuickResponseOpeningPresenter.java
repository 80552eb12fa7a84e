/*
 * Controls the quick-response opening screen. start() registers for events, resets the tracker
 * settings with the lesson id and resumes the lesson session. Normal mode starts only once
 * microphone permission is available. That is found by a direct check, by the permission request
 * result, or on return from the app settings screen; manner mode starts without any check. The
 * mannerMode flag set at start is read when the session reports its defaults, to decide how the
 * view starts the lesson. setView and setLessonId must come before start, since start dereferences
 * both.
 */
package jp.prideno.android.quickresponse.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.usecase.LessonSessionContract;
import jp.prideno.android.presentation.fragment.dailylesson.quickresponse.OpeningFragment;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTracker;

public class QuickResponseOpeningPresenter {
  private OpeningFragment view;
  private QuickResponseTracker settings;
  private LessonId lessonId;
  /**
   * Passed only to resumeLesson. lessonId is used for both starting and resuming.
   */
  private LessonId pendingLessonId;
  private LessonSessionContract model;
  private Tracker analytics;

  /**
   * Recorded whenever a lesson is started and read by the SessionDefaults handler.
   */
  private boolean mannerMode = false;

  public QuickResponseOpeningPresenter(LessonSessionContract model,
                                       QuickResponseTracker settings, Tracker analytics) {
    this.model = model;
    this.settings = settings;
    this.analytics = analytics;
  }

  // private methods
  private void startLesson() {
    view.showProgress();
    model.startLesson(lessonId);
    mannerMode = false;
    analytics.trackEvent("quickresponse_opening_normal_mode_button");
  }

  // lifecycle methods
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 10: request code of the app settings screen
    if (requestCode == 10) {
      // Handles only the return from the settings screen opened by openAppSettings. The lesson
      // starts if record-audio permission is now granted; otherwise nothing happens.
      if (ContextCompat.checkSelfPermission(view.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
        startLesson();
      }
    }
  }

  // public API
  public void requestMicPermission() {
    // Marks this as not a first attempt before the permission check, on every branch.
    settings.setFirstAttempt(false);

    // Runtime permission checks exist from Android 6.0 (API 23). On earlier versions the
    // permission is granted at install, so the lesson starts directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // check permission
      int permissionCheck = ContextCompat.checkSelfPermission(view.requireContext(), Manifest.permission.RECORD_AUDIO);

      // The answer to this request arrives in onPermissionResult with request code 20.
      if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
        // request permission (request code 20)
        view.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 20);
      } else {
        startLesson();
      }
    } else {
      // before Android 6.0
      startLesson();
    }
  }

  public void selectMannerMode() {
    // Manner mode marks the attempt as first and starts without any microphone check.
    settings.setFirstAttempt(true);

    // start manner mode.
    view.showProgress();
    model.startLesson(lessonId);
    mannerMode = true;
    analytics.trackEvent("quickresponse_opening_manner_mode_button");
  }

  public void openAppSettings() {
    // show Android Settings
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The package URI points to this app's own details page. Request code 10 lets onActivityResult
    // recognise the return.
    intent.setData(Uri.fromParts("package", view.requireContext().getPackageName(), null));
    view.startActivityForResult(intent, 10);
  }

  public void start() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }

    settings.clear();
    // lessonId must already be set. Its value is converted to an int for the tracker.
    settings.setLessonId(lessonId.getValue().intValue());
    model.resumeLesson(lessonId, pendingLessonId);
    analytics.trackFragment(view);
  }

  public void stop() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    // user has approved/denied the request
    if (requestCode == 20 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      startLesson();
    } else {
      // Show dialog instruction.
      view.showMicPermissionDialog();
    }
  }

  public void subscribe() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
  }

  public void setView(OpeningFragment view) {
    this.view = view;
  }

  public void setLessonId(LessonId id) {
    lessonId = id;
  }

  public void setPendingLessonId(LessonId pendingLessonId) {
    this.pendingLessonId = pendingLessonId;
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(LessonSessionContract.SessionIdResult result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    // The session id from the result is shown as the question count.
    view.setQuestionCount(result.sessionId);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(LessonSessionContract.SessionFailure result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    view.showMicSettingsDialog();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(LessonSessionContract.SessionDefaults result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    view.hideProgress();
    // The lesson screens start in manner mode only if it was chosen, using the flag stored when
    // the lesson was started.
    view.startLesson(mannerMode);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(LessonSessionContract.StartFailure result) {
    SharedInstanceHolder.getInstance().removeStickyEvent(result);
    view.hideProgress();
    // Network errors start the lesson in normal mode. Other kinds send the user to mic settings.
    if (result.errorKind == ErrorKind.Network) {
      view.startLessonInNormalMode();
    } else {
      view.showMicSettingsDialog();
    }
  }
}
