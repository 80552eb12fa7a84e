package jp.prideno.android.usecase;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.domain.valueobject.LiaisonTrainingResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import jp.prideno.android.datasource.LiaisonTrainingScorer;

/**
 * Collects results and their total duration, then scores them through LiaisonTrainingScorer.
 */
public class LiaisonTrainingResultCollector implements LiaisonTrainingResultRecorder {

    private List<LiaisonTrainingResult> results;
    private int subsectionId;
    private long totalDuration;
    private LiaisonTrainingScorer repository;

    public LiaisonTrainingResultCollector(LiaisonTrainingScorer repository) {
        results = new ArrayList<>();
        subsectionId = 0;
        totalDuration = 0;
        this.repository = repository;
    }

    @Override
    public LiaisonTrainingScore getScore() throws retrofit2.HttpException, network.NetworkException {
        // After clear(), getScore throws until setLessonId is called again.
        if (subsectionId == -1) {
            throw new RuntimeException("must set subsectionId");
        }

        return repository.score(subsectionId, results, totalDuration);
    }

    @Override
    public void setLessonId(int subsectionId) {
        this.subsectionId = subsectionId;
    }

    @Override
    public void addResult(LiaisonTrainingResult result, long duration) {
        results.add(result);
        // Durations are summed into a long and are reset only by clear().
        totalDuration += duration;
    }

    @Override
    public void clear() {
        // Resets all state; the same results list is reused.
        subsectionId = -1;
        totalDuration = 0;
        results.clear();
    }

}
