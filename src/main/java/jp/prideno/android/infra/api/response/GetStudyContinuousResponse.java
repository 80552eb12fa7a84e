/*
 * Holds three study-streak counters as longs. The constructor fills all three at once, and the
 * setters can change them afterwards.
 */
package jp.prideno.android.infra.api.response;

public class GetStudyContinuousResponse {

    // 今日の学習回数
    private long todayStudiedCount;

    // 何連続で学習しているか
    private long continuousDays;

    // 最大連続記録
    private long continuousDaysBestRecord;

    /**
     * This is the only constructor, so Java generates no no-argument one. Every instance needs all
     * three values in order: today's count, current run, best run. Nothing here keeps the current
     * run at or below the best record.
     */
    public GetStudyContinuousResponse(long todayStudiedCount, long continuousDays, long continuousDaysBestRecord) {
        this.todayStudiedCount = todayStudiedCount;
        this.continuousDays = continuousDays;
        this.continuousDaysBestRecord = continuousDaysBestRecord;
    }

    public long getContinuousDays() {
        return continuousDays;
    }

    public long getContinuousDaysBestRecord() {
        return continuousDaysBestRecord;
    }

    public long getTodayStudiedCount() {
        return todayStudiedCount;
    }

    public void setContinuousDays(long continuousDays) {
        this.continuousDays = continuousDays;
    }

    public void setContinuousDaysBestRecord(long continuousDaysBestRecord) {
        this.continuousDaysBestRecord = continuousDaysBestRecord;
    }

    public void setTodayStudiedCount(long todayStudiedCount) {
        this.todayStudiedCount = todayStudiedCount;
    }
}
