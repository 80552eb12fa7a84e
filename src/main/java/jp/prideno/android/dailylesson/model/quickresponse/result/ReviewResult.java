/*
 * Pairs the monologue and dialogue result lists of quick response, both declared non-null. The
 * constructor stores the list references as passed and the getters return them directly. Changes
 * made to those lists therefore show in this object and in its equality and hash.
 */
package jp.prideno.android.dailylesson.model.quickresponse.result;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * クイックレスポンスのモノローグ、ダイアログ結果リスト
 */
public class ReviewResult {

    /**
     * モノローグ結果リスト
     */
    @NonNull
    private List<MonologueResult> monologues;
    /**
     * ダイアログ結果リスト
     */
    @NonNull
    private List<DialogueResult> dialogues;

    /**
     * コンストラクタ
     * @param monologues モノローグ結果リスト
     * @param dialogues ダイアログ結果リスト
     */
    public ReviewResult(@NonNull List<MonologueResult> monologues, @NonNull List<DialogueResult> dialogues) {
        this.monologues = monologues;
        this.dialogues = dialogues;
    }

    @NonNull
    public List<MonologueResult> getMonologues() {
        return monologues;
    }

    @NonNull
    public List<DialogueResult> getDialogues() {
        return dialogues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReviewResult result = (ReviewResult) o;

        // Lists compare element by element in order, using the equals of MonologueResult and
        // DialogueResult.
        if (monologues != null ? !monologues.equals(result.monologues) : result.monologues != null)
            return false;
        return dialogues != null ? dialogues.equals(result.dialogues) : result.dialogues == null;

    }

    @Override
    public int hashCode() {
        // The two list hashes are mixed with multiplier 31, monologues first.
        int result_ = monologues != null ? monologues.hashCode() : 0;
        result_ = 31 * result_ + (dialogues != null ? dialogues.hashCode() : 0);
        return result_;
    }
}
