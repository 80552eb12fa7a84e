package jp.prideno.android.usecase;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.entity.Teacher;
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
        Teacher teacher = new Teacher(1, "Teacher", null, null, null, null, null, "http://127.0.0.1/body.png");
        NarikiriScoreCollector collector = new NarikiriScoreCollector(
                new NarikiriSpeakingGateway(new ApiServiceFactory(), session, () -> teacher));
        EventBus bus = new EventBus();
        SpeakingPractice practice = new SpeakingPractice(new SettingRepositoryImpl(new UserSettingPreferences(app)),
                collector, new jp.prideno.android.audio.PlayerFactory(), bus);

        collector.setSubsectionId(1);
        collector.addResult(new NarikiriSpeakingResult(11, 1.0, Arrays.asList(new NarikiriSpeakingWordResult("Hello", 1f)),
                true, 0.5, 10.0, 0, ""));
        collector.addResult(new NarikiriSpeakingResult(12, 0.6, Collections.emptyList(), true, 0.5, 10.0, 1, ""));
        practice.judge(95_000);

        NarikiriSpeakingController.ScoreReady ready = null;
        for (int i = 0; i < 200 && ready == null; i++) {
            Thread.sleep(25);
            ready = bus.getStickyEvent(NarikiriSpeakingController.ScoreReady.class);
        }
        assertNotNull(bus.getStickyEvent(NarikiriSpeakingController.ScoreError.class) + "", ready);
        assertEquals(100, ready.score.getLimitScore());
        assertEquals("http://127.0.0.1/body.png", ready.score.getTeacherImageUrl());
    }
}
