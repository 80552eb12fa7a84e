/*
 * Runs one dictation exercise: it plays the dictation's voice at a chosen speed, steps a cursor
 * through the letters to be typed, and tracks per-letter wrong counts and skips. prepare must run
 * first, because it creates the player, filters the letters and seeds one result per letter; until
 * then most methods dereference null fields. Judging records a DictationResult to the result sink
 * and returns a DictationJudgement whose excellence and time bonus come from skips, wrong counts
 * and elapsed time against a one-minute limit. A sticky event is posted when playback completes
 * and is removed on release.
 */
package jp.prideno.android.usecase;

import android.media.MediaPlayer;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.domain.entity.Dictation;
import jp.prideno.android.domain.entity.Letter;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.DictationCommentary;
import jp.prideno.android.domain.valueobject.DictationJudgement;
import jp.prideno.android.domain.valueobject.DictationResult;
import jp.prideno.android.domain.valueobject.LetterResult;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.domain.valueobject.TimeBonus;

public class DictationSessionImpl implements DictationPlayer {

    private Speed speed;
    /**
     * Starts as the initial speed and only moves slower, so the result reports the slowest speed
     * used during the session.
     */
    private Speed slowestSpeed;
    private Dictation dictation;
    private List<Letter> letters;
    private Teacher teacher;
    private PlayerFactory playerFactory;
    private MediaPlayer player;
    private DictationSession resultSink;

    /**
     * Keyed by letter position, not by letterIndex, because positions come from the full letter
     * list while letterIndex counts only target letters.
     */
    private SparseArray<LetterResult> letterResults;
    /**
     * Index into the filtered target letters, not into the dictation's full letter list.
     */
    private int letterIndex;
    private int playCount;

    private de.greenrobot.event.EventBus eventBus;

    public DictationSessionImpl(
            Dictation dictation,
            Speed speed,
            Teacher teacher,
            DictationSession resultSink,
            PlayerFactory playerFactory,
            de.greenrobot.event.EventBus eventBus) {
        this.letterIndex = 0;
        this.playCount = 0;
        this.dictation = dictation;
        this.speed = speed;
        this.teacher = teacher;
        this.resultSink = resultSink;
        this.playerFactory = playerFactory;
        this.slowestSpeed = speed;
        this.eventBus = eventBus;
    }

    @Override
    public void start() {
        // Only resets the play count; it does not start playback.
        playCount = 0;
    }

    @Override
    public void reload() {
        // Rewinds a playing voice so every reload plays from the start; each call counts as one
        // play.
        if (player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
        player.start();

        playCount++;
    }

    @Override
    public Letter currentLetter() {
        // Advances the cursor by one and returns the new letter, whereas nextLetter only reads it.
        letterIndex++;
        return nextLetter();
    }

    @Override
    public void setSpeed(Speed newSpeed) throws IOException {
        speed = newSpeed;
        // Example: starting at normal, switching to slow then back to normal leaves slowestSpeed
        // at slow.
        if (speed.isSlowerThan(slowestSpeed)) {
            slowestSpeed = speed;
        }

        // The player is rebuilt because its data source is the voice file for the current speed,
        // and playback resumes only if it was running.
        boolean restart = player.isPlaying();
        if (restart) {
            player.stop();
        }
        player.release();
        player = null;
        preparePlayer();
        if (restart) {
            reload();
        }
    }

    @Override
    public boolean hasNextLetter() {
        // Example: with 3 target letters, index 1 gives true and index 2 gives false, so the
        // cursor never passes the last letter.
        return letterIndex + 1 < letters.size();
    }

    @Override
    public Letter nextLetter() {
        return letters.get(letterIndex);
    }

    @Override
    public boolean isMatch(String character) {
        Letter target = nextLetter();
        String correction = target.getValue();
        // The comparison ignores case, and each mismatch adds one wrong to the current letter's
        // result.
        boolean equal = correction.toLowerCase().equals(character.toLowerCase());
        if (!equal) {
            LetterResult wrongResult =
                    letterResults.get(target.getPosition());
            wrongResult.setNumOfWrongs(wrongResult.getNumOfWrongs() + 1);
        }

        return equal;
    }

    @Override
    public DictationJudgement judgeLetterAt(long elapsedMillis) {
        // Marks the current letter and every remaining letter as skipped, leaving the cursor on
        // the last letter, then judges as timed out.
        clearInput();
        while (hasNextLetter()) {
            currentLetter();
            clearInput();
        }

        return buildJudgement(true, elapsedMillis);
    }

    @Override
    public DictationJudgement judgeAt(long elapsedMillis) {
        return buildJudgement(false,elapsedMillis);
    }

    @Override
    public Dictation currentDictation() {
        return dictation;
    }

    @Override
    public void clearInput() {
        // Marks only the letter under the cursor as skipped and does not move the cursor.
        Letter target = nextLetter();
        LetterResult skipResult = letterResults.get(target.getPosition());
        skipResult.setIsSkip(true);
    }

    @Override
    public void prepare() throws IOException {
        preparePlayer();
        loadDictationLetters();
        initLetterResults();
    }

    @Override
    public void release() {
        releasePlayer();
    }

    private DictationJudgement buildJudgement(boolean isTimeOver, long elapsedMillis) {

        // ディクテーション学習結果の確定
        int resultCount = letterResults.size();
        // SparseArray iterates in ascending key order, so results are ordered by letter position.
        List<LetterResult> results = new ArrayList<>(resultCount);
        for (int i = 0; i < resultCount; ++i) {
            results.add(letterResults.valueAt(i));
        }
        // Integer division truncates. Example: 59999 ms gives 59 s.
        long elapsedSeconds = (long)(elapsedMillis / 1000);
        DictationResult result = new DictationResult(
                dictation.getId(),
                Math.max(playCount - 1, 0),
                slowestSpeed,
                results,
                elapsedSeconds);
        resultSink.recordResult(result, elapsedSeconds);

        // 判定のための集計処理
        boolean isSkip = false;
        for (LetterResult robot : results) {
            if (robot.isSkip()) {
                isSkip = true;
                break;
            }
        }

        boolean isManyTry = false;
        for (LetterResult robot : results) {
            int numOfTries = robot.getNumOfWrongs();
            // Four or more wrongs on a letter that was not skipped sets the flag. Skipped letters
            // are ignored whatever their count.
            if (!robot.isSkip() && numOfTries >= 4) {
                isManyTry = true;
                break;
            }
        }

        boolean isExcellent = !isTimeOver && !isSkip && !isManyTry;

        DictationCommentary commentary = new DictationCommentary(
                isExcellent,
                isTimeOver,
                isSkip,
                isManyTry,
                teacher.getIconImageUrl(),
                dictation.getCharacterImagePath(),
                dictation.getVoiceSoundPath(speed),
                dictation.getBody(),
                dictation.getBodyJapanese());
        if (isExcellent) {

            // 制限時間 1分に対する残り時間の割合でボーナスを判定
            long limitMillis = (long)(1.0 * 60 * 1000);
            long detlaMillis = limitMillis - elapsedMillis;
            float remains = detlaMillis / (float)limitMillis;
            boolean timeOver = elapsedMillis > limitMillis;
            TimeBonus bonus = TimeBonus.judgeForDictation(remains, timeOver);
            return new DictationJudgement(true, bonus, commentary);
        } else {
            return new DictationJudgement(false, TimeBonus.None, commentary);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        // Removing the sticky completion event keeps a finished session's completion from reaching
        // the next subscriber.
        eventBus.removeStickyEvent(Placeholder.class);
    }

    private void preparePlayer() throws IOException {
        player = playerFactory.createPlayer();
        player.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // The listener removes itself, so each prepared player posts at most one
                        // completion event.
                        player.setOnCompletionListener(null);
                        eventBus.postSticky(new Placeholder());
                    }
                });
        String path = dictation.getVoiceSoundPath(speed);
        player.setDataSource(path);
        player.prepare();
    }

    private void loadDictationLetters() throws IOException {
        letters = new ArrayList<>();
        for(Letter l : dictation.getLetters()) {
            // Only letters flagged as dictation targets take part, and letterIndex and
            // letterResults cover only these letters.
            if (l.isDictationTarget()) {
                letters.add(l);
            }
        }
    }
    private void initLetterResults() {
        letterResults = new SparseArray<>();
        for (Letter letter: letters) {
            int position = letter.getPosition();
            // One entry per target letter ensures that isMatch and clearInput find a result for
            // any letter the cursor can reach.
            letterResults.put(position, new LetterResult(position, false, 0));
        }
    }
}
