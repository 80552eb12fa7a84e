/*
 * Describes one level-check question: a level number, an asset path to a voice sound file, one
 * correct Answer and a list of incorrect Answers. The constructor and setters store the references
 * they are given, so the list is shared with the caller, and later changes to it show through
 * getIncorrectAnswers, equals and hashCode. Equality and hashing cover all four fields, and each
 * reference field may be null.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

import jp.prideno.android.domain.valueobject.Answer;

public class LevelCheckQuiz {

    private int level;

    private String voiceSoundFileAssetPath;

    private Answer correctAnswer;

    /**
     * List equality is order-sensitive, so two quizzes with the same wrong answers in a different
     * order are not equal.
     */
    private List<Answer> incorrectAnswers;


    public LevelCheckQuiz(final int level,
                          final String voiceSoundFileAssetPath,
                          final Answer correctAnswer,
                          final List<Answer> incorrectAnswers) {
        this.level = level;
        this.voiceSoundFileAssetPath = voiceSoundFileAssetPath;
        this.correctAnswer = correctAnswer;
        // The list is not copied; a caller that keeps and changes it changes this quiz too.
        this.incorrectAnswers = incorrectAnswers;
    }


    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof LevelCheckQuiz)) return false;

        LevelCheckQuiz that = (LevelCheckQuiz) o;

        if (getLevel() != that.getLevel()) return false;
        // A null path matches only a null path; otherwise String.equals decides.
        if (getVoiceSoundFileAssetPath() != null ? !getVoiceSoundFileAssetPath().equals(that.getVoiceSoundFileAssetPath()) : that.getVoiceSoundFileAssetPath() != null)
            return false;
        // Answer comparison relies on Answer.equals, so its definition of equality carries over to
        // quizzes.
        if (getCorrectAnswer() != null ? !getCorrectAnswer().equals(that.getCorrectAnswer()) : that.getCorrectAnswer() != null)
            return false;
        // A null list equals only a null list; otherwise List.equals compares element by element
        // using Answer.equals.
        return !(getIncorrectAnswers() != null ? !getIncorrectAnswers().equals(that.getIncorrectAnswers()) : that.getIncorrectAnswers() != null);

    }


    public Answer getCorrectAnswer() {
        return correctAnswer;
    }


    public List<Answer> getIncorrectAnswers() {
        return incorrectAnswers;
    }


    public int getLevel() {
        return level;
    }


    public String getVoiceSoundFileAssetPath() {
        return voiceSoundFileAssetPath;
    }


    @Override
    public int hashCode() {
        // Starts from the level and folds in each reference field with multiplier 31, counting a
        // null as 0; the list term changes whenever its contents change.
        int result = getLevel();
        result = 31 * result + (getVoiceSoundFileAssetPath() != null ? getVoiceSoundFileAssetPath().hashCode() : 0);
        result = 31 * result + (getCorrectAnswer() != null ? getCorrectAnswer().hashCode() : 0);
        result = 31 * result + (getIncorrectAnswers() != null ? getIncorrectAnswers().hashCode() : 0);
        return result;
    }


    public void setCorrectAnswer(final Answer correctAnswer) {
        this.correctAnswer = correctAnswer;
    }


    /**
     * Replaces the list reference; altering the list or swapping it after the quiz is used as a
     * hash key changes its hashCode.
     */
    public void setIncorrectAnswers(final List<Answer> incorrectAnswers) {
        this.incorrectAnswers = incorrectAnswers;
    }


    public void setLevel(final int level) {
        this.level = level;
    }


    public void setVoiceSoundFileAssetPath(final String voiceSoundFileAssetPath) {
        this.voiceSoundFileAssetPath = voiceSoundFileAssetPath;
    }

}
