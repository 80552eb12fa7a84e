/*
 * Holds one listening quiz parsed from contents JSON, plus a contents root directory that is set
 * separately. The sound and image getters join that root to the relative paths read from
 * voiceSoundPath and bgImagePath. setContentsRootDir must be called before those getters.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

import jp.prideno.android.domain.valueobject.Answer;

/**
 * One listening quiz of a lesson, read from the contents JSON; paths are relative to
 * contentsRootDir.
 */
public class Quiz {
    private int id;
    private String body;
    @SerializedName("voiceSoundPath")
    private String voiceSoundRelativePath;
    @SerializedName("bgImagePath")
    private String bgImageRelativePath;
    private Answer correctAnswer;
    private List<Answer> incorrectAnswers;
    private String commentary;
    private String contentsRootDir;

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getVoiceSoundPath() {
        // Joins the root and the relative path with File.separator. If the root was never set,
        // Java string concatenation makes the result begin with the text null, for example
        // null/a/b.
        return contentsRootDir + File.separator + voiceSoundRelativePath;
    }

    public String getBgImagePath() {
        return contentsRootDir + File.separator + bgImageRelativePath;
    }

    public Answer getCorrectAnswer() {
        return correctAnswer;
    }

    public List<Answer> getIncorrectAnswers() {
        return incorrectAnswers;
    }

    public String getCommentary() {
        return commentary;
    }

    /**
     * This is the only mutator. It changes the prefix that both path getters add, without touching
     * the relative paths.
     */
    public void setContentsRootDir(String contentsRootDir) {
        this.contentsRootDir = contentsRootDir;
    }
}
