/*
 * Tracks review-prompt state in the private promote_review file: whether the user has reviewed,
 * whether they rejected prompting, and how many prompts remain. The two flags are one-way, because
 * their setters only ever write true. The remaining count reads as 3 when absent.
 * decrementRemainedAmountForPromoting lowers it one at a time, and resetRemainedAmountForPromoting
 * sets it to 6.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

public class PromoteReviewPreferences {

    private Context context;

    public PromoteReviewPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("promote_review", Context.MODE_PRIVATE);
    }

    // Key一覧
    private static final String KEY_IS_REVIEWED = "key_is_reviewed";
    private static final String KEY_REMAINED_AMOUNT_FOR_PROMOTING = "key_remained_amount_for_promoting";
    private static final String KEY_IS_PROMOTING_REJECTED = "key_is_promoting_rejected";

    /**
     * レビューしたことがあるか
     * @return レビューしたことがあればtrue
     */
    public boolean isReviewed (){
        SharedPreferences preferences = getPreferences();
        // キーが存在しなければfalseを返す
        return preferences.getBoolean(KEY_IS_REVIEWED, false);
    }

    /**
     * 今後のレビュー勧誘回数残数
     * @return 回数残数
     */
    public int getRemainedAmountForPromoting (){
        SharedPreferences preferences = getPreferences();
        // キーが存在しなければ3を返す
        return preferences.getInt(KEY_REMAINED_AMOUNT_FOR_PROMOTING, 3);
    }

    /**
     * ユーザーによってレビューが拒絶されたことがあるかどうか
     * @return ユーザーによってレビューが拒絶されたことがあればtrue
     */
    public boolean isPromotingRejected(){
        SharedPreferences preferences = getPreferences();
        // キーが存在しなければfalseを返す
        return preferences.getBoolean(KEY_IS_PROMOTING_REJECTED, false);
    }

    public void decrementRemainedAmountForPromoting() {
        // This is a read-modify-write through the getter. With no stored value, the default 3 is
        // read and 2 is written. The count is not clamped, so 0 becomes -1.
        int remainedAmount = getRemainedAmountForPromoting();
        remainedAmount--;
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEY_REMAINED_AMOUNT_FOR_PROMOTING, remainedAmount);
        editor.commit();
    }

    public void resetRemainedAmountForPromoting() {
        // The reset value 6 is larger than the initial default of 3, so a reset grants more
        // remaining prompts than a fresh install has.
        int remainedAmount = 6;
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEY_REMAINED_AMOUNT_FOR_PROMOTING, remainedAmount);
        editor.commit();
    }

    public void setPromotingRejected() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEY_IS_PROMOTING_REJECTED, true);
        editor.commit();
    }

    public void setReviewed() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEY_IS_REVIEWED, true);
        editor.commit();
    }

}
