/*
 * Backs the re-challenge dialog. start registers on the shared event bus, shows a loading state
 * and requests the teacher; the teacher events then load the icon, when one exists, and hide the
 * loading state. attachDialog must be called before the other methods, since every path uses the
 * dialog.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;

public class ReChallengePresenter {

	private TeacherContract audioSession;
	private ReChallengeDialog dialog;

	public ReChallengePresenter(TeacherContract audioSession) {
		this.audioSession = audioSession;
	}

	public void closeDialog() {
		dialog.onPositiveButton();
	}

	public void restartChallenge() {
		dialog.onNegativeButton();
	}

	public void start() {
		de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
		// start uses plain register, while register uses registerSticky, which also delivers a
		// teacher event posted earlier.
		if (!eventBus.isRegistered(this)) eventBus.register(this);
		dialog.showLoading();
		audioSession.loadTeacher();
	}

	public void unregister() {
		SharedInstanceHolder.getInstance().unregister(this);
	}

	public void register() {
		de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
		if (!eventBus.isRegistered(this)) eventBus.registerSticky(this);
	}

	public void attachDialog(ReChallengeDialog dialog) {
		this.dialog = dialog;
	}

	public void onEventMainThread(TeacherContract.TeacherLoaded event) {
		SharedInstanceHolder.getInstance().removeStickyEvent(event);
		String imagePath = event.teacher.getIconImageUrl();
		// Loading is hidden whether or not an icon URL is present.
		if (imagePath != null) dialog.loadImage(imagePath);
		dialog.hideLoading();
	}

	public void onEventMainThread(TeacherContract.TeacherLoadError event) {
		SharedInstanceHolder.getInstance().removeStickyEvent(event);
		dialog.hideLoading();
	}
}
