/*
 * Runs a daily-lesson quiz as one activity that swaps full-screen fragments in a single container,
 * in the order listed below. Each fragment reports through a callback interface. The activity
 * answers by removing that fragment with an exit animation, setting the blur state, and posting a
 * coded message delayed by 500 ms to its handler, whose dispatch then places the next fragment.
 * Time from listening and from the voice quiz is summed in one field, which is handed to the word
 * quiz and then to the result screen. Back-key locking, screen-on flags and the return to the
 * lesson list are also handled here.
 */
package jp.prideno.android.presentation.activity.dailylesson.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.ListeningFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.QuizFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForQuizFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForWordQuizFragment;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.WordQuizFragment;

/**
 * 画面は次の順に切り替わる：
 * [opening]-[listening]-[subopening]-[quiz]-[word subopening]-[word quiz]-[result]
 */

public class QuizActivity extends DailyLessonTrainingActivity implements ListeningFragment.ScreenTransition, ListeningFragment.WindowController, SubOpeningForQuizFragment.SubOpeningListener,
        QuizFragment.QuizTransition, SubOpeningForWordQuizFragment.WordSubOpeningListener, WordQuizFragment.ScreenTransition, OpeningFragment.QuizScreenTransition, DailyLessonPausableFragment.DailyLessonTransition {

    /**
     * Builds an explicit intent with no extras, so every run starts without carried-over state;
     * the first screen placed is the opening, from showContentFragment.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, QuizActivity.class);
    }

    /**
     * One handler for this activity. It holds the activity only weakly and is re-attached on each
     * resume.
     */
    private QuizActivity.TransitionHandler messageHandler = new QuizActivity.TransitionHandler();

    // 遅延メッセージを受けて次の画面へ切り替える
    private static class TransitionHandler extends PausableHandler {

        /**
         * Weak, so a delayed message still queued after the activity is gone does not keep it
         * alive; null until attach is first called.
         */
        private WeakReference<QuizActivity> activity;

        @Override
        protected void dispatch(Message message) {
            // Each code matches one schedule method: 10 listening, 20 quiz sub-opening, 30 quiz,
            // 40 word-quiz sub-opening, 50 word quiz. Other codes are ignored. The activity is
            // looked up for each message, and the step is skipped if it has been collected or
            // released.
            switch (message.what) {
                case 10:
                    QuizActivity activity = this.activity.get();
                    if (activity != null) {
                        activity.replaceWithListening();
                    }
                    break;

                case 20:
                    activity = this.activity.get();
                    if (activity != null) {
                        activity.replaceWithSubOpeningForQuiz();
                    }
                    break;

                case 30:
                    activity = this.activity.get();
                    if (activity != null) {
                        activity.replaceWithQuiz();
                    }
                    break;

                case 40:
                    activity = this.activity.get();
                    if (activity != null) {
                        activity.replaceWithSubOpeningForWordQuiz();
                    }
                    break;

                case 50:
                    activity = this.activity.get();
                    if (activity != null) {
                        activity.replaceWithWordQuiz();
                    }
                    break;
            }
        }

        public void release() {
            // Clears the referent but keeps the wrapper, so any message still delivered afterwards
            // finds null and does nothing.
            if (activity != null) activity.clear();
        }

        public void attach(QuizActivity activity) {
            // Drops the old referent before wrapping the new instance, so a recreated activity
            // becomes the only target of pending transitions.
            if (this.activity != null) this.activity.clear();
            this.activity = new WeakReference<>(activity);
        }
    }

    /**
     * True only while a sub-opening screen is shown. Every replace method sets it, so it always
     * reflects the screen last placed.
     */
    private boolean backLocked = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows back while locked; any other key, or back when unlocked, gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && backLocked) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //region life-cycle

    @Override
    protected void onResume() {
        super.onResume();
        // Attach comes before resume, so the handler already points at this instance when it
        // starts delivering again.
        messageHandler.attach(this);
        messageHandler.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is paused together with the activity; the screen change waits until
        // onResume.
        messageHandler.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped; queued messages are not removed here, so any that are
        // delivered later find no activity.
        messageHandler.release();
    }

    //endregion

    private void openLessonList() {
        Intent intent = LessonListActivity.createIntent(this);
        // If a lesson list is already in the task, CLEAR_TOP closes every activity above it, this
        // one included; this method itself never calls finish.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void replaceWithListening() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final ListeningFragment fragment = ListeningFragment.newInstance();
        // No enter animation for listening, quiz and word quiz. The previous screen's exit
        // animation is set in the matching remove method.
        transaction.setCustomAnimations(0, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        // Back is unlocked on the listening screen.
        backLocked = false;
    }

    private void scheduleListening() {
        // Blur is cleared now, and the listening screen is placed 500 ms later through code 10.
        // Until then the container is empty while the opening's exit animation plays.
        setBlurState(BlurState.NOT_BLUR);
        Message msg = Message.obtain();
        msg.what = 10;
        messageHandler.sendMessageDelayed(msg, 500L);
    }

    private void replaceWithOpening() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final OpeningFragment fragment = OpeningFragment.newInstance();
        // Opening screens get an enter animation only; their exit animation is set in
        // removeOpening.
        transaction.setCustomAnimations(R.anim.enter_opening, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        backLocked = false;
    }

    //region 音声クイズ

    /**
     * この状態は
     * [opening]-[listening]-[subopening]-<br/>
     * [quiz]-[word subopening]-[word quiz]-[result]<br/>
     * の「quiz」に相当する
     */
    private void replaceWithQuiz() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final QuizFragment fragment = QuizFragment.newInstance();
        transaction.setCustomAnimations(0, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        // Back is unlocked on the voice quiz.
        backLocked = false;
    }

    private void scheduleQuiz() {
        // Same pattern as scheduleListening, with code 30: blur off, then the quiz is placed after
        // 500 ms.
        setBlurState(BlurState.NOT_BLUR);
        Message msg = Message.obtain();
        msg.what = 30;
        messageHandler.sendMessageDelayed(msg, 500L);
    }

    private void replaceWithSubOpeningForQuiz() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final SubOpeningForQuizFragment fragment = SubOpeningForQuizFragment.newInstance();
        transaction.setCustomAnimations(R.anim.enter_opening, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        // Locks back while the quiz sub-opening is shown; the next replace unlocks it.
        backLocked = true;
    }

    private void scheduleSubOpeningForQuiz() {
        // Blur is turned on for both sub-openings and off for the listening and quiz screens.
        setBlurState(BlurState.BLUR);
        Message msg = Message.obtain();
        msg.what = 20;
        messageHandler.sendMessageDelayed(msg, 500L);
    }

    /**
     * この状態は
     * [opening]-[listening]-[subopening]-[quiz]-<br/>
     * [word subopening]-[word quiz]-[result]<br/>
     * の「word subopening」に相当する
     */
    private void replaceWithSubOpeningForWordQuiz() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final SubOpeningForWordQuizFragment fragment = SubOpeningForWordQuizFragment.newInstance();
        transaction.setCustomAnimations(R.anim.enter_opening, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        // Locks back while the word-quiz sub-opening is shown, as for the quiz sub-opening.
        backLocked = true;
    }

    private void scheduleSubOpeningForWordQuiz() {
        setBlurState(BlurState.BLUR);
        Message msg = Message.obtain();
        msg.what = 40;
        // Code 40 leads to replaceWithSubOpeningForWordQuiz after 500 ms.
        messageHandler.sendMessageDelayed(msg, 500L);
    }

    /**
     * この状態は
     * [opening]-[listening]-[subopening]-[quiz]-<br/>
     * [word subopening]-[word quiz]-[result]<br/>
     * の「word quiz」に相当する
     */
    private void replaceWithWordQuiz() {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The word quiz receives the running total, for example 60000 ms of listening plus 45000
        // ms of voice quiz gives 105000.
        final WordQuizFragment fragment = WordQuizFragment.newInstance(elapsedTimeMillis);
        transaction.setCustomAnimations(0, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        backLocked = false;
    }

    private void scheduleWordQuiz() {
        setBlurState(BlurState.NOT_BLUR);
        Message msg = Message.obtain();
        msg.what = 50;
        // Code 50 places the word quiz after 500 ms, with blur cleared.
        messageHandler.sendMessageDelayed(msg, 500L);
    }

    //endregion

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    //region listening

    private void removeListening(ListeningFragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only an exit animation is set, and nothing replaces the fragment here; the next screen
        // arrives through a delayed message.
        transaction.setCustomAnimations(0, R.anim.exit_fade_out);
        transaction.remove(fragment);
        transaction.commit();
    }

    private void removeOpening(OpeningFragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exit_opening);
        transaction.remove(fragment);
        transaction.commit();
        // Leaving the opening switches BGM to manual mode and stops playback; nothing later in
        // this activity starts it again.
        setMode(BGMActivity.BgmMode.Manual);
        stopBgm();
    }

    private void removeQuiz(QuizFragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exit_fade_out);
        transaction.remove(fragment);
        transaction.commit();
    }

    private void removeSubOpeningForQuiz(SubOpeningForQuizFragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exit_opening);
        transaction.remove(fragment);
        transaction.commit();
    }

    private void removeSubOpeningForWordQuiz(SubOpeningForWordQuizFragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exit_opening);
        transaction.remove(fragment);
        transaction.commit();
    }

    //endregion

    //region fragment-callbacks

    // region DailyLessonPausableFragment.DailyLessonTransition

    @Override
    public void onTransition(PausableFragment that) {
        // Any pausable fragment that asks for a transition simply closes the activity.
        finish();
    }

    // endregion

    // region ListeningFragment.WindowController

    @Override
    public void allowScreenOff() {
        // Lets the screen turn off again; keepScreenOn keeps it on with the opposite flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // endregion

    // region ListeningFragment.ScreenTransition

    @Override
    public void onListenCancelled(ListeningFragment that) {
        openLessonList();
    }

    @Override
    public void onListenFinished(ListeningFragment that, long elapsedTimeMillis) {
        // Overwrites instead of adding, because listening is the first timed stage; any earlier
        // total is discarded.
        this.elapsedTimeMillis = elapsedTimeMillis;
        // Remove, then schedule: the fragment's exit animation runs during the 500 ms before the
        // sub-opening is placed.
        this.removeListening(that);
        this.scheduleSubOpeningForQuiz();
    }

    /**
     * Running total in milliseconds. Listening sets it and the voice quiz adds to it; the word
     * quiz and the result screen then receive it.
     */
    private long elapsedTimeMillis;

    // endregion

    // region OpeningFragment.QuizScreenTransition

    @Override
    public void openListening(OpeningFragment that) {
        this.removeOpening(that);
        this.scheduleListening();
    }

    @Override
    public void goBackFromQuiz(QuizFragment that) {
        openLessonList();
    }

    @Override
    public void navigateToLessonList(OpeningFragment that) {
        openLessonList();
    }

    // endregion

    // region SubOpenningForQuizFragment.SubOpeningListener

    @Override
    public void onBackRequested(SubOpeningForQuizFragment that) {
        openLessonList();
    }

    @Override
    public void onStartRequested(SubOpeningForQuizFragment that) {
        // The sub-opening fades out with exit_opening before the quiz is placed 500 ms later.
        this.removeSubOpeningForQuiz(that);
        this.scheduleQuiz();
    }

    // endregion

    // region QuizFragment.QuizTransition

    @Override
    public void moveToResult(QuizFragment that, long elapsedTimeMillis) {
        // リスニングの経過時間にクイズの経過時間を加算する
        this.elapsedTimeMillis += elapsedTimeMillis;
        // After the voice quiz the flow moves to the word-quiz sub-opening, not yet to the result
        // screen.
        this.removeQuiz(that);
        this.scheduleSubOpeningForWordQuiz();
    }

    // endregion

    // region SubOpeningForWordQuizFragment.WordSubOpeningListener

    @Override
    public void onBackRequested(SubOpeningForWordQuizFragment that) {
        openLessonList();
    }

    @Override
    public void onStartRequested(SubOpeningForWordQuizFragment that) {
        // Last delayed step; from the word quiz, the flow ends in showResult or a return to the
        // lesson list.
        this.removeSubOpeningForWordQuiz(that);
        this.scheduleWordQuiz();
    }

    // endregion

    // region wordquiz fragment.delegate

    @Override
    public void closeQuiz(OpeningFragment that) {
        finish();
    }

    @Override
    public void showResult(WordQuizFragment that, QuizScore qs, StudyplusResult sp) {
        // Passes this activity's stored total, which covers listening and the voice quiz.
        final Intent intent = ResultActivity.createIntent(this, qs, sp, elapsedTimeMillis);
        startActivity(intent);
        // The quiz is finished once the result screen is started, so it is no longer in the back
        // stack.
        finish();
    }

    @Override
    public void restartQuiz(WordQuizFragment that) {
        openLessonList();
    }

    // endregion

    //endregion

    //region content-fragment

    @Override
    public void showContentFragment() {
        // The opening is the first screen placed; every later screen comes from the fragment
        // callbacks.
        replaceWithOpening();
    }

    //endregion
}
