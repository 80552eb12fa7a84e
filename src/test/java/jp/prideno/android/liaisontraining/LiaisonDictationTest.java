/*
 * Covers liaison training in two parts. The first test types the linked letters of "Get it" into a
 * LiaisonDictationSession and judges the sentence. A LiaisonTrainingResultCollector subclass keeps
 * each result in a list and then passes it on to the real saver under a guest session. The test
 * then reads the score back from the replacement server. The second test drives
 * LiaisonTrainingPresenter with a stub fragment that logs its timer calls, and checks that a
 * Defaults event starts the answer timer.
 */
package jp.prideno.android.liaisontraining;

import static jp.prideno.android.ReplacementServerRule.guestSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.domain.entity.LiaisonTraining;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.LiaisonTrainingJudgement;
import jp.prideno.android.domain.valueobject.LiaisonTrainingResult;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.repository.LiaisonTrainingSaverImpl;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.LiaisonTrainingFragment;
import jp.prideno.android.usecase.LiaisonDictationSession;
import jp.prideno.android.usecase.LiaisonTrainingContract;
import jp.prideno.android.usecase.StopwatchWrapper;
import jp.prideno.android.usecase.LiaisonTrainingResultCollector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Liaison training: the heard letters typed one by one, the judgement, its time bonus, the replays and the posted score. */
@RunWith(RobolectricTestRunner.class)
public class LiaisonDictationTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    /** "Get it": the linked "t i" are the two letters to type. */
    private static LiaisonTraining training(File dir) {
        // The letters sit at positions 0, 2 and 4 of "Get it", that is "G", "t" and "i"; "G" is
        // shown, and only "t" and "i" are targets.
        return new Gson().fromJson("{\"id\":5,\"body\":\"Get it\",\"bodyJapanese\":\"j\",\"commentary\":\"c\","
                + "\"contentsRootDir\":\"" + dir.getPath() + "\",\"voiceSoundPath\":\"v.wav\",\"letters\":["
                + "{\"isAlphabet\":true,\"isDictationTarget\":false,\"position\":0,\"value\":\"G\"},"
                + "{\"isAlphabet\":true,\"isDictationTarget\":true,\"position\":2,\"value\":\"t\"},"
                + "{\"isAlphabet\":true,\"isDictationTarget\":true,\"position\":4,\"value\":\"i\"}]}",
                LiaisonTraining.class);
    }

    @Test
    public void lettersAreJudgedOneByOneAndAQuickRunEarnsATimeBonus() throws Exception {
        // An empty v.wav is created in a new temp folder so that the voice path resolves to an
        // existing file.
        File dir = Files.createTempDirectory("liaison").toFile();
        new File(dir, "v.wav").createNewFile();
        List<LiaisonTrainingResult> recorded = new ArrayList<>();
        Teacher teacher = new Teacher(1, "t", "", "", "", "icon", "", "");
        LiaisonTrainingResultCollector recorder = new LiaisonTrainingResultCollector(
                new LiaisonTrainingSaverImpl(new ApiServiceFactory(), guestSession(), () -> teacher)) {
            // The result is kept locally before super.addResult, so the saver still gets every
            // result to post.
            @Override public void addResult(LiaisonTrainingResult result, long seconds) {
                recorded.add(result);
                super.addResult(result, seconds);
            }
        };
        LiaisonDictationSession session = new LiaisonDictationSession(training(dir), teacher, recorder, new PlayerFactory(), new EventBus());
        session.prepare();
        session.start();
        // The training audio is loaded twice, and the repeat count recorded below is 1.
        session.loadTrainingAudio();
        session.loadTrainingAudio();

        // "d" is wrong for "t", while "T" is accepted whatever its case.
        assertFalse(session.checkAnswer("d"));
        assertTrue(session.checkAnswer("T"));
        assertTrue(session.hasNext());
        // The test calls getCurrentLetter between the two letters, and the next check is made
        // against "i".
        session.getCurrentLetter();
        assertTrue(session.checkAnswer("i"));
        assertFalse(session.hasNext());

        // 15 of the 60 seconds used: one wrong key of two letters still passes, with the Great bonus.
        LiaisonTrainingJudgement judgement = session.judgeStartAt(15000);
        assertTrue(judgement.isCorrect());
        assertEquals(TimeBonus.Great, judgement.getTimeBonus());
        assertEquals(1, recorded.get(0).getNumOfRepeats());
        // The 15,000 ms passed to judgeStartAt is recorded as 15.
        assertEquals(15, recorded.get(0).getElapsedTime());
        // The wrong "d" is counted against the first target letter, "t".
        assertEquals(1, recorded.get(0).getLetterResults().get(0).getNumOfWrongs());
        // The lesson id is set before getScore, which then counts one correct sentence for lesson
        // 1.
        recorder.setLessonId(1);
        assertEquals(1, recorder.getScore().getNumOfCorrects()); // the server counts the sentence right as well

        // Giving up skips what is left and never passes.
        assertFalse(session.judgeReleaseAt(20000).isCorrect());
        // The session is released at the end, after both judgements.
        session.release();
    }

    @Test
    public void theAnswerMinuteStartsWhenTheSentenceHasBeenHeard() {
        List<String> timer = new ArrayList<>();
        // Only the stopwatch is real here; the other two arguments are null.
        LiaisonTrainingPresenter presenter = new LiaisonTrainingPresenter(null, new StopwatchWrapper(), null);
        // The stub fragment logs each timer call by name and ignores the input and play button
        // switches.
        presenter.setFragment(new LiaisonTrainingFragment() {
            @Override public void startTimer() { timer.add("start"); }
            @Override public void pauseTimer() { timer.add("pause"); }
            @Override public void resetTimer() { timer.add("reset"); }
            @Override public void setInputEnabled(boolean enabled) { }
            @Override public void setPlayButtonEnabled(boolean enabled) { }
        });
        // Handling a Defaults event leads to exactly one timer call, a start, with no pause or
        // reset before it.
        presenter.onEventMainThread(new LiaisonTrainingContract.Defaults());
        assertEquals(List.of("start"), timer);
    }
}
