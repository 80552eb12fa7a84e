/*
 * Holds one liaison training item: its id, English and Japanese text, letters, commentary and a
 * voice sound file path kept relative to a contents root directory. The root directory is set
 * separately; LiaisonTrainingContents writes it into each item it holds. getVoiceSoundPath joins
 * that root with the relative path, so the root must be set before that getter gives a usable
 * path. Equality and hashing cover id, body, Japanese body, letters, commentary and root
 * directory.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

public class LiaisonTraining {

    private int id;
    private String body;
    private String bodyJapanese;
    private List<Letter> letters;
    private String commentary;
    private String contentsRootDir;

    /**
     * Gson fills this from the JSON key voiceSoundPath. The field keeps only the part below the
     * contents root, and getVoiceSoundPath returns the joined full path.
     */
    @SerializedName("voiceSoundPath")
    private String voiceSoundRelativePath;

    public LiaisonTraining() {
    }

    public String getBody() {
        return this.body;
    }

    public String getBodyJapanese() {
        return this.bodyJapanese;
    }

    public String getCommentary() {
        return this.commentary;
    }

    public String getContentsRootDir() {
        return this.contentsRootDir;
    }

    public int getId() {
        return this.id;
    }

    public List<Letter> getLetters() {
        return this.letters;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyJapanese(String bodyJapanese) {
        this.bodyJapanese = bodyJapanese;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public void setContentsRootDir(String contentsRootDir) {
        this.contentsRootDir = contentsRootDir;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLetters(List<Letter> letters) {
        this.letters = letters;
    }

    public String getVoiceSoundPath() {
        // Joins root and relative path with the platform separator. For example, root /data/c1 and
        // voice/01.mp3 give /data/c1/voice/01.mp3 where the separator is a slash. A null root or
        // null relative path shows up as the text null, because string concatenation does not
        // reject it.
        return this.contentsRootDir + File.separator + this.voiceSoundRelativePath;
    }

    public void setVoiceSoundRelativePath(String voiceSoundRelativePath) {
        this.voiceSoundRelativePath = voiceSoundRelativePath;
    }

    public String getVoiceSoundRelativePath() {
        return this.voiceSoundRelativePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiaisonTraining)) return false;

        LiaisonTraining that = (LiaisonTraining) o;

        // Compares the same set of fields that hashCode mixes, so equal objects get equal hashes.
        // The relative voice path is in neither set.
        if (getId() != that.getId()) return false;
        if (getBody() != null ? !getBody().equals(that.getBody()) : that.getBody() != null)
            return false;
        if (getBodyJapanese() != null ? !getBodyJapanese().equals(that.getBodyJapanese()) : that.getBodyJapanese() != null)
            return false;
        if (getLetters() != null ? !getLetters().equals(that.getLetters()) : that.getLetters() != null)
            return false;
        if (getCommentary() != null ? !getCommentary().equals(that.getCommentary()) : that.getCommentary() != null)
            return false;
        return getContentsRootDir() != null ? getContentsRootDir().equals(that.getContentsRootDir()) : that.getContentsRootDir() == null;

    }

    @Override
    public int hashCode() {
        // Starts from id and folds in each field with multiplier 31, counting null as 0. With id 7
        // and every reference null, the result is 7 × 31^5 = 200404057.
        int result = getId();
        result = 31 * result + (getBody() != null ? getBody().hashCode() : 0);
        result = 31 * result + (getBodyJapanese() != null ? getBodyJapanese().hashCode() : 0);
        result = 31 * result + (getLetters() != null ? getLetters().hashCode() : 0);
        result = 31 * result + (getCommentary() != null ? getCommentary().hashCode() : 0);
        result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
        return result;
    }
}
