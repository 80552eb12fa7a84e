/*
 * Records one dialogue answer in a quick response session: the dialogue ID, whether the answer was
 * correct, whether a hint was shown, the time limit and the time taken. All five values are set
 * once in the constructor and only read afterwards. equals and hashCode cover every field, so
 * results can be compared as values, for example inside the result lists that hold them.
 */
package jp.prideno.android.dailylesson.model.quickresponse.result;

/**
 * クイックレスポンスのダイアログ結果
 */
public class DialogueResult {

    /**
     * ダイアログID
     */
    private int id;
    /**
     * 正誤
     */
    private boolean isCorrect;
    /**
     * ヒント表示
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
    public DialogueResult(int id, boolean isCorrect, boolean useHint, double limitTime, double elapsedTime) {
        this.id = id;
        this.isCorrect = isCorrect;
        this.useHint = useHint;
        this.limitTime = limitTime;
        this.elapsedTime = elapsedTime;
    }

    public int getId() {
        return id;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isUseHint() {
        return useHint;
    }

    public double getLimitTime() {
        return limitTime;
    }

    public double getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DialogueResult that = (DialogueResult) o;

        if (id != that.id) return false;
        if (isCorrect != that.isCorrect) return false;
        if (useHint != that.useHint) return false;
        // Double.compare is used instead of == so that two NaN times count as equal and 0.0
        // differs from -0.0, matching Double.equals and the bit-based hash below.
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
        // Folds the 64-bit pattern of the double into an int by XORing its upper and lower halves,
        // as Double.hashCode does.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elapsedTime);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
