/*
 * Judges answers to a single quiz loaded from Gson-parsed lesson contents with id 3. Quiz 11 has
 * "Tokyo" as its correct answer and "Osaka" and "Kyoto" as wrong ones. A stub LessonContentsSource
 * returns those contents for any lesson id, and a stub QuizResultStore keeps only quiz results.
 * setUp starts the session with begin and then polls the EventBus for a sticky
 * QuizPlayer.Placeholder for up to 100 × 50 ms, about 5 s, failing if none has arrived. The test
 * then judges answers at several elapsed times and checks each bonus and each recorded result.
 */
package jp.prideno.android.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.download.listener.ProgressListener;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.ListeningResult;
import jp.prideno.android.domain.valueobject.QuizJudgement;
import jp.prideno.android.domain.valueobject.QuizResult;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.domain.valueobject.WordQuizResult;
import jp.prideno.android.homebanner.UserSettingPreferences;
import jp.prideno.android.repository.SettingRepositoryImpl;
import jp.prideno.android.usecase.PhrasePlayerFactory;
import jp.prideno.android.usecase.PlayerFactory;
import jp.prideno.android.usecase.QuizPlayer;
import jp.prideno.android.usecase.QuizResultStore;
import jp.prideno.android.usecase.QuizSessionImpl;

/** Quiz: an answer is judged against the correct choice, with the ten-second time bonus. */
@RunWith(RobolectricTestRunner.class)
public class QuizJudgingTest {
    /**
     * Only addQuizResult appends here; listening and word quiz results are dropped.
     */
    private final List<QuizResult> recorded = new ArrayList<>();
    private QuizSessionImpl session;

    @Before
    public void setUp() throws Exception {
        // Every media source reports 1000 ms, so the background music needs no real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File dir = new File(System.getProperty("java.io.tmpdir"), "quiz-test");
        dir.mkdirs();
        // An empty bgm.wav is created in the folder that the listening's contentRootDir points to,
        // so the bgmSoundPath resolves to an existing file.
        new File(dir, "bgm.wav").createNewFile();
        // dir.getPath() is spliced into the JSON unescaped, so the temp path must contain no
        // quotes or backslashes that would break the string.
        final LessonContents contents = new Gson().fromJson("{\"id\":3,"
                + "\"quizzes\":[{\"id\":11,\"body\":\"Where is he from?\",\"correctAnswer\":{\"body\":\"Tokyo\"},"
                + "\"incorrectAnswers\":[{\"body\":\"Osaka\"},{\"body\":\"Kyoto\"}],\"commentary\":\"He said Tokyo.\"}],"
                + "\"phrases\":[{\"id\":1,\"body\":\"I'm from Tokyo.\"}],"
                + "\"listening\":{\"bgmSoundPath\":\"bgm.wav\",\"contentRootDir\":\"" + dir.getPath() + "\",\"points\":[]}}",
                LessonContents.class);
        // Every load method returns the same contents whatever the lesson id, and every lesson
        // reports as available.
        LessonContentsSource source = new LessonContentsSource() {
            @Override public LessonContents getCurrent() { return contents; }
            @Override public void selectLesson(int lessonId) { }
            @Override public LessonContents loadContents(int lessonId) { return contents; }
            @Override public LessonContents loadCachedContents(int lessonId) { return contents; }
            @Override public LessonContents loadContentsWith(int lessonId, ProgressListener listener) { return contents; }
            @Override public boolean isAvailable(int lessonId) { return true; }
        };
        QuizResultStore results = new QuizResultStore() {
            @Override public void addQuizResult(QuizResult result, long timeMs) { recorded.add(result); }
            @Override public void addListeningResult(ListeningResult result, long timeMs) { }
            @Override public void addWordQuizResult(WordQuizResult result, long timeMs) { }
            @Override public void setSubsectionId(int subsectionId) { }
            @Override public QuizScore calculateScore() { return null; }
            @Override public void clear() { }
        };
        final Teacher teacher = new Teacher(1, "T", "", "", "", "http://127.0.0.1/t.png", "", "");
        EventBus bus = new EventBus();
        // The teacher comes from a lambda, and the settings come from the application's real
        // preferences.
        session = new QuizSessionImpl(source,
                new SettingRepositoryImpl(new UserSettingPreferences(RuntimeEnvironment.getApplication())),
                () -> teacher, new PhrasePlayerFactory(new PlayerFactory()), results, bus);
        session.begin();
        // The loop stops as soon as the sticky event exists, so a fast begin costs no wait.
        for (int i = 0; i < 100 && bus.getStickyEvent(QuizPlayer.Placeholder.class) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(bus.getStickyEvent(QuizPlayer.Placeholder.class));
    }

    @Test
    public void rightAnswerEarnsTheTimeBonusAndEveryAnswerIsRecorded() {
        // 1.5 s earns Excellent, 3 s Great and 9 s Good, while 12 s is still correct but earns no
        // bonus.
        QuizJudgement fast = session.judgeAnswer("Tokyo", 1500);
        assertTrue(fast.isCorrect());
        assertEquals(TimeBonus.Excellent, fast.getTimeBonus());
        assertEquals(TimeBonus.Great, session.judgeAnswer("Tokyo", 3000).getTimeBonus());
        assertEquals(TimeBonus.Good, session.judgeAnswer("Tokyo", 9000).getTimeBonus());
        QuizJudgement late = session.judgeAnswer("Tokyo", 12000);
        assertTrue(late.isCorrect());
        assertEquals(TimeBonus.None, late.getTimeBonus());

        // A wrong answer gets no bonus even at 1 s.
        QuizJudgement wrong = session.judgeAnswer("Osaka", 1000);
        assertFalse(wrong.isCorrect());
        assertEquals(TimeBonus.None, wrong.getTimeBonus());
        // All five judgements are recorded, the wrong one included, in the order they were made.
        assertEquals(5, recorded.size());
        assertFalse(recorded.get(4).isCorrect());
        assertEquals(11, recorded.get(4).getQuizId());
        // The fourth answer, given at 12,000 ms, is recorded as 12.
        assertEquals(12, recorded.get(3).getElapsedTime());
    }
}
