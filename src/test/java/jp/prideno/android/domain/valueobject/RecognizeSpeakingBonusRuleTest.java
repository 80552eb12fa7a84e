package jp.prideno.android.domain.valueobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Role-play speaking: the bonus of a line comes from its word scores, whether it was complete and recorded. */
@RunWith(RobolectricTestRunner.class)
public class RecognizeSpeakingBonusRuleTest {

    private static RecognizeSpeakingResult line(String recording, boolean complete, float... scores) {
        String[] words = {"Thank", "you", "very", "much"};
        SparseArray<ScoreOfWord> scoreOfWords = new SparseArray<>();
        for (int i = 0; i < scores.length; i++) {
            scoreOfWords.put(i, new ScoreOfWord(i, words[i], scores[i]));
        }
        return new RecognizeSpeakingResult(null, scoreOfWords, null, recording, 1000, complete);
    }

    @Test
    public void bonusFollowsTheLongWordsAverageCompletionAndRecording() {
        // long words (over three letters) average 0.3: snapped to 0.8, Good; "you" is not counted
        RecognizeSpeakingResult good = line("a.wav", true, 0.1f, 0.0f, 0.5f, 0.3f);
        assertEquals(RecognizeSpeakingBonus.Good, good.getBonus());
        assertEquals(1, good.getLowScoreScoreOfWords().size());
        assertFalse(good.shouldRetry());

        assertEquals(RecognizeSpeakingBonus.Great, line("a.wav", true, 0.9f, 0.9f, 0.5f, 0.5f).getBonus());
        assertEquals(RecognizeSpeakingBonus.Ok, line("a.wav", false, 1f, 1f, 1f, 1f).getBonus());
        RecognizeSpeakingResult unrecorded = line(null, true, 1f, 1f, 1f, 1f);
        assertEquals(RecognizeSpeakingBonus.None, unrecorded.getBonus());
        assertTrue(unrecorded.shouldRetry());
    }

    @Test
    public void aCompleteRecordedLineWithNoWordsIsSnappedLikeALowScore() {
        // the recogniser heard no word: an average of 0 is snapped to 0.6, Ok
        RecognizeSpeakingResult silent = line("a.wav", true);
        assertEquals(0.6f, silent.getConfidence(), 0f);
        assertEquals(RecognizeSpeakingBonus.Ok, silent.getBonus());
    }
}
