package jp.prideno.android.domain.valueobject;

/**
 * One choice of a quiz, read from the contents JSON.
 */
public class Answer {
    private String body;

    public String getBody() {
        return body;
    }
}
