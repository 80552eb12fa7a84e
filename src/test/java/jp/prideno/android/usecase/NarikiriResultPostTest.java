/*
 * Covers two steps of role-play speaking. The first test adds two line results to a
 * NarikiriScoreCollector and has SpeakingPractice judge them. It then polls the EventBus for the
 * ScoreReady event, which carries the server's score and the teacher image. The second test runs
 * SpeakingPracticePresenter on inline implementations of the contents source, user store, recorder
 * and recognizer. It feeds one recognition result through the listener it captures and checks that
 * the single stored result has subtitles off.
 */
package jp.prideno.android.usecase;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.download.listener.ProgressListener;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingRecognitionMode;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingWordResult;
import jp.prideno.android.homebanner.UserSettingPreferences;
import jp.prideno.android.repository.AuthSessionImpl;
import jp.prideno.android.repository.NarikiriSpeakingGateway;
import jp.prideno.android.repository.SettingRepositoryImpl;

/** Role-play speaking: the lines' results are posted (POST v3/lessons/{id}/narikiri_speaking/result) and the score comes back. */
@RunWith(RobolectricTestRunner.class)
public class NarikiriResultPostTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Test
    public void collectedLinesArePostedAndTheScoreComesBackWithTheTeacher() throws Exception {
        AuthSessionImpl session = guestSession();
        // Of the teacher's fields, only the body image URL is checked: the score must carry it
        // back.
        Teacher teacher = new Teacher(1, "Teacher", null, null, null, null, null, "http://127.0.0.1/body.png");
        NarikiriScoreCollector collector = new NarikiriScoreCollector(
                new NarikiriSpeakingGateway(new ApiServiceFactory(), session, () -> teacher));
        EventBus bus = new EventBus();
        SpeakingPractice practice = new SpeakingPractice(new SettingRepositoryImpl(new UserSettingPreferences(app)),
                collector, new jp.prideno.android.audio.PlayerFactory(), bus);

        // Subsection 1 is set before any results are added.
        collector.setSubsectionId(1);
        // Two results, numbered 11 and 12; the first carries one word scored 1, the second no
        // words.
        collector.addResult(new NarikiriSpeakingResult(11, 1.0, Arrays.asList(new NarikiriSpeakingWordResult("Hello", 1f)),
                true, 0.5, 10.0, 0, ""));
        collector.addResult(new NarikiriSpeakingResult(12, 0.6, Collections.emptyList(), true, 0.5, 10.0, 1, ""));
        // judge with 95000 ms sends the collected results, and the score arrives on the bus later.
        practice.judge(95_000);

        NarikiriSpeakingController.ScoreReady ready = null;
        // Polls up to 200 times at 25 ms intervals, about 5 seconds in all.
        for (int i = 0; i < 200 && ready == null; i++) {
            Thread.sleep(25);
            ready = bus.getStickyEvent(NarikiriSpeakingController.ScoreReady.class);
        }
        // The failure message prints any ScoreError sticky event, so a failed post shows its cause
        // instead of only a null.
        assertNotNull(bus.getStickyEvent(NarikiriSpeakingController.ScoreError.class) + "", ready);
        // The score comes back with a limit score of 100.
        assertEquals(100, ready.score.getLimitScore());
        assertEquals("http://127.0.0.1/body.png", ready.score.getTeacherImageUrl());
    }

    @Test
    public void aLineSpokenWithoutSubtitlesIsStoredWithoutThem() throws Exception {
        // Lesson 3 with one phrase, id 11, spoken by character 5; the schedule below asks for
        // character 5, so this is the phrase recognized.
        final LessonContents contents = new Gson().fromJson("{\"id\":3,\"phrases\":[{\"id\":11,\"body\":\"Hello.\","
                + "\"character\":{\"id\":5},\"grammars\":[\"Hello\"]}]}", LessonContents.class);
        // Every load method returns the same parsed contents, whatever lesson id is asked for.
        LessonContentsSource source = new LessonContentsSource() {
            @Override public LessonContents getCurrent() { return contents; }
            @Override public void selectLesson(int lessonId) { }
            @Override public LessonContents loadContents(int lessonId) { return contents; }
            @Override public LessonContents loadCachedContents(int lessonId) { return contents; }
            @Override public LessonContents loadContentsWith(int lessonId, ProgressListener listener) { return contents; }
            @Override public boolean isAvailable(int lessonId) { return true; }
        };
        UserStore users = new UserStore() {
            @Override public jp.prideno.android.domain.entity.User getUser(boolean useCache) { return null; }
            @Override public void login(String email, boolean remember, boolean autoLogin) { }
            @Override public void delete() { }
            @Override public void clear() { }
            @Override public void addListener(UserListener listener) { }
        };
        final List<NarikiriSpeakingResult> stored = new ArrayList<>();
        // Only addResult keeps anything: every result the presenter records lands in stored.
        NarikiriSpeakingRecorder history = new NarikiriSpeakingRecorder() {
            @Override public NarikiriSpeakingScore getScore() { return null; }
            @Override public void setSubsectionId(int subsectionId) { }
            @Override public void addResult(NarikiriSpeakingResult result) { stored.add(result); }
            @Override public void addDuration(long duration) { }
            @Override public void clear() { }
        };
        // A one-slot array lets the anonymous recognizer hand back the listener the presenter
        // registers.
        final SpeakingContract.SpeakingListener[] heard = new SpeakingContract.SpeakingListener[1];
        SpeakingContract recognizer = new SpeakingContract() {
            public void start() { }
            public void recognize(jp.prideno.android.domain.entity.Phrase phrase, String nativePath) { }
            public void setListener(SpeakingListener listener) { heard[0] = listener; }
            public void cancel() { }
            public boolean isRunning() { return false; }
            public void pause() { }
            public void release() { }
        };
        // The recognizer factory lambda ignores both of its arguments and returns the recognizer
        // above.
        SpeakingPracticePresenter practice = new SpeakingPracticePresenter(app, source,
                new SettingRepositoryImpl(new UserSettingPreferences(app)), () -> null, users,
                () -> new NarikiriSpeakingSetting(false, NarikiriSpeakingRecognitionMode.Default),
                (isOrganization, setting) -> recognizer, history, new EventBus(),
                new jp.prideno.android.audio.PlayerFactory());

        // get() waits until scheduling has finished, so recognizeNext has a phrase to work on.
        practice.scheduleRecognition(Collections.singletonList(5), false).get();
        practice.recognizeNext();
        // Calls the captured listener directly with a result for the current phrase, empty score
        // arrays and a completed flag.
        heard[0].onResult(new RecognizeSpeakingResult(practice.getCurrentPhrase(), new SparseArray<>(),
                new SparseArray<>(), null, 1000, true));
        // stopRecognition comes after the result, and the single stored result must still be there
        // afterwards.
        practice.stopRecognition();

        assertEquals(1, stored.size());
        assertFalse(stored.get(0).isUseSubtitle());
    }
}
