/*
 * Immutable value holding one sentence body and whether it is marked important, copied from the
 * domain sentence.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase;

import jp.prideno.android.dailylesson.model.quickresponse.dialogue.phrase.ExpressionSentence;

public class PhraseSentence {
    private final String body;

    private final boolean important;

    public PhraseSentence(ExpressionSentence model) {
        this.body = model.getBody();
        this.important = model.isImportant();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof PhraseSentence)) return false;

        PhraseSentence that = (PhraseSentence) o;

        if (isImportant() != that.isImportant()) return false;

        // Bodies compare null-safely, so two sentences with null bodies and the same flag are
        // equal; hashCode uses 0 for a null body to stay consistent with this.
        return !(getBody() != null ? !getBody().equals(that.getBody()) : that.getBody() != null);

    }

    @Override
    public int hashCode() {
        int result = getBody() != null ? getBody().hashCode() : 0;
        result = 31 * result + (isImportant() ? 1 : 0);
        return result;
    }

    public String getBody() {
        return body;
    }

    public boolean isImportant() {
        return important;
    }
}
