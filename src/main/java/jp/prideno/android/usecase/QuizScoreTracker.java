/*
 * Collects one lesson's listening result, quiz results, word quiz results and the seconds spent on
 * them, then passes them all to QuizScorer for scoring. ListeningPresenter clears it and sets the
 * subsection id when a lesson loads.
 */
package jp.prideno.android.usecase;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.domain.valueobject.ListeningResult;
import jp.prideno.android.domain.valueobject.QuizResult;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.domain.valueobject.WordQuizResult;
import jp.prideno.android.datasource.QuizScorer;

public class QuizScoreTracker implements QuizResultStore{

    /**
     * Only one listening result is kept; each add replaces it, while the quiz lists keep every
     * entry.
     */
    private ListeningResult listeningResult = null;
    private List<QuizResult> quizResults = new ArrayList<>();
    private List<WordQuizResult> wordQuizResults = new ArrayList<>();

    private int subsectionId = 0;
    /**
     * Sum of seconds from every add call, e.g. 30 + 12 + 8 gives 50.
     */
    private long totalSeconds = 0;

    private QuizScorer repository;

    public QuizScoreTracker(QuizScorer repository) {
        this.repository = repository;
    }

    @Override
    public QuizScore calculateScore() {
        // Zero means the id was never set or was cleared, so scoring refuses to run.
        if (subsectionId == 0) {
            throw new RuntimeException("must set lessonId");
        }
        return repository.score(subsectionId, listeningResult, quizResults, wordQuizResults, totalSeconds);
    }

    @Override
    public void addListeningResult(ListeningResult result, long seconds) {
        listeningResult = result;
        totalSeconds += seconds;
    }

    @Override
    public void setSubsectionId(int id) {
        subsectionId = id;
    }

    @Override
    public void clear() {
        // The id is reset too, so setSubsectionId must follow clear before calculateScore.
        subsectionId = 0;
        totalSeconds = 0;
        listeningResult = null;

        quizResults.clear();
        wordQuizResults.clear();
    }

    @Override
    public void addWordQuizResult(WordQuizResult result, long seconds) {
        wordQuizResults.add(result);
        totalSeconds += seconds;
    }

    @Override
    public void addQuizResult(QuizResult result, long seconds) {
        quizResults.add(result);
        totalSeconds += seconds;
    }
}
