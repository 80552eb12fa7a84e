/*
 * Runs the role-play speaking lesson as a chain of fragments in one container: opening, then
 * character selection, then subtitle language selection, then the speaking screen, then a replay.
 * From there it hands off to ResultActivity or the lesson list. Each fragment reports back through
 * a transition callback. The activity keeps what each step produced (pronunciation movies, chosen
 * characters, subtitle language id, elapsed time) in fields that later fragments are built from,
 * so the steps must run in that order. When a screen leaves with an exit animation, it is removed
 * first and the next one is shown 500 ms later through SpeakingHandler, which follows the
 * activity's pause, resume and destroy.
 */
package jp.prideno.android.presentation.activity.dailylesson.narikirispeaking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.domain.entity.SkitCharacter;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.activity.dailylesson.quickresponse.QuickResponseActivity;
import jp.prideno.android.presentation.activity.dailylesson.result.OpeningActivity;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.NarikiriSpeakingFragment;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.OpeningFragment;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ReplayFragment;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.SelectCharactersFragment;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.SelectLanguageFragment;

public class NarikiriSpeakingActivity
        extends DailyLessonTrainingActivity
        implements OpeningFragment.OpeningTransitions,
        NarikiriSpeakingFragment.ScreenTransition,
        SelectCharactersFragment.SelectCharactersTransitions,
        SelectLanguageFragment.ScreenTransition,
        ReplayFragment.ReplayTransitions,
        DailyLessonPausableFragment.DailyLessonTransition {

    /**
     * Chosen in SelectLanguageFragment and read only when the speaking screen is built; it holds 0
     * until onSubtitleSelected runs.
     */
    private int subtitleLanguageId;
    /**
     * Set by goToNextStep and passed to both the speaking screen and the replay screen.
     */
    private List<SkitCharacter> characters;
    /**
     * Handed over by OpeningFragment in goToCharacterSelection and passed through to the speaking
     * and replay screens.
     */
    private List<PronounceMovie> pronounceMovies;
    /**
     * Time reported by the speaking screen, kept so the replay screen can be created with it once
     * the delayed show runs.
     */
    private long elapsedTimeMillis;

    /**
     * Created with the activity; it reaches the activity only through the weak reference that
     * onResume attaches.
     */
    private SpeakingHandler speakingHandler = new SpeakingHandler();

    /**
     * Turns the delayed messages posted by the schedule methods into fragment changes on the
     * activity. Because the activity is held weakly, a message still queued after the activity is
     * gone is dropped instead of keeping the activity reachable.
     */
    private static class SpeakingHandler extends PausableHandler {
        /**
         * Distinct message codes, one per delayed screen; dispatch switches on them and ignores
         * any other code.
         */
        private static final int MSG_SHOW_SELECT_CHARACTERS = 0x0A;
        private static final int MSG_SHOW_NARIKIRI_SPEAKING = 0x14;
        private static final int MSG_SHOW_REPLAY = 0x1E;

        /**
         * Null until the first attach, replaced on each attach and cleared on release.
         */
        private WeakReference<NarikiriSpeakingActivity> activityRef;

        @Override
        protected void dispatch(Message msg) {
            // If the activity has been collected or released, get returns null and the message
            // does nothing.
            final NarikiriSpeakingActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_SELECT_CHARACTERS:
                    activity.showSelectCharactersFragment();
                    break;
                case MSG_SHOW_NARIKIRI_SPEAKING:
                    activity.showNarikiriSpeakingFragment();
                    break;
                case MSG_SHOW_REPLAY:
                    // These keys must match the ones written in scheduleShowReplay, otherwise the
                    // replay screen receives null lists.
                    final Bundle bundle = msg.getData();
                    activity.showReplayFragment(bundle.<Phrase>getParcelableArrayList("phrases"),
                            bundle.<RecognizeSpeakingResult>getSparseParcelableArray("results"));
                    break;
            }
        }

        /**
         * Called from onDestroy; after clearing, any message that still arrives stops at the null
         * check in dispatch.
         */
        public void release() {
            if (this.activityRef != null) {
                this.activityRef.clear();
            }
        }

        /**
         * Called on every onResume; the old reference is cleared first so only the latest activity
         * instance is reached.
         */
        public void attach(NarikiriSpeakingActivity activity) {
            if (this.activityRef != null) {
                this.activityRef.clear();
            }
            this.activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    /**
     * A generic transition from a pausable daily-lesson fragment just ends this activity without
     * opening another screen.
     */
    @Override
    public void onTransition(PausableFragment screen) {
        finish();
    }

    /**
     * Language is the last choice. The subtitle language id, together with the characters and
     * movies stored earlier, feeds the speaking screen.
     */
    @Override
    public void onSubtitleSelected(SelectLanguageFragment screen, int subtitleLanguageId) {
        this.subtitleLanguageId = subtitleLanguageId;
        this.removeSelectLanguage(screen);
        this.scheduleShowNarikiriSpeaking();
    }

    /**
     * The flow starts from the opening screen, shown with its enter animation.
     */
    @Override
    public void showContentFragment() {
        this.showOpeningFragment();
    }

    /**
     * Leaves for the daily lesson OpeningActivity and finishes this one, so it is removed from the
     * back stack.
     */
    @Override
    public void goToResult(OpeningFragment screen) {
        startActivity(OpeningActivity.createIntent(this));
        finish();
    }

    @Override
    public void onBack(OpeningFragment screen) {
        // Unlike onRetry, backing out of the opening only finishes, returning to whatever launched
        // this activity.
        this.finish();
    }

    /**
     * Retry from the opening goes to the lesson list instead of restarting the speaking flow.
     */
    @Override
    public void onRetry(OpeningFragment screen) {
        this.navigateToLessonList();
    }

    @Override
    public void onBack(SelectCharactersFragment screen) {
        this.navigateToLessonList();
    }

    /**
     * ナリキリスピーキングを終了するとレッスン一覧に戻る
     *
     * @param screen ナリキリスピーキング
     */
    @Override
    public void onExitConfirmed(NarikiriSpeakingFragment screen) {
        this.navigateToLessonList();
    }

    @Override
    public void onRetry(ReplayFragment screen) {
        this.navigateToLessonList();
    }

    /**
     * The elapsed time here comes from the replay screen's argument, not the stored field, and
     * travels with the score to ResultActivity; this activity then finishes.
     */
    @Override
    public void goToResult(ReplayFragment screen, NarikiriSpeakingScore score, StudyplusResult studyplusResult, long elapsedTimeMillis) {
        startActivity(ResultActivity.createIntent(this, score, studyplusResult, elapsedTimeMillis));
        finish();
    }

    /**
     * Language selection follows with no removal animation and no delay: replace swaps the
     * fragment at once.
     */
    @Override
    public void goToNextStep(SelectCharactersFragment screen, List<SkitCharacter> characters) {
        this.characters = characters;
        this.showSelectLanguageFragment();
    }

    @Override
    public void goToQuickResponse(OpeningFragment screen) {
        startActivity(QuickResponseActivity.createIntent(this));
        finish();
    }

    /**
     * Stores the elapsed time before the delayed replay show reads it. It then removes the
     * speaking screen with a fade, and the replay appears 500 ms later.
     */
    @Override
    public void onResultsSubmitted(NarikiriSpeakingFragment screen, ArrayList<Phrase> phrases, SparseArray<RecognizeSpeakingResult> results, long elapsedTimeMillis) {
        this.elapsedTimeMillis = elapsedTimeMillis;
        this.removeNarikiriSpeaking(screen);
        this.scheduleShowReplay(phrases, results);
    }

    /**
     * Stores the movies before scheduling character selection so they are present when the
     * speaking and replay screens are built.
     */
    @Override
    public void goToCharacterSelection(OpeningFragment screen, List<PronounceMovie> pronounceMovies) {
        this.pronounceMovies = pronounceMovies;
        this.removeOpening(screen);
        this.scheduleShowSelectCharacters();
    }

    /**
     * Does not finish this activity. FLAG_ACTIVITY_CLEAR_TOP clears it only when a
     * LessonListActivity already sits below it in the task; otherwise a new lesson list is started
     * on top.
     */
    private void navigateToLessonList() {
        final Intent intent = LessonListActivity.createIntent(NarikiriSpeakingActivity.this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Exit-only animation (enter is 0), so the screen fades out and the container stays empty
     * until the delayed show.
     */
    private void removeNarikiriSpeaking(NarikiriSpeakingFragment screen) {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exit_fade_out);
        transaction.remove(screen);
        transaction.commit();
    }

    private void showNarikiriSpeakingFragment() {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Reads characters, subtitleLanguageId and pronounceMovies, so goToCharacterSelection,
        // goToNextStep and onSubtitleSelected must have stored them first.
        transaction.replace(R.id.container, NarikiriSpeakingFragment.newInstance(this.characters, this.subtitleLanguageId, this.pronounceMovies));
        transaction.commit();
    }

    private void scheduleShowNarikiriSpeaking() {
        final Message message = Message.obtain();
        message.what = SpeakingHandler.MSG_SHOW_NARIKIRI_SPEAKING;
        // The next fragment is placed 500 ms after the removal commit, so the exit animation plays
        // into an empty container first.
        this.speakingHandler.sendMessageDelayed(message, 500L);
    }

    private void removeOpening(OpeningFragment screen) {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exit_opening);
        transaction.remove(screen);
        transaction.commit();
    }

    private void showOpeningFragment() {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        final OpeningFragment fragment = OpeningFragment.newInstance();
        transaction.setCustomAnimations(R.anim.enter_opening, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    private void showReplayFragment(ArrayList<Phrase> phrases, SparseArray<RecognizeSpeakingResult> results) {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Blur is switched on for the replay, the reverse of the NOT_BLUR set before character
        // selection.
        this.setBlurState(BlurState.BLUR);
        final ReplayFragment fragment = ReplayFragment.newInstance(
                phrases,
                this.characters,
                results,
                this.elapsedTimeMillis,
                this.pronounceMovies);
        transaction.setCustomAnimations(R.anim.enter_opening_fadein, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Packs the phrases and sparse results under the keys dispatch reads back, so the replay
     * screen gets them after the delay.
     */
    private void scheduleShowReplay(ArrayList<Phrase> phrases, SparseArray<RecognizeSpeakingResult> results) {
        final Message message = Message.obtain();
        message.what = SpeakingHandler.MSG_SHOW_REPLAY;
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("phrases", phrases);
        bundle.putSparseParcelableArray("results", results);
        message.setData(bundle);
        this.speakingHandler.sendMessageDelayed(message, 500L);
    }

    /**
     * Besides removing the language screen, this switches BGM to manual mode and stops it before
     * the speaking screen starts.
     */
    private void removeSelectLanguage(SelectLanguageFragment fragment) {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.exit_fade_out);
        transaction.remove(fragment);
        transaction.commit();
        this.setMode(BGMActivity.BgmMode.Manual);
        this.stopBgm();
    }

    private void showSelectCharactersFragment() {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, SelectCharactersFragment.newInstance());
        transaction.commit();

    }

    private void scheduleShowSelectCharacters() {
        // Blur is cleared immediately, before the 500 ms wait for character selection.
        this.setBlurState(BlurState.NOT_BLUR);
        final Message message = Message.obtain();
        message.what = SpeakingHandler.MSG_SHOW_SELECT_CHARACTERS;
        this.speakingHandler.sendMessageDelayed(message, 500L);
    }

    private void showSelectLanguageFragment() {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, SelectLanguageFragment.newInstance());
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.speakingHandler.release();
    }

    /**
     * Pausing the handler here and resuming it in onResume ties delayed screen changes to the
     * foreground activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.speakingHandler.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attach comes before resume, so the handler holds this instance before it is resumed.
        this.speakingHandler.attach(this);
        this.speakingHandler.resume();

    }

    /**
     * Carries no extras; all state for the flow is gathered as its screens run.
     */
    public static Intent createIntent(Context context) {
        final Intent intent = new Intent(context, NarikiriSpeakingActivity.class);
        return intent;
    }
}
