/*
 * Pairs a list of per-phrase speaking results with a total elapsed time for one save request. Two
 * requests compare and hash equal when both the time and the phrase list match.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.valueobject.NarikiriSpeakingResult;

public class SaveNarikiriSpeakingResultRequest {
    /**
     * Gson writes the list under the key "phrases". The time field has no annotation, so it keeps
     * its own name.
     */
    @SerializedName("phrases")
    private List<NarikiriSpeakingResult> phraseResults;
    private long totalElapsedTime;

    public SaveNarikiriSpeakingResultRequest(List<NarikiriSpeakingResult> phraseResults, long totalElapsedTime) {
        this.phraseResults = phraseResults;
        this.totalElapsedTime = totalElapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveNarikiriSpeakingResultRequest)) return false;

        SaveNarikiriSpeakingResultRequest that = (SaveNarikiriSpeakingResultRequest) o;

        // The times are compared first, and the list equals call runs only when they match.
        return getTotalElapsedTime() == that.getTotalElapsedTime() && getPhraseResults().equals(that.getPhraseResults());
    }

    public List<NarikiriSpeakingResult> getPhraseResults() {
        return phraseResults;
    }

    public long getTotalElapsedTime() {
        return totalElapsedTime;
    }

    @Override
    public int hashCode() {
        // A null list contributes 0, so the hash reduces to the folded time. For example, a time
        // of 90 hashes to 90.
        int result = getPhraseResults() != null ? getPhraseResults().hashCode() : 0;
        result = 31 * result + (int) (getTotalElapsedTime() ^ (getTotalElapsedTime() >>> 32));
        return result;
    }

    public void setPhraseResults(List<NarikiriSpeakingResult> phraseResults) {
        this.phraseResults = phraseResults;
    }

    public void setTotalElapsedTime(long totalElapsedTime) {
        this.totalElapsedTime = totalElapsedTime;
    }
}
