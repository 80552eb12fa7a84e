/*
 * Describes one word quiz item that Gson can fill from JSON: the word, its phonetic symbol, part
 * of speech, one correct Answer and a list of incorrect ones, plus relative paths for a voice
 * sound and a background image. The relative paths become full paths only when read, by prefixing
 * contentsRootDir, a separate field with its own setter. equals and hashCode cover every field,
 * comparing the stored relative paths and root directory rather than the derived full paths.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

import jp.prideno.android.domain.valueobject.Answer;

/**
 * 単語クイズのエンティティ。
 */
public class WordQuiz {
    private int id;
    private String body;
    private String phoneticSymbol;
    /**
     * Gson reads and writes this field under the JSON key voiceSoundPath, so the key differs from
     * the field name and matches the full-path getter instead; Gson works on fields, so that
     * getter plays no part in parsing.
     */
    @SerializedName("voiceSoundPath")
    private String voiceSoundRelativePath;
    /**
     * Likewise mapped from the JSON key bgImagePath.
     */
    @SerializedName("bgImagePath")
    private String bgImageRelativePath;
    private String partOfSpeech;
    private Answer correctAnswer;
    /**
     * The list is held exactly as passed in; the setter and getter neither copy nor null-check it.
     */
    private List<Answer> incorrectAnswers;
    private String contentsRootDir;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    public void setPhoneticSymbol(String phoneticSymbol) {
        this.phoneticSymbol = phoneticSymbol;
    }

    public String getVoiceSoundPath() {
        // Joins root and relative path with the platform separator on each call; for example root
        // /data/quiz and relative voice/1.mp3 give /data/quiz/voice/1.mp3 where the separator is a
        // slash. A null root or relative path is rendered as the text null by string concatenation
        // rather than raising an error.
        return contentsRootDir + File.separator + voiceSoundRelativePath;
    }

    public String getVoiceSoundRelativePath() {
        return voiceSoundRelativePath;
    }

    public void setVoiceSoundRelativePath(String voiceSoundRelativePath) {
        this.voiceSoundRelativePath = voiceSoundRelativePath;
    }

    public String getBgImagePath() {
        // Built the same way as the voice path, so the same null handling applies.
        return contentsRootDir + File.separator + bgImageRelativePath;
    }

    public String getBgImageRelativePath() {
        return bgImageRelativePath;
    }

    public void setBgImageRelativePath(String bgImageRelativePath) {
        this.bgImageRelativePath = bgImageRelativePath;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public Answer getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(Answer correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public List<Answer> getIncorrectAnswers() {
        return incorrectAnswers;
    }

    public void setIncorrectAnswers(List<Answer> incorrectAnswers) {
        this.incorrectAnswers = incorrectAnswers;
    }

    public String getContentsRootDir() {
        return contentsRootDir;
    }

    public void setContentsRootDir(String contentsRootDir) {
        this.contentsRootDir = contentsRootDir;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WordQuiz)) return false;

        WordQuiz wordQuiz = (WordQuiz) o;

        if (getId() != wordQuiz.getId()) return false;
        if (getBody() != null ? !getBody().equals(wordQuiz.getBody()) : wordQuiz.getBody() != null)
            return false;
        if (getPhoneticSymbol() != null ? !getPhoneticSymbol().equals(wordQuiz.getPhoneticSymbol()) : wordQuiz.getPhoneticSymbol() != null)
            return false;
        if (getVoiceSoundRelativePath() != null ? !getVoiceSoundRelativePath().equals(wordQuiz.getVoiceSoundRelativePath()) : wordQuiz.getVoiceSoundRelativePath() != null)
            return false;
        if (getBgImageRelativePath() != null ? !getBgImageRelativePath().equals(wordQuiz.getBgImageRelativePath()) : wordQuiz.getBgImageRelativePath() != null)
            return false;
        if (getPartOfSpeech() != null ? !getPartOfSpeech().equals(wordQuiz.getPartOfSpeech()) : wordQuiz.getPartOfSpeech() != null)
            return false;
        if (getCorrectAnswer() != null ? !getCorrectAnswer().equals(wordQuiz.getCorrectAnswer()) : wordQuiz.getCorrectAnswer() != null)
            return false;
        // List equality is order-sensitive and relies on Answer's own equals, so the same answers
        // in another order make two quizzes unequal.
        if (getIncorrectAnswers() != null ? !getIncorrectAnswers().equals(wordQuiz.getIncorrectAnswers()) : wordQuiz.getIncorrectAnswers() != null)
            return false;
        return !(getContentsRootDir() != null ? !getContentsRootDir().equals(wordQuiz.getContentsRootDir()) : wordQuiz.getContentsRootDir() != null);

    }

    @Override
    public int hashCode() {
        // Seeds the hash with the id and mixes in the other fields with the multiply-by-31 step in
        // equals order; for id 7 and a null body the first two steps give 7, then 31*7+0=217.
        int result = getId();
        result = 31 * result + (getBody() != null ? getBody().hashCode() : 0);
        result = 31 * result + (getPhoneticSymbol() != null ? getPhoneticSymbol().hashCode() : 0);
        result = 31 * result + (getVoiceSoundRelativePath() != null ? getVoiceSoundRelativePath().hashCode() : 0);
        result = 31 * result + (getBgImageRelativePath() != null ? getBgImageRelativePath().hashCode() : 0);
        result = 31 * result + (getPartOfSpeech() != null ? getPartOfSpeech().hashCode() : 0);
        result = 31 * result + (getCorrectAnswer() != null ? getCorrectAnswer().hashCode() : 0);
        result = 31 * result + (getIncorrectAnswers() != null ? getIncorrectAnswers().hashCode() : 0);
        result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
        return result;
    }
}
