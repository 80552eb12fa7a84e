/*
 * Declares the operations a dictation player offers: reloading and preparing content, starting,
 * clearing input, changing speed, walking through letters, matching typed input, judging by a
 * duration, and releasing.
 */
package jp.prideno.android.usecase;

import java.io.IOException;

import jp.prideno.android.domain.entity.Dictation;
import jp.prideno.android.domain.entity.Letter;
import jp.prideno.android.domain.valueobject.DictationJudgement;
import jp.prideno.android.domain.valueobject.Speed;

public interface DictationPlayer {

    /**
     * reload, prepare and setSpeed are the only members declared to throw IOException, so callers
     * must handle it for those three.
     */
    void reload() throws IOException;

    void prepare() throws IOException;

    // state transition

    void start();

    void clearInput();

    void setSpeed(Speed speed) throws IOException;

    // statuses

    boolean hasNextLetter();

    Dictation currentDictation();

    Letter nextLetter();

    Letter currentLetter();

    boolean isMatch(String letter);

    DictationJudgement judgeAt(long duration);

    DictationJudgement judgeLetterAt(long duration);

    void release();

    class Placeholder {

    }
}
