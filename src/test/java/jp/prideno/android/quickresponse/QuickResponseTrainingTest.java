/*
 * Exercises the quick response pieces away from any screen. All of them are fed from one JSON
 * lesson, which Gson parses and the mapped helper turns into a QuickResponse. QuizSession is
 * checked for walking the two monologues in order. QuickResponseFetcherImpl is checked for posting
 * a sticky success or failure event on an EventBus. CountdownTimerHelper is run against
 * Robolectric's main looper clock to check pausing and resuming, and the practice opening layout
 * is checked for binding the question count from a session. Each test builds its own objects, so
 * nothing is shared between tests.
 */
package jp.prideno.android.quickresponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.dailylesson.model.quickresponse.QuickResponse;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.infra.dailylesson.quickresponse.repository.QuickResponseMapper;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.QuickResponseContent;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseFetcherImpl;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.CountdownTimerHelper;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import okhttp3.ResponseBody;
import android.view.LayoutInflater;
import android.view.View;

import jp.prideno.android.R;
import jp.prideno.android.databinding.PracticeSubOpeningBinding;
import jp.prideno.android.databinding.PracticeSubOpeningBindingImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import retrofit2.HttpException;
import retrofit2.Response;

/** The quick response jobs that run without their screens: content, question order, time limit. */
@RunWith(RobolectricTestRunner.class)
public class QuickResponseTrainingTest {

    /**
     * Two monologues, ids 7 and 8, each with a Japanese body and a voice file. The session test
     * relies on this order, and the opening test relies on the count of two.
     */
    private static final String CONTENT = "{\"commentary\":\"c\",\"importantExpressions\":[],"
            + "\"monologues\":["
            + "{\"id\":7,\"bgImagePath\":\"bg.png\",\"phrase\":{\"bodyJapanese\":\"j1\",\"voiceSoundPath\":\"a.mp3\",\"expressionSentences\":[]},\"words\":[]},"
            + "{\"id\":8,\"bgImagePath\":\"bg.png\",\"phrase\":{\"bodyJapanese\":\"j2\",\"voiceSoundPath\":\"b.mp3\",\"expressionSentences\":[]},\"words\":[]}]}";

    private static QuickResponse mapped() {
        QuickResponseContent content = new Gson().fromJson(CONTENT, QuickResponseContent.class);
        // Set before mapping, so the mapper receives content that carries a root directory. The
        // JSON itself holds only bare file names such as a.mp3 and bg.png.
        content.setContentsRootDir("/lesson");
        return QuickResponseMapper.toQuickResponse(content);
    }

    @Test
    public void theSessionWalksTheLessonsMonologuesInOrder() {
        QuizSession session = new QuizSession(mapped());
        // The assertions that follow expect the session to stand at the first monologue, id 7,
        // once restart has run.
        session.restart();

        assertTrue(session.isMonologue());
        assertEquals(2, session.countQuizzes());
        assertEquals(7L, (long) session.getCurrentMonologue().getId().getValue());
        assertTrue(session.hasNext());
        // After one step the current monologue is id 8, the last of the two, so hasNext turns
        // false.
        session.nextQuiz();
        assertEquals(8L, (long) session.getCurrentMonologue().getId().getValue());
        assertFalse(session.hasNext());
    }

    @Test
    public void theFetcherPostsTheLoadedContentOrANetworkFailure() throws Exception {
        EventBus bus = new EventBus();
        QuickResponse response = mapped();
        // The loader lambda returns the mapped response directly. get() waits on the returned
        // future, so the sticky event is already on the bus when it is read.
        new QuickResponseFetcherImpl(id -> response, bus).loadQuickResponse(new LessonId(1L)).get();
        // assertSame checks that the success event carries the very object the loader returned.
        assertSame(response, bus.getStickyEvent(QuickResponseLoader.QuickResponseSuccess.class).response);

        // The same bus is reused. The failure check reads the QuickResponseFailure sticky event, a
        // separate type from the success event already stored.
        new QuickResponseFetcherImpl(id -> {
            // The loader throws an HttpException with status 503, which the fetcher is expected to
            // classify as ErrorKind.Network.
            throw new HttpException(Response.error(503, ResponseBody.create(null, "")));
        }, bus).loadQuickResponse(new LessonId(1L)).get();
        assertEquals(ErrorKind.Network, bus.getStickyEvent(QuickResponseLoader.QuickResponseFailure.class).errorKind);
    }

    @Test
    public void theAnswerTimeRunsOutAfterTwentySecondsNotCountingAPause() {
        AtomicInteger timeOvers = new AtomicInteger();
        CountdownTimerHelper timer = new CountdownTimerHelper();
        // The limit is 20000 ms. The steps below spend 10000 ms running, 30000 ms paused, then
        // 9000 ms and 1500 ms after resuming.
        timer.setDurationMillis(20000);
        timer.setFinishListener(timeOvers::incrementAndGet);

        timer.startOrResume();
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        timer.pause();
        // The 30000 ms idled while paused would pass the limit if paused time counted, so zero
        // time-overs here shows that the pause holds.
        ShadowLooper.idleMainLooper(30000, TimeUnit.MILLISECONDS);
        assertEquals(0, timeOvers.get());

        timer.startOrResume();
        ShadowLooper.idleMainLooper(9000, TimeUnit.MILLISECONDS);
        // Running time so far is 10000 + 9000 = 19000 ms, still under 20000, so the listener has
        // not fired.
        assertEquals(0, timeOvers.get());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Another 1500 ms brings the running total to 20500, past the limit, so the listener fires
        // exactly once.
        assertEquals(1, timeOvers.get());
    }

    @Test
    public void thePracticeOpeningShowsHowManyQuestionsTheLessonHas() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.fragment_dailylesson_quickresponse_sub_opening_for_practice, null);
        // The binding is built directly on the inflated view with a null component.
        // executePendingBindings applies the view model immediately rather than on a later frame.
        PracticeSubOpeningBinding binding = new PracticeSubOpeningBindingImpl(null, root);
        binding.setViewModel(new QuizSession(mapped()));
        binding.executePendingBindings();

        // The mapped lesson has two monologues, and the layout renders that count as 2 questions.
        assertEquals("2 questions", binding.numOfQuizzesTextView.getText().toString());
    }
}
