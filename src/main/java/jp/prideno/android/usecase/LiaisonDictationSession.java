/*
 * Runs one dictation round of a liaison training. prepare builds a MediaPlayer for the training's
 * voice file, keeps only the letters flagged as dictation targets, and gives each one a
 * LetterResult keyed by its position. The caller then plays audio with loadTrainingAudio, checks
 * typed answers against the letter at currentIndex and advances with getCurrentLetter. The round
 * ends with judgeStartAt or judgeReleaseAt, which record a LiaisonTrainingResult and return a
 * judgement. Playback completion is signalled by a sticky Defaults event, which release clears
 * along with the player.
 */
package jp.prideno.android.usecase;

import android.media.MediaPlayer;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.domain.entity.Letter;
import jp.prideno.android.domain.entity.LiaisonTraining;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.LetterResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingCommentary;
import jp.prideno.android.domain.valueobject.LiaisonTrainingJudgement;
import jp.prideno.android.domain.valueobject.LiaisonTrainingResult;
import jp.prideno.android.domain.valueobject.TimeBonus;

public class LiaisonDictationSession implements LiaisonTrainingContract {
    private LiaisonTraining training;
    private Teacher teacher;
    private LiaisonTrainingResultRecorder resultRecorder;
    private de.greenrobot.event.EventBus eventBus;
    /**
     * Counts calls to loadTrainingAudio since the last start. The recorded result stores this
     * count minus one, floored at zero.
     */
    private int playCount = 0;
    private MediaPlayer player;
    private List<Letter> letters;
    private SparseArray<LetterResult> letterResults;
    /**
     * Index into letters of the letter being answered. getNextLetter reads it and getCurrentLetter
     * advances it.
     */
    private int currentIndex = 0;
    private PlayerFactory playerFactory;

    public LiaisonDictationSession(LiaisonTraining training, Teacher teacher, LiaisonTrainingResultRecorder result, PlayerFactory playerFactory, de.greenrobot.event.EventBus eventPipe) {
        this.training = training;
        this.teacher = teacher;
        this.resultRecorder = result;
        this.playerFactory = playerFactory;
        this.eventBus = eventPipe;
    }

    @Override
    public void prepare() throws IOException {
        // Order matters here. initLetterResults iterates letters, so loadDictationLetters must run
        // first. If startPlayback throws IOException, neither list is built and later calls that
        // read them hit null.
        this.startPlayback();
        this.loadDictationLetters();
        this.initLetterResults();
    }

    @Override
    public void start() {
        this.playCount = 0;
    }

    @Override
    public LiaisonTrainingJudgement judgeStartAt(long currentPosition) {
        return this.buildJudgement(false, currentPosition);
    }

    @Override
    public void release() {
        this.releasePlayer();
    }

    @Override
    public void reset() {
        // Marks the current target letter as skipped
        Letter upcomingTarget = this.getNextLetter();

        // Looks up the result by the letter's position, not by currentIndex. With no dictation
        // targets, getNextLetter throws IndexOutOfBoundsException before this line is reached.
        LetterResult result = this.letterResults.get(upcomingTarget.getPosition());
        result.setIsSkip(true);
    }

    @Override
    public LiaisonTraining getTraining() {
        return training;
    }

    @Override
    public void loadTrainingAudio() {
        // A running clip is rewound so that each call plays from the start. Every call, whether or
        // not audio was playing, adds one to playCount.
        if (player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
        player.start();
        ++playCount;
    }

    @Override
    public LiaisonTrainingJudgement judgeReleaseAt(long currentPosition) {
        this.reset();
        // Skips the current letter and then each remaining one, calling getCurrentLetter only to
        // advance currentIndex. With 4 targets and currentIndex 1, letters 1, 2 and 3 end up
        // marked skipped and currentIndex ends at 3.
        while (this.hasNext()) {
            this.getCurrentLetter();
            this.reset();
        }
        return buildJudgement(true, currentPosition);
    }

    @Override
    public boolean checkAnswer(String input) {
        Letter nextLetterTarget = this.getNextLetter();
        // The comparison ignores case because both sides go through toLowerCase. A wrong answer
        // adds one to that letter's wrong count but leaves currentIndex unchanged, so the caller
        // decides when to move on.
        boolean isCorrect = nextLetterTarget.getValue().toLowerCase().equals(input.toLowerCase());
        if (!isCorrect) {
            LetterResult result = this.letterResults.get(nextLetterTarget.getPosition());
            result.setNumOfWrongs(result.getNumOfWrongs()+1);
        }
        return isCorrect;
    }

    @Override
    public Letter getCurrentLetter() {
        currentIndex ++;
        return getNextLetter();
    }

    @Override
    public boolean hasNext() {
        // True while another letter follows currentIndex. With 3 letters it is true at indexes 0
        // and 1 and false at 2.
        return (currentIndex + 1 < letters.size());
    }

    @Override
    public Letter getNextLetter() {
        return letters.get(currentIndex);
    }

    private LiaisonTrainingJudgement buildJudgement(boolean isReleased, long elapsedTime) {
        int numOfTargets = letterResults.size();

        // SparseArray.valueAt walks keys in ascending order, so results are listed by letter
        // position. This local name shadows the field.
        ArrayList<LetterResult> letterResults = new ArrayList<>(numOfTargets);
        for (int i = 0; i < numOfTargets; i++) {
            letterResults.add(this.letterResults.valueAt(i));
        }

        // Times are passed in whole seconds by integer division, so 45999 becomes 45. A playCount
        // of 3 is stored as 2, and a playCount of 0 as 0.
        LiaisonTrainingResult result = new LiaisonTrainingResult(training.getId(), Math.max(playCount - 1, 0), letterResults, elapsedTime / 1000);
        resultRecorder.addResult(result, elapsedTime / 1000);

        boolean hasSkip = false;
        for(LetterResult letterResult : letterResults) {
            if (letterResult.isSkip()) {
                hasSkip = true;
                break;
            }
        }

        boolean hasTooManyWrongs = false;
        int numOfTotalWrongs = 0;
        for (LetterResult i : letterResults) {
            numOfTotalWrongs += i.getNumOfWrongs();
        }

        // Too many wrongs means more wrong answers in total than there are targets. With 3
        // targets, 4 wrongs in total fail the round and exactly 3 do not.
        if (numOfTargets < numOfTotalWrongs) {
            hasTooManyWrongs = true;
        }

        // A release always fails. Because judgeReleaseAt marks letters skipped, hasSkip is also
        // true in that case.
        boolean isSuccess = !isReleased && !hasSkip && !hasTooManyWrongs;

        LiaisonTrainingCommentary commentary = new LiaisonTrainingCommentary(
                isSuccess,
                isReleased,
                hasSkip,
                hasTooManyWrongs,
                teacher.getIconImageUrl(),
                training.getVoiceSoundPath(),
                training.getBody(),
                training.getBodyJapanese(),
                training.getCommentary()
        );

        if (isSuccess) {
            // Gives the remaining fraction of a minute, so 15000 ms elapsed gives 0.75. Past 60000
            // ms the value goes negative, and the second argument to judgeForDictation is true.
            float minutes = (60000L - elapsedTime) / 60000.0f;
            return new LiaisonTrainingJudgement(
                    true,
                    TimeBonus.judgeForDictation(minutes, elapsedTime > 60000L),
                    commentary
            );
        }

        return new LiaisonTrainingJudgement(false, TimeBonus.None, commentary);
    }

    private void initLetterResults() {
        this.letterResults = new SparseArray<>();
        for (Letter i : letters) {
            int position = i.getPosition();
            // Every target starts unskipped with zero wrongs. Two letters with the same position
            // would share one entry, since put replaces the earlier value.
            this.letterResults.put(position, new LetterResult(position, false, 0));
        }
    }

    private void startPlayback() throws IOException {
        this.player = playerFactory.createPlayer();
        this.player.setDataSource(this.training.getVoiceSoundPath());
        this.player.prepare();
        this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The listener removes itself first, so the Defaults event is posted only for the
                // first completion of this player, even if playback is restarted later.
                LiaisonDictationSession.this.player.setOnCompletionListener(null);

                eventBus.postSticky(new Defaults());
            }
        });
    }

    private void loadDictationLetters() {
        this.letters = new ArrayList<>();
        List<Letter> letters = this.training.getLetters();
        for (Letter i : letters) {
            if (i.isDictationTarget()) {
                this.letters.add(i);
            }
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

        // Removing the sticky Defaults keeps this session's completion event from reaching a later
        // subscriber. This runs even when player is already null.
        eventBus.removeStickyEvent(Defaults.class);
    }
}
