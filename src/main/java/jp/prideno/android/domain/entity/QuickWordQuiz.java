/*
 * Holds one question of the quick word quiz: the word, its phonetic symbol, part of speech, one
 * correct Answer and a list of incorrect Answers, plus a voice recording path. It has no explicit
 * constructor, so Gson or the setters fill it. The contents root arrives from
 * QuickWordQuizContents.setContentsRootDir, and getVoiceSoundPath joins it onto the relative voice
 * path. Unlike Phrase it is not Parcelable and has no has* check for the sound. Equality covers
 * every field, including the root.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

import jp.prideno.android.domain.valueobject.Answer;

/**
 * うろ覚え単語チェックの各質問<br>
 * エンティティのため、フィールドの追加や削除には注意
 */
public class QuickWordQuiz {

    private int id;
    private String body;
    private String phoneticSymbol;
    @SerializedName("voiceSoundPath")
    private String voiceSoundRelativePath;
    private String partOfSpeech;
    private Answer correctAnswer;
    /**
     * Held as given; equals compares it with List.equals, so the same answers in another order
     * make the quizzes unequal.
     */
    private List<Answer> incorrectAnswers;
    /**
     * Null until the owning contents sets it; getVoiceSoundPath depends on it.
     */
    private String contentsRootDir;

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    public String getVoiceSoundPath() {
        // Joins root and relative path, e.g. "/r" and "v/a.mp3" give "/r/v/a.mp3" where the
        // separator is "/"; with either value null the text "null" ends up in the path.
        return contentsRootDir + File.separator + voiceSoundRelativePath;
    }

    public String getVoiceSoundRelativePath() {
        return voiceSoundRelativePath;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public Answer getCorrectAnswer() {
        return correctAnswer;
    }

    public List<Answer> getIncorrectAnswers() {
        return incorrectAnswers;
    }

    public String getContentsRootDir() {
        return contentsRootDir;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPhoneticSymbol(String pron) {
        this.phoneticSymbol = pron;
    }

    public void setVoiceSoundRelativePath(String voiceSoundRelativePath) {
        this.voiceSoundRelativePath = voiceSoundRelativePath;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public void setCorrectAnswer(Answer correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setIncorrectAnswers(List<Answer> incorrectAnswers) {
        this.incorrectAnswers = incorrectAnswers;
    }

    public void setContentsRootDir(String rootDir) {
        this.contentsRootDir = rootDir;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuickWordQuiz)) return false;

        QuickWordQuiz that = (QuickWordQuiz) o;

        if (getId() != that.getId()) return false;
        if (getBody() != null ? !getBody().equals(that.getBody()) : that.getBody() != null)
            return false;
        if (getPhoneticSymbol() != null ? !getPhoneticSymbol().equals(that.getPhoneticSymbol()) : that.getPhoneticSymbol() != null)
            return false;
        if (getVoiceSoundRelativePath() != null ? !getVoiceSoundRelativePath().equals(that.getVoiceSoundRelativePath()) : that.getVoiceSoundRelativePath() != null)
            return false;
        if (getPartOfSpeech() != null ? !getPartOfSpeech().equals(that.getPartOfSpeech()) : that.getPartOfSpeech() != null)
            return false;
        if (getCorrectAnswer() != null ? !getCorrectAnswer().equals(that.getCorrectAnswer()) : that.getCorrectAnswer() != null)
            return false;
        if (getIncorrectAnswers() != null ? !getIncorrectAnswers().equals(that.getIncorrectAnswers()) : that.getIncorrectAnswers() != null)
            return false;
        return getContentsRootDir() != null ? getContentsRootDir().equals(that.getContentsRootDir()) : that.getContentsRootDir() == null;
    }

    @Override
    public int hashCode() {
        int result = getId();
        result = 31 * result + (getBody() != null ? getBody().hashCode() : 0);
        result = 31 * result + (getPhoneticSymbol() != null ? getPhoneticSymbol().hashCode() : 0);
        result = 31 * result + (getVoiceSoundRelativePath() != null ? getVoiceSoundRelativePath().hashCode() : 0);
        result = 31 * result + (getPartOfSpeech() != null ? getPartOfSpeech().hashCode() : 0);
        result = 31 * result + (getCorrectAnswer() != null ? getCorrectAnswer().hashCode() : 0);
        result = 31 * result + (getIncorrectAnswers() != null ? getIncorrectAnswers().hashCode() : 0);
        result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
        return result;
    }
}
