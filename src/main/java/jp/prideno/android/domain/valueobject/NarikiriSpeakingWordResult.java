package jp.prideno.android.domain.valueobject;

/**
 * The recognizer's score for one word of a spoken phrase, sent with the speaking result.
 */
public class NarikiriSpeakingWordResult {
    private String word;
    private double score;

    public NarikiriSpeakingWordResult(String word, double score) {
        this.word = word;
        this.score = score;
    }
}
