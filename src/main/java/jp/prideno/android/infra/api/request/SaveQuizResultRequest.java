/*
 * Bundles a listening result, lists of quiz and word-quiz results, and a total elapsed time into
 * one save request. Equality and hashing are built from the two lists and the time. The listening
 * result takes part in neither, so two requests that differ only in that result compare and hash
 * equal.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.valueobject.ListeningResult;
import jp.prideno.android.domain.valueobject.QuizResult;
import jp.prideno.android.domain.valueobject.WordQuizResult;

public class SaveQuizResultRequest {
    /**
     * Gson writes this single result under the JSON key "listening".
     */
    @SerializedName("listening")
    private ListeningResult listeningResult;
    /**
     * Gson writes this list under the JSON key "quizzes".
     */
    @SerializedName("quizzes")
    private List<QuizResult> quizResults;
    /**
     * Gson writes this list under the JSON key "wordQuizzes".
     */
    @SerializedName("wordQuizzes")
    private List<WordQuizResult> wordQuizResults;
    /**
     * This field has no annotation, so Gson writes it under its own name.
     */
    private long totalElapsedTime;

    public SaveQuizResultRequest(ListeningResult listeningResult, List<QuizResult> quizResults, List<WordQuizResult> wordQuizResults, long totalElapsedTime) {
        this.listeningResult = listeningResult;
        this.quizResults = quizResults;
        this.wordQuizResults = wordQuizResults;
        this.totalElapsedTime = totalElapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveQuizResultRequest)) return false;

        SaveQuizResultRequest that = (SaveQuizResultRequest) o;

        // Checks the time, then the quiz list, then the word-quiz list, and returns false at the
        // first mismatch.
        if (getTotalElapsedTime() != that.getTotalElapsedTime()) return false;
        if (!getQuizResults().equals(that.getQuizResults())) return false;
        return getWordQuizResults().equals(that.getWordQuizResults());

    }

    public ListeningResult getListeningResult() {
        return listeningResult;
    }

    public List<QuizResult> getQuizResults() {
        return quizResults;
    }

    public long getTotalElapsedTime() {
        return totalElapsedTime;
    }

    public List<WordQuizResult> getWordQuizResults() {
        return wordQuizResults;
    }

    @Override
    public int hashCode() {
        // Folds in the same three values as equals, in the order quiz list, word-quiz list, then
        // time. Each step multiplies the running result by 31 before adding the next value.
        int result = getQuizResults().hashCode();
        result = 31 * result + getWordQuizResults().hashCode();
        result = 31 * result + (int) (getTotalElapsedTime() ^ (getTotalElapsedTime() >>> 32));
        return result;
    }

    public void setListeningResult(ListeningResult listeningResult) {
        this.listeningResult = listeningResult;
    }

    public void setQuizResults(List<QuizResult> quizResults) {
        this.quizResults = quizResults;
    }

    public void setTotalElapsedTime(long totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }

    public void setWordQuizResults(List<WordQuizResult> wordQuizResults) {
        this.wordQuizResults = wordQuizResults;
    }
}
