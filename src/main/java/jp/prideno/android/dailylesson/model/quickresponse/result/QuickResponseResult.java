/*
 * Bundles the monologue and dialogue result lists of one quick response session; either list may
 * be null. Equality and hashing delegate to the lists. Two results match when both lists hold
 * equal elements in the same order, or when the matching lists are both null.
 */
package jp.prideno.android.dailylesson.model.quickresponse.result;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * クイックレスポンス結果
 */
public class QuickResponseResult {

    /**
     * モノローグ結果
     */
    @Nullable
    private List<MonologueResult> monologues;
    /**
     * ダイアログ結果
     */
    @Nullable
    private List<DialogueResult> dialogues;

    /**
     * コンストラクタ
     *
     * @param monologues モノローグ結果
     * @param dialogues  ダイアログ結果
     */
    public QuickResponseResult(@Nullable List<MonologueResult> monologues, @Nullable List<DialogueResult> dialogues) {
        this.monologues = monologues;
        this.dialogues = dialogues;
    }

    /**
     * モノローグ結果リストを取得する
     * @return モノローグ結果
     */
    @Nullable
    public List<MonologueResult> getMonologues() {
        return monologues;
    }

    /**
     * ダイアログリスト結果を取得する
     * @return ダイアログリスト
     */
    @Nullable
    public List<DialogueResult> getDialogues() {
        return dialogues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuickResponseResult result = (QuickResponseResult) o;

        // A null list equals only another null list; a null list and an empty list are not equal.
        if (monologues != null ? !monologues.equals(result.monologues) : result.monologues != null)
            return false;
        return dialogues != null ? dialogues.equals(result.dialogues) : result.dialogues == null;

    }

    @Override
    public int hashCode() {
        // A null list contributes 0, while an empty List hashes to 1 by the List contract, so the
        // two cases also hash differently.
        int result_ = monologues != null ? monologues.hashCode() : 0;
        result_ = 31 * result_ + (dialogues != null ? dialogues.hashCode() : 0);
        return result_;
    }
}
