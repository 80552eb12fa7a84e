/*
 * Collects quick word quiz results in order and, once a lesson id is set, passes them to
 * QuickWordQuizScorer for scoring. clear resets both the id and the results so the recorder can be
 * reused.
 */
package jp.prideno.android.usecase;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.domain.valueobject.QuickWordQuizResult;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.datasource.QuickWordQuizScorer;

public class QuickWordQuizRecorder implements QuickWordQuizCollector {
    private QuickWordQuizScorer scorer;
    private List<QuickWordQuizResult> results;
    /**
     * 0 means no lesson id has been set, and calculateScore refuses to score while it is 0.
     */
    private int lessonId;

    public QuickWordQuizRecorder(QuickWordQuizScorer scorer) {
        results = new ArrayList<>();
        lessonId = 0;
        this.scorer = scorer;
    }

    @Override
    public void addResult(QuickWordQuizResult result, long timeMs) {
        // Results are appended in arrival order, and duplicates are kept.
        results.add(result);
    }

    @Override
    public void setLessonId(int subsectionId) {
        lessonId = subsectionId;
    }

    @Override
    public QuickWordQuizScore calculateScore(long timeMs) throws network.NetworkException {
        if (lessonId == 0) throw new RuntimeException("must set subsectionId.");
        return scorer.score(lessonId, results, timeMs);
    }

    @Override
    public void clear() {
        lessonId = 0;
        results.clear();
    }
}
