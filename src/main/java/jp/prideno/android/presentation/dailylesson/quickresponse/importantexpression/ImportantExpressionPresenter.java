/*
 * Drives the important expression screen through an event bus. start registers for sticky events,
 * asks three loaders for the quick response, the lesson contents and the teacher data, and starts
 * a stopwatch. Each result arrives on the main thread as an event; it is removed from the sticky
 * store and then shown on the attached fragment, while failed contents or teacher loads leave the
 * screen unchanged. attachFragment, setLessonId and setSilent must run before start, and pause and
 * resume tie bus registration and the stopwatch to the fragment's lifecycle.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

import java.util.Objects;

import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.lesson.explanation.LessonExplanationItem;
import jp.prideno.android.lessoncheck.LessonContentsLoader;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseTracker;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.usecase.TeacherContract;

/**
 * 重要表現画面のプレゼンター。
 */
public class ImportantExpressionPresenter {

    private ImportantExpressionFragment fragment;

    private LessonId lessonId;
    /**
     * When true, a successful quick response load also opens the manner mode introduction dialog.
     */
    private boolean silent;

    private QuickResponseLoader lessonLoader;
    private LessonContentsLoader explanationLoader;
    private TeacherContract audioPlayer;
    private QuickResponseTracker phraseLoader;
    private Stopwatch lessonPlayer;
    private de.greenrobot.event.EventBus eventBus;

    /**
     * コンストラクタ。
     */
    public ImportantExpressionPresenter(QuickResponseLoader lessonLoader,
            LessonContentsLoader explanationLoader, TeacherContract audioPlayer,
            QuickResponseTracker phraseLoader, Stopwatch lessonPlayer, de.greenrobot.event.EventBus eventBus) {

        this.lessonLoader = lessonLoader;
        this.explanationLoader = explanationLoader;
        this.audioPlayer = audioPlayer;
        this.phraseLoader = phraseLoader;
        this.lessonPlayer = lessonPlayer;
        this.eventBus = eventBus;
    }

    public void showContent() {
        fragment.showPauseDialog();
    }

    /**
     * 計測時間を記録して練習画面へ移動します。
     */
    public void onPlaybackStopped() {
        // stop returns the measured time, and that time is added to the tracker before the
        // practice screen opens and this screen is left.
        phraseLoader.addTime(lessonPlayer.stop());
        fragment.navigateToPractice();
    }

    public void navigateBack() {
        fragment.navigateToLessonList();
    }

    public void start() {

        // Fails with a NullPointerException carrying this message when setLessonId was never
        // called.
        Objects.requireNonNull(lessonId, "lesson id is null");
        // Registered before the load, so a result that arrives before onResume is not lost.
        resume();
        lessonLoader.loadQuickResponse(lessonId);
        explanationLoader.start();
        audioPlayer.loadTeacher();
        lessonPlayer.start();
    }

    public void pause() {
        // unregister is called only when isRegistered(this) is true, and registerSticky in resume only when it is false. Repeated
        // pause or resume calls therefore do not repeat them.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        // Only a started stopwatch is paused, so a pause that comes before start leaves the
        // stopwatch untouched.
        if (lessonPlayer.isStarted()) {
            lessonPlayer.pause();
        }
    }

    public void resume() {
        if (!eventBus.isRegistered(this)) {
            eventBus.registerSticky(this);
        }

        // start calls resume before lessonPlayer.start, so on that first call this check skips the
        // stopwatch.
        if (lessonPlayer.isStarted()) {
            lessonPlayer.resume();
        }
    }

    public void attachFragment(ImportantExpressionFragment fragment) {
        this.fragment = fragment;
    }

    public void setLessonId(LessonId id) {
        this.lessonId = id;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void release() {
    }

    /**
     * Each handler passes its event to removeStickyEvent before updating the screen.
     */
    public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess event) {
        // Removing the sticky copy keeps a later registerSticky, such as the one in resume, from
        // delivering the same result a second time.
        eventBus.removeStickyEvent(event);
        fragment.showKeyPhrase(new QuizSession(event.response));
        if (silent) {
            fragment.showMannerModeIntroduction();
        }
    }

    public void onEventMainThread(QuickResponseLoader.QuickResponseFailure event) {
        eventBus.removeStickyEvent(event);
        fragment.showLoadError();
    }

    public void onEventMainThread(LessonContentsLoader.ContentsSuccess event) {
        eventBus.removeStickyEvent(event);
        fragment.showExplanation(new LessonExplanationItem(event.contents.getLessonExplanation()));
    }

    public void onEventMainThread(LessonContentsLoader.ContentsFailure event) {
        // Only the sticky copy is removed; the explanation area keeps whatever it already shows.
        eventBus.removeStickyEvent(event);
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        eventBus.removeStickyEvent(event);
        fragment.showPhraseDetail(new TeacherData(event.teacher));
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        eventBus.removeStickyEvent(event);
    }
}
