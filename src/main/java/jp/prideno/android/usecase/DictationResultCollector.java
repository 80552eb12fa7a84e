/*
 * Gathers dictation results and their summed time for one lesson, then passes them to a
 * DictationScorer for a score. Callers set the lesson with setCurrentIndex, add results with
 * recordResult and call fetchScore; clear empties the list and zeroes id and time so the next
 * lesson starts fresh.
 */
package jp.prideno.android.usecase;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.datasource.DictationScorer;
import jp.prideno.android.domain.valueobject.DictationResult;
import jp.prideno.android.domain.valueobject.DictationScore;
import retrofit2.HttpException;

public class DictationResultCollector implements DictationSession {

    private DictationScorer service;

    private List<DictationResult> results = new ArrayList<>();

    private int lessonId = 0;
    private long totalTime = 0;

    public DictationResultCollector(DictationScorer service) {
        this.service = service;
    }

    @Override
    public DictationScore fetchScore() throws HttpException {

        // Zero marks an unset lesson, so fetchScore fails until setCurrentIndex gets a non-zero
        // id.
        if(lessonId == 0) throw new RuntimeException("must set lessonId");

        return service.score(lessonId, results, totalTime);
    }

    @Override
    public void setCurrentIndex(int lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public void clear() {
        lessonId = 0;
        totalTime = 0;
        results.clear();
    }

    @Override
    public void recordResult(DictationResult result, long time) {
        results.add(result);
        totalTime += time;
    }
}
