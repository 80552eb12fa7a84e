/*
 * Holds listening material: a list of point strings, a list of phrases, and a background music
 * file kept as a path relative to a content root directory. getBgmSoundPath joins the root and the
 * relative path, so the root has to be set through setContentRootDir before that getter gives a
 * usable path. Equality and hashing cover all four fields.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

public class Listening {

    /**
     * Gson maps the JSON key bgmSoundPath to this field, which holds only the part below the
     * content root.
     */
    @SerializedName("bgmSoundPath")
    private String bgmSoundRelativePath;

    private List<String> points;
    private String contentRootDir;
    private List<Phrase> phrases;

    public Listening() {
    }

    public String getBgmSoundPath() {
        // With root /data/c2 and bgm.mp3 on a slash separator, this returns /data/c2/bgm.mp3. A
        // null root or null relative path appears as the text null in the result.
        return this.contentRootDir + File.separator + bgmSoundRelativePath;
    }

    public String getBgmSoundRelativePath() {
        return bgmSoundRelativePath;
    }

    public String getContentRootDir() {
        return this.contentRootDir;
    }

    public List<Phrase> getPhrases() {
        return this.phrases;
    }

    public List<String> getPoints() {
        return this.points;
    }

    public void setBgmSoundRelativePath(String relativePath) {
        this.bgmSoundRelativePath = relativePath;
    }

    public void setContentRootDir(String contentRootDir) {
        this.contentRootDir = contentRootDir;
    }

    public void setPhrases(List<Phrase> phrases) {
        this.phrases = phrases;
    }

    public void setPoints(List<String> points) {
        this.points = points;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Listening)) return false;

        Listening listening = (Listening) o;

        // Compares the relative BGM path, not the joined one, alongside the root. Two objects with
        // the same relative path and different roots are therefore unequal.
        if (getBgmSoundRelativePath() != null ? !getBgmSoundRelativePath().equals(listening.getBgmSoundRelativePath()) : listening.getBgmSoundRelativePath() != null)
            return false;
        if (getPoints() != null ? !getPoints().equals(listening.getPoints()) : listening.getPoints() != null)
            return false;
        if (getContentRootDir() != null ? !getContentRootDir().equals(listening.getContentRootDir()) : listening.getContentRootDir() != null)
            return false;
        return getPhrases() != null ? getPhrases().equals(listening.getPhrases()) : listening.getPhrases() == null;

    }

    @Override
    public int hashCode() {
        int result = getBgmSoundRelativePath() != null ? getBgmSoundRelativePath().hashCode() : 0;
        result = 31 * result + (getPoints() != null ? getPoints().hashCode() : 0);
        result = 31 * result + (getContentRootDir() != null ? getContentRootDir().hashCode() : 0);
        result = 31 * result + (getPhrases() != null ? getPhrases().hashCode() : 0);
        return result;
    }
}
