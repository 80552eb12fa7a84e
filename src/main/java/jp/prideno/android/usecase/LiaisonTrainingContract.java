/*
 * Declares one liaison training item: preparing it and its audio, starting it, judging press and
 * release timestamps, checking a typed phrase, reading the current and next letter, and resetting
 * or releasing it. Defaults is an empty nested class.
 */
package jp.prideno.android.usecase;

import java.io.IOException;

import jp.prideno.android.domain.entity.Letter;
import jp.prideno.android.domain.entity.LiaisonTraining;
import jp.prideno.android.domain.valueobject.LiaisonTrainingJudgement;

public interface LiaisonTrainingContract {

    public static class Defaults {
    }

    public void prepare() throws IOException;

    public LiaisonTraining getTraining();

    public void loadTrainingAudio() throws IOException;

    public void start();

    public LiaisonTrainingJudgement judgeStartAt(long timestamp);

    public LiaisonTrainingJudgement judgeReleaseAt(long timestamp);

    public boolean hasNext();

    public void release();

    public void reset();

    public boolean checkAnswer(String phrase);

    public Letter getCurrentLetter();

    public Letter getNextLetter();

}
