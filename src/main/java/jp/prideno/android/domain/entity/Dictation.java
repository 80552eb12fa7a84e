/*
 * Describes one dictation item: its English body and Japanese translation, its letters, and
 * relative paths to voice sounds at three speeds and to character, incorrect-character and
 * background images. The SerializedName annotations let Gson fill those path fields from JSON keys
 * with different names. Each get...Path method joins contentsRootDir to one relative path, so the
 * root must be set before full paths are built. getVoiceSoundPath picks the fast or slow voice by
 * speed and falls back to the normal voice when that speed has no path. equals and hashCode use
 * every field.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

import jp.prideno.android.domain.valueobject.Speed;

public class Dictation {

    private int id;

    private String body;

    private String bodyJapanese;

    private List<Letter> letters;

    /**
     * This field and the five annotated fields below take their values from differently named JSON
     * keys; each holds a path relative to contentsRootDir, and a matching get...Path method
     * returns the full path.
     */
    @SerializedName("normalVoiceSoundPath")
    private String normalVoiceSoundRelativePath;

    @SerializedName("fastVoiceSoundPath")
    private String fastVoiceSoundRelativePath;

    @SerializedName("slowVoiceSoundPath")
    private String slowVoiceSoundRelativePath;

    @SerializedName("characterIconImagePath")
    private String characterImageRelativePath;

    @SerializedName("incorrectCharacterImagePath")
    private String incorrectCharacterImageRelativePath;

    @SerializedName("bgImagePath")
    private String bgImageRelativePath;

    /**
     * ディクテーションのコンテンツが配置されたルートディレクトリ
     */
    private String contentsRootDir;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Dictation)) {
            return false;
        }

        Dictation dictation = (Dictation) o;

        // The primitive id is compared first, so objects with different ids skip the string and
        // list comparisons.
        if (getId() != dictation.getId()) {
            return false;
        }
        if (getBody() != null ? !getBody().equals(dictation.getBody())
                : dictation.getBody() != null) {
            return false;
        }
        if (getBodyJapanese() != null ? !getBodyJapanese()
                .equals(dictation.getBodyJapanese())
                : dictation.getBodyJapanese() != null) {
            return false;
        }
        // List.equals compares letters pairwise in order, so the same letters reordered make the
        // objects unequal.
        if (getLetters() != null ? !getLetters().equals(
                dictation.getLetters()) : dictation.getLetters() != null) {
            return false;
        }
        if (getNormalVoiceSoundRelativePath() != null ? !getNormalVoiceSoundRelativePath().equals(
                dictation.getNormalVoiceSoundRelativePath())
                : dictation.getNormalVoiceSoundRelativePath() != null) {
            return false;
        }
        if (getFastVoiceSoundRelativePath() != null ? !getFastVoiceSoundRelativePath().equals(
                dictation.getFastVoiceSoundRelativePath())
                : dictation.getFastVoiceSoundRelativePath() != null) {
            return false;
        }
        if (getSlowVoiceSoundRelativePath() != null ? !getSlowVoiceSoundRelativePath().equals(
                dictation.getSlowVoiceSoundRelativePath())
                : dictation.getSlowVoiceSoundRelativePath() != null) {
            return false;
        }
        if (getCharacterImageRelativePath() != null ? !getCharacterImageRelativePath().equals(
                dictation.getCharacterImageRelativePath())
                : dictation.getCharacterImageRelativePath() != null) {
            return false;
        }
        if (getIncorrectCharacterImageRelativePath() != null ? !getIncorrectCharacterImageRelativePath()
                .equals(dictation.getIncorrectCharacterImageRelativePath())
                : dictation.getIncorrectCharacterImageRelativePath() != null) {
            return false;
        }
        if (getBgImageRelativePath() != null ? !getBgImageRelativePath().equals(
                dictation.getBgImageRelativePath())
                : dictation.getBgImageRelativePath() != null) {
            return false;
        }
        // contentsRootDir is part of equality, so the same item placed under two different root
        // directories compares unequal.
        return getContentsRootDir() != null ? getContentsRootDir().equals(
                dictation.getContentsRootDir()) : dictation.getContentsRootDir() == null;
    }

    public String getBgImagePath() {
        // The full path is the root, the platform separator and the relative path; for example,
        // root /data/c and relative img/bg.png give /data/c/img/bg.png where the separator is a
        // slash. Nothing checks that the file exists.
        return contentsRootDir + File.separator + bgImageRelativePath;
    }

    public String getBgImageRelativePath() {
        return bgImageRelativePath;
    }

    public String getBody() {
        return body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public String getCharacterImagePath() {
        return contentsRootDir + File.separator + characterImageRelativePath;
    }

    public String getCharacterImageRelativePath() {
        return characterImageRelativePath;
    }

    public String getContentsRootDir() {
        return contentsRootDir;
    }

    public String getFastVoiceSoundPath() {
        return contentsRootDir + File.separator + fastVoiceSoundRelativePath;
    }

    public String getFastVoiceSoundRelativePath() {
        return fastVoiceSoundRelativePath;
    }

    public int getId() {
        return id;
    }

    public String getIncorrectCharacterImagePath() {
        return contentsRootDir + File.separator + incorrectCharacterImageRelativePath;
    }

    public String getIncorrectCharacterImageRelativePath() {
        return incorrectCharacterImageRelativePath;
    }

    public List<Letter> getLetters() {
        return letters;
    }

    public String getNormalVoiceSoundPath() {
        return contentsRootDir + File.separator + normalVoiceSoundRelativePath;
    }

    public String getNormalVoiceSoundRelativePath() {
        return normalVoiceSoundRelativePath;
    }

    public String getSlowVoiceSoundPath() {
        return contentsRootDir + File.separator + slowVoiceSoundRelativePath;
    }

    public String getSlowVoiceSoundRelativePath() {
        return slowVoiceSoundRelativePath;
    }

    /**
     * 指定した再生スピードに応じた音声ファイルへのパスを取得します。<br>
     * 音声ファイルが見つからない場合は、{@link #getNormalVoiceSoundPath()}で指定されたファイルが返されます。<br>
     *
     * @param speed 再生スピード
     * @return 音声ファイルへのフルパス
     */
    public String getVoiceSoundPath(Speed speed) {
        // Example: Fast with no fast path breaks out and returns the normal path; Slow with a slow
        // path set returns the full slow path; any other speed has no case and goes straight to
        // the normal path.
        switch (speed) {
        case Fast:
            if (hasFastVoiceSound()) {
                return getFastVoiceSoundPath();
            }
            break;
        case Slow:
            if (hasSlowVoiceSound()) {
                return getSlowVoiceSoundPath();
            }
            break;
        }
        // This is the shared result for a missing fast or slow sound and for every speed other
        // than Fast and Slow.
        return getNormalVoiceSoundPath();
    }

    public boolean hasFastVoiceSound() {
        // Only null counts as absent: an empty relative path still counts as a fast sound and
        // yields a path that ends in the separator.
        return getFastVoiceSoundRelativePath() != null;
    }

    public boolean hasSlowVoiceSound() {
        // This follows the same rule as hasFastVoiceSound: only null counts as absent, and an
        // empty slow path still counts as present.
        return getSlowVoiceSoundRelativePath() != null;
    }

    @Override
    public int hashCode() {
        // The hash starts from the id and folds in each field in the order equals compares them,
        // so equal objects hash alike; each null field adds 0.
        int result = getId();
        result = 31 * result + (getBody() != null ? getBody().hashCode() : 0);
        result = 31 * result + (getBodyJapanese() != null ? getBodyJapanese().hashCode() : 0);
        result = 31 * result + (getLetters() != null ? getLetters().hashCode() : 0);
        result = 31 * result
                + (getNormalVoiceSoundRelativePath() != null ? getNormalVoiceSoundRelativePath()
                .hashCode() : 0);
        result = 31 * result
                + (getFastVoiceSoundRelativePath() != null ? getFastVoiceSoundRelativePath()
                        .hashCode() : 0);
        result = 31 * result
                + (getSlowVoiceSoundRelativePath() != null ? getSlowVoiceSoundRelativePath()
                        .hashCode() : 0);
        result = 31 * result
                + (getCharacterImageRelativePath() != null ? getCharacterImageRelativePath()
                        .hashCode() : 0);
        result = 31
                * result
                + (getIncorrectCharacterImageRelativePath() != null ? getIncorrectCharacterImageRelativePath()
                        .hashCode() : 0);
        result = 31 * result
                + (getBgImageRelativePath() != null ? getBgImageRelativePath().hashCode() : 0);
        result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
        return result;
    }

    public void setBgImageRelativePath(String bgImageRelativePath) {
        this.bgImageRelativePath = bgImageRelativePath;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyJapanese(String bodyJapanese) {
        this.bodyJapanese = bodyJapanese;
    }

    public void setCharacterImageRelativePath(String characterImageRelativePath) {
        this.characterImageRelativePath = characterImageRelativePath;
    }

    public void setContentsRootDir(String contentsRootDir) {
        this.contentsRootDir = contentsRootDir;
    }

    public void setFastVoiceSoundRelativePath(String fastVoiceSoundRelativePath) {
        this.fastVoiceSoundRelativePath = fastVoiceSoundRelativePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncorrectCharacterImageRelativePath(String incorrectCharacterImageRelativePath) {
        this.incorrectCharacterImageRelativePath = incorrectCharacterImageRelativePath;
    }

    public void setLetters(List<Letter> letters) {
        this.letters = letters;
    }

    public void setNormalVoiceSoundRelativePath(String normalVoiceSoundRelativePath) {
        this.normalVoiceSoundRelativePath = normalVoiceSoundRelativePath;
    }

    public void setSlowVoiceSoundRelativePath(String slowVoiceSoundRelativePath) {
        this.slowVoiceSoundRelativePath = slowVoiceSoundRelativePath;
    }
}
