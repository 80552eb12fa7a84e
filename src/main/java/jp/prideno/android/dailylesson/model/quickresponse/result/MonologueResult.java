/*
 * Records one monologue answer in quick response: the monologue ID, correctness, hint use, the
 * time limit and the elapsed time. Unlike the dialogue result, every field here has a setter, so
 * an instance can be filled in or changed after construction. equals and hashCode cover all five
 * fields. An instance changed after it is placed in a hash-based collection therefore stays filed
 * under its old hash and may no longer be found there.
 */
package jp.prideno.android.dailylesson.model.quickresponse.result;

/**
 * クイックレスポンスのモノローグ結果
 */
public class MonologueResult {

    /**
     * モノローグID
     */
    private int id;
    /**
     * 正誤
     */
    private boolean isCorrect;
    /**
     * ヒントの利用
     */
    private boolean useHint;
    /**
     * 制限時間
     */
    private double limitTime;
    /**
     * 経過時間
     */
    private double elapsedTime;

    /**
     * コンストラクタ
     * @param id ID
     * @param isCorrect 正誤
     * @param useHint ヒントの利用
     * @param limitTime 制限時間
     * @param elapsedTime 回答時間
     */
    public MonologueResult(int id, boolean isCorrect, boolean useHint, double limitTime, double elapsedTime) {
        this.id = id;
        this.isCorrect = isCorrect;
        this.useHint = useHint;
        this.limitTime = limitTime;
        this.elapsedTime = elapsedTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public boolean isUseHint() {
        return useHint;
    }

    public void setUseHint(boolean useHint) {
        this.useHint = useHint;
    }

    public double getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(double limitTime) {
        this.limitTime = limitTime;
    }

    public double getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(double elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MonologueResult that = (MonologueResult) o;

        if (id != that.id) return false;
        if (isCorrect != that.isCorrect) return false;
        if (useHint != that.useHint) return false;
        // Double.compare makes NaN equal NaN and keeps 0.0 apart from -0.0, consistent with the
        // bit-level hash below.
        if (Double.compare(that.limitTime, limitTime) != 0) return false;
        return Double.compare(that.elapsedTime, elapsedTime) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = id;
        result = 31 * result + (isCorrect ? 1 : 0);
        result = 31 * result + (useHint ? 1 : 0);
        temp = Double.doubleToLongBits(limitTime);
        // Each double contributes the XOR of the two 32-bit halves of its raw bits, as
        // Double.hashCode computes it.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elapsedTime);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
