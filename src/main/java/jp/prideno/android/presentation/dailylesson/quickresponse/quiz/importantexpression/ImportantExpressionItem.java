/*
 * Converts an ImportantExpression into a display item that holds one ImportantSentenceItem per
 * expression sentence, in source order, plus its Japanese text. Equality and hash cover both the
 * sentence list and the Japanese text, so two items built from matching content compare equal.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.dailylesson.model.quickresponse.importantexpression.ExpressionSentence;
import jp.prideno.android.dailylesson.model.quickresponse.importantexpression.ImportantExpression;

public class ImportantExpressionItem {

    private final List<ImportantSentenceItem> sentences;
    private final String bodyJapanese;

    public ImportantExpressionItem(final ImportantExpression importantExpression) {
        // Sentences are wrapped in their source order, and list equality and hashing depend on
        // that order.
        final List<ImportantSentenceItem> tmpSentences = new ArrayList<>();
        for (final ExpressionSentence sentence : importantExpression.getExpressionSentences())
            tmpSentences.add(new ImportantSentenceItem(sentence));
        this.sentences = tmpSentences;
        this.bodyJapanese = importantExpression.getBodyJapanese();
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public List<ImportantSentenceItem> getSentences() {
        return sentences;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses an exact class check rather than instanceof, so an instance of a subclass never
        // equals an ImportantExpressionItem.
        if (obj == null || obj.getClass() != ImportantExpressionItem.class) {
            return false;
        }
        else {
            final ImportantExpressionItem other = (ImportantExpressionItem)obj;
            if (!this.sentences.equals(other.sentences)) {
                return false;
            }
            // bodyJapanese is dereferenced without a null check here and in hashCode, so it must
            // be non-null.
            return this.bodyJapanese.equals(other.bodyJapanese);
        }
    }

    @Override
    public int hashCode() {
        // Example: a sentence list hash of 7 and a text hash of 3 give 31 * 7 + 3 = 220.
        int result = 31 * this.sentences.hashCode();
        result += this.bodyJapanese.hashCode();
        return result;
    }
}
