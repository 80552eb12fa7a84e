/*
 * Groups the sentences of one important expression with its Japanese rendering and a background
 * image path. Values are fixed at construction and read through getters, and the sentence list is
 * the caller's own reference. Equality and hashing use all three fields in the same order.
 */
package jp.prideno.android.dailylesson.model.quickresponse.importantexpression;

import java.util.List;

public class ImportantExpression {

    private final List<ExpressionSentence> expressionSentences;

    private final String bodyJapanese;

    private final String bgImagePath;

    public ImportantExpression(final List<ExpressionSentence> expressionSentences,
                               final String bodyJapanese,
                               final String bgImagePath) {
        this.expressionSentences = expressionSentences;
        this.bodyJapanese = bodyJapanese;
        this.bgImagePath = bgImagePath;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ImportantExpression that = (ImportantExpression) o;

        // The list is compared in order, and no field is null-checked, so each must be non-null
        // for equals and hashCode to work.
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

    public List<ExpressionSentence> getExpressionSentences() {
        return expressionSentences;
    }

    @Override
    public int hashCode() {
        int result = expressionSentences.hashCode();
        result = 31 * result + bodyJapanese.hashCode();
        result = 31 * result + bgImagePath.hashCode();
        return result;
    }
}
