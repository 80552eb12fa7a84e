/*
 * Carries one long elapsed-time value for a save request and compares and hashes by that value
 * alone.
 */
package jp.prideno.android.infra.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * 会話の確認結果の入力オブジェクト（Request）
 */
public class SaveConversationCheckResultRequest {

    /**
     * Gson writes the value under the JSON key "totalElapsedTime", so the field name itself never
     * appears in the JSON.
     */
    @SerializedName("totalElapsedTime")
    private long totalElapsedTimeSec;

    public SaveConversationCheckResultRequest(long totalElapsedTimeSec) {
        this.totalElapsedTimeSec = totalElapsedTimeSec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveConversationCheckResultRequest)) return false;

        SaveConversationCheckResultRequest that = (SaveConversationCheckResultRequest) o;

        return getTotalElapsedTimeSec() == that.getTotalElapsedTimeSec();

    }

    public long getTotalElapsedTimeSec() {
        return totalElapsedTimeSec;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits together, the same result as Long.hashCode. For 2^32 + 5,
        // the high word 1 XOR the low word 5 gives 4.
        return (int) (getTotalElapsedTimeSec() ^ (getTotalElapsedTimeSec() >>> 32));
    }

    public void setTotalElapsedTimeSec(long totalElapsedTimeSec) {
        this.totalElapsedTimeSec = totalElapsedTimeSec;
    }
}
