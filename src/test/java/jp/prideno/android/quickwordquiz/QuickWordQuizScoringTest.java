/*
 * Drives the quick word quiz end to end against the server set up by ReplacementServerRule. The
 * first test wires the repository, controller, recorder and score gateway by hand and downloads
 * one subsection. It then answers two questions and waits on the EventBus for the sticky
 * QuizLoaded and ScoreReady events, which arrive after the calls that cause them have returned.
 * The second test takes the repository from the app's AppComponent, deletes every voice file,
 * starts QuickWordQuizActivity and checks the replay button once the first question shows. waitFor
 * does the polling for both kinds of event.
 */
package jp.prideno.android.quickwordquiz;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;
import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.contents.loader.QuickWordQuizContentsLoaderFactory;
import jp.prideno.android.di3.AppComponent;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.domain.entity.QuickWordQuiz;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.presentation.activity.listeningplus.quickwordquiz.QuickWordQuizActivity;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.QuickWordQuizRepositoryImpl;
import jp.prideno.android.repository.QuickWordQuizScoreGateway;
import jp.prideno.android.repository.UserRepositoryImpl;
import jp.prideno.android.usecase.QuickWordQuizController;
import jp.prideno.android.usecase.QuickWordQuizControllerImpl;
import jp.prideno.android.usecase.QuickWordQuizRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A quick word quiz subsection, downloaded, answered once right and once wrong, its result posted and scored; a question
 * whose voice can't be played opens ready for an answer and a replay.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickWordQuizScoringTest {

    /**
     * The rule is applied around each test; guestSession, guestToken and awaitTicking, used below,
     * are static helpers of the same class.
     */
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Test
    public void aRightAndAWrongAnswerArePostedAndScored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AuthSessionImpl auth = guestSession();
        ApiServiceFactory api = new ApiServiceFactory();
        EventBus bus = new EventBus();
        QuickWordQuizRepositoryImpl contents = new QuickWordQuizRepositoryImpl(app, api, auth,
                new QuickWordQuizContentsLoaderFactory());
        // Fetches the subsection's contents before the controller is built; the progress listener
        // does nothing here.
        contents.buildContentsWith(new ListeningPlusTrainingSummary("Quick Word Quiz", 1, 1, 1, 1, 1), progress -> { });
        // The score gateway gets its Teacher from the lambda, which returns one fixed Teacher on
        // every call.
        QuickWordQuizControllerImpl quiz = new QuickWordQuizControllerImpl(contents,
                new UserRepositoryImpl(api, new AccountApiFactory(), auth),
                new QuickWordQuizRecorder(new QuickWordQuizScoreGateway(api, auth,
                        () -> new Teacher(1, "t", "", "", "", "icon", "", "body"))),
                new PlayerFactory(), bus);

        // loadQuizzes returns before the quizzes are ready. The waitFor call below holds until the
        // QuizLoaded sticky event appears.
        quiz.loadQuizzes();
        assertNotNull(waitFor(bus, QuickWordQuizController.QuizLoaded.class));

        // Answered in 2 of the 10 seconds: right, with the Excellent bonus; then a wrong choice.
        assertEquals(TimeBonus.Excellent,
                quiz.judgeAnswer(quiz.currentQuiz().getCorrectAnswer().getBody(), 2000).getTimeBonus());
        // The subsection has at least two questions, and next moves to the second.
        assertTrue(quiz.hasNext());
        quiz.next();
        // A body that matches no choice is judged wrong; 3000 is the elapsed time in ms passed
        // with it.
        assertFalse(quiz.judgeAnswer("not a choice", 3000).isCorrect());
        // Ending the run with 5000 ms starts the result post, whose outcome later arrives on the
        // bus as ScoreReady.
        quiz.finishQuiz(5000);

        QuickWordQuizScore score = waitFor(bus, QuickWordQuizController.ScoreReady.class).score;
        assertEquals(2, score.getNumOfQuestions());
        assertEquals(1, score.getNumOfCorrects());
        // One right out of two earns half the limit score: a limit of 100 would give 50, so the
        // wrong answer adds nothing.
        assertEquals(score.getLimitScore() / 2, score.getScore());
        // Both answers, the right one and the wrong one, are kept in the score.
        assertEquals(2, score.getAnswers().size());
    }

    @Test
    public void aQuestionWhoseVoiceFailsToPlayCanBeReplayed() throws Exception {
        ReplacementServerRule.guestToken();
        // Reflection with setAccessible reads the repository held by the running app's component
        // instead of building a new one.
        Method source = AppComponent.class.getDeclaredMethod("quickWordQuizSource");
        source.setAccessible(true);
        QuickWordQuizRepositoryImpl contents = (QuickWordQuizRepositoryImpl) source.invoke(
                ((PrideNo) RuntimeEnvironment.getApplication()).getAppComponent());
        contents.buildContentsWith(new ListeningPlusTrainingSummary("Quick Word Quiz", 1, 1, 1, 1, 1), progress -> { });
        // the voice files are gone, so no voice can be played
        for (QuickWordQuiz quiz : contents.getContents().getQuickWordQuizzes()) {
            // The deleted paths are the ones the contents report, so each question's voice file is
            // missing when the activity comes to play it.
            new File(quiz.getVoiceSoundPath()).delete();
        }

        // setup() runs the activity through create, start and resume before the wait below.
        QuickWordQuizActivity activity = Robolectric.buildActivity(QuickWordQuizActivity.class).setup().get();
        // the first question opens when the countdown has run out
        ReplacementServerRule.awaitTicking(() -> {
            TextView quizzes = activity.findViewById(R.id.num_of_quizzes_text_view);
            return quizzes != null && quizzes.getText().length() > 0;
        });

        View replay = activity.findViewById(R.id.replay_button);
        assertNotNull(replay);
        // The button is enabled even though no voice could be played, so the question can be
        // answered and its sound tried again.
        assertTrue(replay.isEnabled());
    }

    /**
     * Polls every 25 ms for at most 200 rounds, about 5 seconds. If the event never came it
     * returns null, and the callers then fail on that null.
     */
    private static <T> T waitFor(EventBus bus, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200 && bus.getStickyEvent(type) == null; i++) {
            Thread.sleep(25);
        }
        return bus.getStickyEvent(type);
    }
}
