/*
 * Mutable holder for the explanation shown for one quiz question: a teacher image link, the
 * question text, a correct flag, the given and correct answers, and the commentary text. Values
 * come in through the constructor or the setters with no checks, so any string may be null. There
 * is no equals or hashCode, so instances compare by identity.
 */
package jp.prideno.android.domain.valueobject;

public class QuizCommentary {

    /** 出題講師画像 */
    private String teacherImageUrl;
    /** クイズ本文 */
    private String quizBody;
    /** 正解(true) or 不正解(false) */
    private boolean isCorrect;
    /** 回答 */
    private String yourAnswer;
    /** 正解 */
    private String correctAnswer;
    /** 解説 */
    private String commentary;

    /**
     * Takes arguments in field order; two String parameters sit on each side of isCorrect, so
     * swapping yourAnswer and correctAnswer compiles without error.
     */
    public QuizCommentary(String teacherImageUrl, String quizBody, boolean isCorrect, String yourAnswer, String correctAnswer, String commentary) {
        this.teacherImageUrl = teacherImageUrl;
        this.quizBody = quizBody;
        this.isCorrect = isCorrect;
        this.yourAnswer = yourAnswer;
        this.correctAnswer = correctAnswer;
        this.commentary = commentary;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getQuizBody() {
        return quizBody;
    }

    public String getTeacherImageUrl() {
        return teacherImageUrl;
    }

    public String getYourAnswer() {
        return yourAnswer;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setQuizBody(String quizBody) {
        this.quizBody = quizBody;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        this.teacherImageUrl = teacherImageUrl;
    }

    public void setYourAnswer(String yourAnswer) {
        this.yourAnswer = yourAnswer;
    }

}
