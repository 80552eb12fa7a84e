/*
 * Loads background imagery for a training screen in two stages over the shared EventBus. startAt
 * records a position and requests the lesson explanation. The explanation result sets pendingLoad
 * and requests an image for that position. The BlurResult then reaches the activity as a blurred
 * background while pendingLoad is set, or as plain background images otherwise. A direct
 * loadBackgroundImage call therefore gets the plain branch unless an explanation result is still
 * waiting.
 */
package jp.prideno.android.lesson.presenter;

import de.greenrobot.event.EventBus;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.ImageBlurService;
import jp.prideno.android.usecase.LessonExplanationContract;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;

public class DailyLessonTrainingPresenter {

    private LessonExplanationContract lessonService;
    private ImageBlurService audioService;
    private DailyLessonTrainingActivity activity;
    /**
     * Index passed to the image service; stays 0 unless startAt sets it.
     */
    private int position = 0;
    /**
     * Set by an explanation result and cleared by the next BlurResult, so only that next result is
     * shown blurred.
     */
    private boolean pendingLoad = false;

    public DailyLessonTrainingPresenter(LessonExplanationContract lessonService, ImageBlurService audioService) {
        this.lessonService = lessonService;
        this.audioService = audioService;
    }

    public void unsubscribe() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void register() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void startAt(int position) {
        this.position = position;
        EventBus eventBus = SharedInstanceHolder.getInstance();
        // Registering before the request gives the explanation result a subscriber. The guard lets
        // startAt follow register without EventBus rejecting a duplicate.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        lessonService.loadExplanation();
    }

    public void loadBackgroundImage(String fileName) {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        audioService.loadImage(position, fileName);
    }

    public void setActivity(DailyLessonTrainingActivity activity) {
        this.activity = activity;
    }

    public void onEventMainThread(LessonExplanationContract.LessonExplanationResult message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        // The flag is set before the image request, so a result delivered during the loadImage
        // call still takes the blurred branch.
        pendingLoad = true;
        loadBackgroundImage(message.bgImagePath);
    }

    public void onEventMainThread(ImageBlurService.BlurResult message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        if (pendingLoad) {
            pendingLoad = false;
            activity.showBlurredBackground(message.getImage());
        } else {
            activity.showBackgroundImages(message.getImage());
        }
    }

    public void onEventMainThread(LessonExplanationContract.LessonExplanationError message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
    }

    public void onEventMainThread(ImageBlurService.BlurTask message) {
        // A BlurTask is only cleared from the sticky store; nothing is shown.
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
    }
}
