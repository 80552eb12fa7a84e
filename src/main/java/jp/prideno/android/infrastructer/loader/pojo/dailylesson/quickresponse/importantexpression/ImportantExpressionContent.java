/*
 * Holds one important expression: the example sentences from this package, a Japanese text and a
 * background image path, fixed at construction. Equality and hashing read the fields directly and
 * cover all three.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.importantexpression;

import java.util.List;

/**
 * 重要表現のコンテンツ.
 */
public class ImportantExpressionContent {
    private final List<ExpressionSentenceContent> expressionSentences;
    private final String bodyJapanese;
    private final String bgImagePath;

    public ImportantExpressionContent(List<ExpressionSentenceContent> expressionSentences,
                                      String bodyJapanese,
                                      String bgImagePath) {
        this.expressionSentences = expressionSentences;
        this.bodyJapanese = bodyJapanese;
        this.bgImagePath = bgImagePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass() rather than instanceof, so a subclass instance never equals an instance
        // of this class; a null argument returns false.
        if (o == null || getClass() != o.getClass()) return false;

        ImportantExpressionContent that = (ImportantExpressionContent) o;

        // None of the three fields is null-checked, so all must be non-null for equals and
        // hashCode to run.
        if (!expressionSentences.equals(that.expressionSentences)) return false;
        if (!bodyJapanese.equals(that.bodyJapanese)) return false;
        return bgImagePath.equals(that.bgImagePath);

    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public List<ExpressionSentenceContent> getExpressionSentences() {
        return expressionSentences;
    }

    @Override
    public int hashCode() {
        // The list hash combines its elements' hashes in order, so expressions with equal
        // sentences in the same order start from the same value.
        int result = expressionSentences.hashCode();
        result = 31 * result + bodyJapanese.hashCode();
        result = 31 * result + bgImagePath.hashCode();
        return result;
    }
}
