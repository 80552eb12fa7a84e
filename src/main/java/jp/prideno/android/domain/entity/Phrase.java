/*
 * Holds one phrase of learning content: its text, a Japanese rendering, a speaking character, a
 * background image, voice recordings at normal, slow and fast speed, optional start and end effect
 * sounds and a list of grammar strings. Asset locations are stored as relative paths (Gson fills
 * them from the serialized keys such as "bgImagePath"), and each *Path getter joins one onto
 * contentsRootDir with the platform separator. So the root has to be supplied, through the full
 * constructor or setContentsRootDir, before those absolute paths mean anything; the setter also
 * hands the root on to the character. An optional sound is marked by a null relative path, which
 * the has* checks and getVoiceSoundPath rely on. The object crosses Android components as a
 * Parcelable, and equality covers every field.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.domain.valueobject.Speed;

/**
 * コンテンツ<br>
 * フレーズを表す値オブジェクト
 */
public class Phrase implements Parcelable {

    private int id;
    private String body;
    private String bodyJapanese;
    /**
     * Gson reads the JSON key "bgImagePath" into this field, so renaming the field does not change
     * the wire format but changing the annotation does; the same holds for the other annotated
     * path fields below.
     */
    @SerializedName("bgImagePath")
    private String bgImageRelativePath;
    /**
     * Receives the same contents root as this phrase whenever setContentsRootDir runs on a phrase
     * that already has a character.
     */
    private SkitCharacter character;
    @SerializedName("normalVoiceSoundPath")
    private String normalVoiceSoundRelativePath;
    @SerializedName("slowVoiceSoundPath")
    private String slowVoiceSoundRelativePath;
    @SerializedName("fastVoiceSoundPath")
    private String fastVoiceSoundRelativePath;
    @SerializedName("effectSoundAtStartPath")
    private String startEffectSoundRelativePath;
    @SerializedName("effectSoundAtEndPath")
    private String endEffectSoundRelativePath;
    /**
     * Kept as the list reference passed in or deserialized; callers that change it afterwards also
     * change this phrase and its equality.
     */
    private List<String> grammars;
    /**
     * Base directory that every *Path getter prefixes to a relative path; it is also carried
     * through the parcel and compared in equals.
     */
    private String contentsRootDir;

    /** デフォルトコンストラクタ */
    public Phrase() {}

    /**
     * Path arguments are taken as relative paths. Unlike setContentsRootDir, passing
     * contentsRootDir here does not forward it to the character, so a character built without its
     * own root keeps none.
     */
    public Phrase(
            int id,
            String body,
            String bodyJapanese,
            String bgImagePath,
            SkitCharacter character,
            String normalVoiceSoundPath,
            String slowVoiceSoundPath,
            String fastVoiceSoundPath,
            String effectSoundAtStartPath,
            String effectSoundAtEndPath,
            List<String> grammars,
            String contentsRootDir) {
        this.id = id;
        this.body = body;
        this.bodyJapanese = bodyJapanese;
        this.bgImageRelativePath = bgImagePath;
        this.character = character;
        this.normalVoiceSoundRelativePath = normalVoiceSoundPath;
        this.slowVoiceSoundRelativePath = slowVoiceSoundPath;
        this.fastVoiceSoundRelativePath = fastVoiceSoundPath;
        this.startEffectSoundRelativePath = effectSoundAtStartPath;
        this.endEffectSoundRelativePath = effectSoundAtEndPath;
        this.grammars = grammars;
        this.contentsRootDir = contentsRootDir;
    }

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public String getBgImageRelativePath() {
        return bgImageRelativePath;
    }

    public SkitCharacter getCharacter() {
        return character;
    }

    public List<String> getGrammars() {
        return grammars;
    }

    /**
     * Plain string concatenation, e.g. root "/data/c" and relative "img/bg.png" give
     * "/data/c/img/bg.png" where the separator is "/"; a null root or relative path appears in the
     * result as the text "null".
     */
    public String getBgImagePath() {
        return contentsRootDir + File.separator + bgImageRelativePath;
    }

    public String getContentsRootDir() {
        return contentsRootDir;
    }

    public String getNormalVoiceSoundRelativePath() {
        return normalVoiceSoundRelativePath;
    }

    /**
     * Same joining rule as the background image; the normal voice is the fallback for the other
     * speeds, so it is expected to be present.
     */
    public String getNormalVoiceSoundPath() {
        return contentsRootDir + File.separator + normalVoiceSoundRelativePath;
    }

    public String getSlowVoiceSoundRelativePath() {
        return slowVoiceSoundRelativePath;
    }

    public String getSlowVoiceSoundPath() {
        return contentsRootDir + File.separator + slowVoiceSoundRelativePath;
    }

    public String getFastVoiceSoundRelativePath() {
        return fastVoiceSoundRelativePath;
    }

    public String getFastVoiceSoundPath() {
        return contentsRootDir + File.separator + fastVoiceSoundRelativePath;
    }

    /**
     * フレーズが持つ音声ファイルのパスを{@link Speed}に応じて取得する<br>
     * 該当の速度の音声ファイルがなければ通常速度の音声ファイルのパスを返す
     * @param speed 音声ファイルの速度
     * @return 各速度に応じた音声ファイルのパス
     */
    public String getVoiceSoundPath(Speed speed) {
        // Fast and Slow use their own recording only when the relative path is non-null, otherwise
        // the normal one; e.g. Slow with slowVoiceSoundRelativePath null returns
        // getNormalVoiceSoundPath(). Every other Speed value lands in default. A null speed makes
        // the switch throw NullPointerException.
        switch (speed) {
            case Fast:
                return hasFastVoiceSound() ? getFastVoiceSoundPath() : getNormalVoiceSoundPath();
            case Slow:
                return hasSlowVoiceSound() ? getSlowVoiceSoundPath() : getNormalVoiceSoundPath();
            default:
                return getNormalVoiceSoundPath();
        }
    }

    public String getStartEffectSoundRelativePath() {
        return startEffectSoundRelativePath;
    }

    public String getStartEffectSoundPath() {
        return contentsRootDir + File.separator + startEffectSoundRelativePath;
    }

    public String getEndEffectSoundRelativePath() {
        return endEffectSoundRelativePath;
    }

    /**
     * Joins the end effect path like the other getters, with no null check, so callers should test
     * hasEndEffectSound first.
     */
    public String getEffectSoundAtEndPath() {
        return contentsRootDir + File.separator + endEffectSoundRelativePath;
    }

    /**
     * Presence of an optional sound is decided only by a non-null relative path; the file itself
     * is not checked.
     */
    public boolean hasStartEffectSound() {
        return getStartEffectSoundRelativePath() != null;
    }

    public boolean hasEndEffectSound() {
        return getEndEffectSoundRelativePath() != null;
    }

    public boolean hasSlowVoiceSound() {
        return getSlowVoiceSoundRelativePath() != null;
    }

    public boolean hasFastVoiceSound() {
        return getFastVoiceSoundRelativePath() != null;
    }

    /**
     * フレーズをスペース区切りで分割してリスト化して返す
     */
    public List<String> getWords() {
        // Builds a new list on each call, so changing it does not affect body; a null body gives
        // an empty list.
        List<String> wordList = new ArrayList<>();
        if (body == null) {
            return wordList;
        }

        String[] words = body.split(" ");
        for (String word : words) {
            wordList.add(word);
        }
        return wordList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyJapanese(String japanese) {
        this.bodyJapanese = japanese;
    }

    public void setBgImageRelativePath(String bgImagePath) {
        this.bgImageRelativePath = bgImagePath;
    }

    public void setCharacter(SkitCharacter character) {
        this.character = character;
    }

    public void setNormalVoiceSoundRelativePath(String soundPath) {
        this.normalVoiceSoundRelativePath = soundPath;
    }

    public void setSlowVoiceSoundRelativePath(String slowVoiceSoundPath) {
        this.slowVoiceSoundRelativePath = slowVoiceSoundPath;
    }

    public void setFastVoiceSoundRelativePath(String fastVoiceSoundPath) {
        this.fastVoiceSoundRelativePath = fastVoiceSoundPath;
    }

    public void setStartEffectSoundRelativePath(String effectSoundAtStartPath) {
        this.startEffectSoundRelativePath = effectSoundAtStartPath;
    }

    public void setEndEffectSoundRelativePath(String effectSoundAtEndPath) {
        this.endEffectSoundRelativePath = effectSoundAtEndPath;
    }

    public void setGrammars(List<String> grammars) {
        this.grammars = grammars;
    }

    /**
     * Also pushes the root into the character so its own paths resolve under the same directory.
     * This only reaches a character already set, so setCharacter must come first.
     */
    public void setContentsRootDir(String rootDir) {
        this.contentsRootDir = rootDir;

        if (character != null) {
            character.setContentsRootDir(rootDir);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is a contract with Phrase(Parcel): a field added or moved must be
        // written and read at the same position, or every later value is read into the wrong
        // field.
        dest.writeInt(this.id);
        dest.writeString(this.body);
        dest.writeString(this.bodyJapanese);
        dest.writeString(this.bgImageRelativePath);
        // The character is nested with its own Parcelable writer; flag 0 means no special write
        // flags.
        dest.writeParcelable(this.character, 0);
        dest.writeString(this.normalVoiceSoundRelativePath);
        dest.writeString(this.slowVoiceSoundRelativePath);
        dest.writeString(this.fastVoiceSoundRelativePath);
        dest.writeString(this.startEffectSoundRelativePath);
        dest.writeString(this.endEffectSoundRelativePath);
        dest.writeStringList(this.grammars);
        dest.writeString(this.contentsRootDir);
    }

    protected Phrase(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; the character is rebuilt with
        // SkitCharacter's class loader so its CREATOR can be found.
        this.id = in.readInt();
        this.body = in.readString();
        this.bodyJapanese = in.readString();
        this.bgImageRelativePath = in.readString();
        this.character = in.readParcelable(SkitCharacter.class.getClassLoader());
        this.normalVoiceSoundRelativePath = in.readString();
        this.slowVoiceSoundRelativePath = in.readString();
        this.fastVoiceSoundRelativePath = in.readString();
        this.startEffectSoundRelativePath = in.readString();
        this.endEffectSoundRelativePath = in.readString();
        this.grammars = in.createStringArrayList();
        this.contentsRootDir = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild Phrase objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Phrase> CREATOR = new Parcelable.Creator<Phrase>() {
        public Phrase createFromParcel(Parcel source) {
            return new Phrase(source);
        }

        public Phrase[] newArray(int size) {
            return new Phrase[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Phrase)) return false;

        Phrase phrase = (Phrase) o;

        if (getId() != phrase.getId()) return false;
        if (getBody() != null ? !getBody().equals(phrase.getBody()) : phrase.getBody() != null)
            return false;
        if (getBodyJapanese() != null ? !getBodyJapanese().equals(phrase
                .getBodyJapanese()) : phrase.getBodyJapanese() != null)
            return false;
        if (getBgImageRelativePath() != null ? !getBgImageRelativePath().equals(phrase
                .getBgImageRelativePath()) : phrase.getBgImageRelativePath() != null)
            return false;
        if (getCharacter() != null ? !getCharacter().equals(phrase.getCharacter()) :
                phrase.getCharacter() != null)
            return false;
        if (getNormalVoiceSoundRelativePath() != null ? !getNormalVoiceSoundRelativePath().equals
                (phrase.getNormalVoiceSoundRelativePath()) : phrase.getNormalVoiceSoundRelativePath
                () != null)
            return false;
        if (getSlowVoiceSoundRelativePath() != null ? !getSlowVoiceSoundRelativePath().equals
                (phrase.getSlowVoiceSoundRelativePath()) : phrase
                .getSlowVoiceSoundRelativePath() != null)
            return false;
        if (getFastVoiceSoundRelativePath() != null ? !getFastVoiceSoundRelativePath().equals
                (phrase.getFastVoiceSoundRelativePath()) : phrase.getFastVoiceSoundRelativePath()
                != null)
            return false;
        if (getStartEffectSoundRelativePath() != null ? !getStartEffectSoundRelativePath()
                .equals(phrase.getStartEffectSoundRelativePath()) : phrase
                .getStartEffectSoundRelativePath() != null)
            return false;
        if (getEndEffectSoundRelativePath() != null ? !getEndEffectSoundRelativePath().equals
                (phrase.getEndEffectSoundRelativePath()) : phrase.getEndEffectSoundRelativePath() !=
                null)
            return false;
        if (getGrammars() != null ? !getGrammars().equals(phrase.getGrammars()) : phrase
                .getGrammars() != null)
            return false;
        return getContentsRootDir() != null ? getContentsRootDir().equals(phrase
                .getContentsRootDir()) : phrase.getContentsRootDir() == null;

    }

    @Override
    public int hashCode() {
        int result = getId();
        result = 31 * result + (getBody() != null ? getBody().hashCode() : 0);
        result = 31 * result + (getBodyJapanese() != null ? getBodyJapanese().hashCode() : 0);
        result = 31 * result + (getBgImageRelativePath() != null ? getBgImageRelativePath().hashCode() : 0);
        result = 31 * result + (getCharacter() != null ? getCharacter().hashCode() : 0);
        result = 31 * result + (getNormalVoiceSoundRelativePath() != null ?
                getNormalVoiceSoundRelativePath().hashCode() : 0);
        result = 31 * result + (getSlowVoiceSoundRelativePath() != null ?
                getSlowVoiceSoundRelativePath().hashCode() : 0);
        result = 31 * result + (getFastVoiceSoundRelativePath() != null ?
                getFastVoiceSoundRelativePath().hashCode() : 0);
        result = 31 * result + (getStartEffectSoundRelativePath() != null ?
                getStartEffectSoundRelativePath().hashCode() : 0);
        result = 31 * result + (getEndEffectSoundRelativePath() != null ?
                getEndEffectSoundRelativePath().hashCode() : 0);
        result = 31 * result + (getGrammars() != null ? getGrammars().hashCode() : 0);
        result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
        return result;
    }
}
