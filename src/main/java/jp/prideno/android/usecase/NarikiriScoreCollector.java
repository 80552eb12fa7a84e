/*
 * Gathers speaking results, a subsection id and an elapsed time in memory, then hands all three to
 * the NarikiriScorer in getScore. clear returns it to its empty starting state.
 */
package jp.prideno.android.usecase;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.domain.valueobject.NarikiriSpeakingResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import jp.prideno.android.datasource.NarikiriScorer;

public class NarikiriScoreCollector implements NarikiriSpeakingRecorder {

    private List<NarikiriSpeakingResult> results = new ArrayList<>();
    private int lessonId = 0;
    private long elapsedTime = 0;
    private NarikiriScorer repository;

    public NarikiriScoreCollector(NarikiriScorer repository) {
        this.repository = repository;
    }

    @Override
    public NarikiriSpeakingScore getScore() throws retrofit2.HttpException, network.NetworkException {
        // Zero marks an unset id, so setSubsectionId must be called with a non-zero value before
        // getScore.
        if(lessonId == 0) {
            throw new RuntimeException("must set lessonId");
        }
        return repository.score(lessonId, results, elapsedTime);
    }

    @Override
    public void setSubsectionId(int lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public void addDuration(long millisecond) {
        // Replaces the stored time rather than adding to it: calls with 1000 and then 2500 leave
        // 2500.
        elapsedTime = millisecond;
    }

    @Override
    public void clear() {
        lessonId = 0;
        elapsedTime = 0;
        results.clear();
    }

    @Override
    public void addResult(NarikiriSpeakingResult result) {
        results.add(result);
    }
}
