package jp.prideno.android.dailylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import de.greenrobot.event.EventBus;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.domain.entity.Dictation;
import jp.prideno.android.domain.entity.Letter;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.DictationJudgement;
import jp.prideno.android.domain.valueobject.DictationResult;
import jp.prideno.android.domain.valueobject.DictationScore;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.usecase.DictationSession;
import jp.prideno.android.usecase.DictationSessionImpl;

/** Dictation: each typed letter checked, each question judged with the one-minute time bonus. */
@RunWith(RobolectricTestRunner.class)
public class DictationJudgingTest {
    /**
     * Filled only by the stub's recordResult, in order, and emptied by its clear.
     */
    private final List<DictationResult> recorded = new ArrayList<>();
    private DictationSessionImpl session;

    /**
     * A single space is marked as non-alphabet; every other value counts as alphabet.
     */
    private static Letter letter(int position, String value, boolean target) {
        Letter l = new Letter();
        l.setPosition(position);
        l.setValue(value);
        l.setIsAlphabet(!value.equals(" "));
        l.setIsDictationTarget(target);
        return l;
    }

    @Before
    public void setUp() throws Exception {
        // MediaInfo gives a duration of 1000 ms and no preparation delay for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // mkdirs and createNewFile just return false when the folder or file already exists, so
        // later runs reuse them.
        File dir = new File(System.getProperty("java.io.tmpdir"), "dictation-test");
        dir.mkdirs();
        new File(dir, "normal.wav").createNewFile();
        Dictation dictation = new Dictation();
        dictation.setId(7);
        dictation.setContentsRootDir(dir.getPath());
        dictation.setNormalVoiceSoundRelativePath("normal.wav");
        dictation.setBody("I am");
        // "I" and the space sit at positions 0 and 1 and are not targets, so typing starts at "a"
        // in position 2.
        dictation.setLetters(Arrays.asList(letter(0, "I", false), letter(1, " ", false), letter(2, "a", true), letter(3, "m", true)));
        DictationSession sink = new DictationSession() {
            @Override public DictationScore fetchScore() { return null; }
            @Override public void setCurrentIndex(int lessonId) { }
            @Override public void clear() { recorded.clear(); }
            @Override public void recordResult(DictationResult result, long clearTime) { recorded.add(result); }
        };
        Teacher teacher = new Teacher(1, "T", "", "", "", "http://127.0.0.1/t.png", "", "");
        session = new DictationSessionImpl(dictation, Speed.Normal, teacher, sink, new PlayerFactory(), new EventBus());
        session.prepare();
        session.start();
    }

    @Test
    public void rightAndWrongLetterThenQuestionJudgedWithTimeBonus() {
        assertEquals("a", session.nextLetter().getValue());
        assertFalse(session.isMatch("x"));
        assertTrue(session.isMatch("A"));
        assertTrue(session.hasNextLetter());
        session.currentLetter();
        assertTrue(session.isMatch("m"));
        assertFalse(session.hasNextLetter());

        // 5000 ms is 5 s, well inside the minute, so the question earns Excellent.
        DictationJudgement judgement = session.judgeAt(5000);
        assertTrue(judgement.isCorrect());
        assertEquals(TimeBonus.Excellent, judgement.getTimeBonus());
        DictationResult result = recorded.get(0);
        assertEquals(7, result.getDictationId());
        // The 5000 ms passed to judgeAt is recorded as 5.
        assertEquals(5, result.getElapsedTime());
        // The one wrong key, "x", is counted against the first target letter, "a".
        assertEquals(1, result.getLetterResults().get(0).getNumOfWrongs());
        // "m" was typed, so it is not marked as skipped.
        assertFalse(result.getLetterResults().get(1).isSkip());
    }

    @Test
    public void answerAfterTheMinuteGetsNoBonus() {
        session.isMatch("a");
        session.currentLetter();
        session.isMatch("m");
        // 70,000 ms is 70 s, past the minute, so the correct answer gets no bonus.
        DictationJudgement judgement = session.judgeAt(70_000);
        assertTrue(judgement.isCorrect());
        assertEquals(TimeBonus.None, judgement.getTimeBonus());
    }

    @Test
    public void skippingOrManyWrongTriesIsIncorrect() {
        // Four wrong keys on "a" before the right one make the question incorrect even though both
        // letters end up typed, and the commentary marks it as answered by intuition.
        for (int i = 0; i < 4; i++) {
            session.isMatch("z");
        }
        session.isMatch("a");
        session.currentLetter();
        session.isMatch("m");
        DictationJudgement manyTries = session.judgeAt(5000);
        assertFalse(manyTries.isCorrect());
        assertTrue(manyTries.getDictationCommentary().isAnsweredByIntuition());

        // The second judgement is recorded as a second result, and in it the second letter, "m",
        // is marked as skipped.
        DictationJudgement skipped = session.judgeLetterAt(3000);
        assertFalse(skipped.isCorrect());
        assertEquals(TimeBonus.None, skipped.getTimeBonus());
        assertTrue(recorded.get(1).getLetterResults().get(1).isSkip());
    }
}
