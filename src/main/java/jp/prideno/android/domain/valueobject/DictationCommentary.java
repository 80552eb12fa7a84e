/*
 * Holds the feedback for one dictation answer: correctness, pass, skipped-letter and intuition
 * flags, teacher and character image URLs, a voice sound path and two body texts. Values are only
 * stored and returned. There is no logic and no equals override, so comparison is by identity.
 */
package jp.prideno.android.domain.valueobject;

public class DictationCommentary {

    private boolean isCorrect;
    private boolean isOneLetterSkipped;
    private boolean isAnsweredByIntuition;
    private String teacherImageUrl;
    private String characterImageUrl;
    private String voiceSoundPath;
    private String bodyJapanese;
    /**
     * body and bodyJapanese are separate texts; getBody never falls back to bodyJapanese when body
     * is null.
     */
    private String body;
    /**
     * Kept apart from isCorrect; nothing here ties the two flags together.
     */
    private boolean isPassed;

    /**
     * Parameter order differs from field order: isPassed comes second, and body comes before
     * bodyJapanese. Neighbouring arguments share a type, so a swapped pair still compiles and
     * silently stores values in the wrong fields.
     */
    public DictationCommentary(boolean isCorrect, boolean isPassed, boolean isOneLetterSkipped, boolean isAnsweredByIntuition, String teacherImageUrl, String characterImageUrl, String voiceSoundPath, String body, String bodyJapanese) {
        this.isCorrect = isCorrect;
        this.isPassed = isPassed;
        this.isOneLetterSkipped = isOneLetterSkipped;
        this.isAnsweredByIntuition = isAnsweredByIntuition;
        this.teacherImageUrl = teacherImageUrl;
        this.characterImageUrl = characterImageUrl;
        this.voiceSoundPath = voiceSoundPath;
        this.body = body;
        this.bodyJapanese = bodyJapanese;
    }

    public String getBody() {
        return body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public String getCharacterImageUrl() {
        return characterImageUrl;
    }

    public String getTeacherImageUrl() {
        return teacherImageUrl;
    }

    public String getVoiceSoundPath() {
        return voiceSoundPath;
    }

    public boolean isAnsweredByIntuition() {
        return isAnsweredByIntuition;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isOneLetterSkipped() {
        return isOneLetterSkipped;
    }

    public boolean isPassed() {
        return isPassed;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyJapanese(String bodyJapanese) {
        this.bodyJapanese = bodyJapanese;
    }

    public void setCharacterImageUrl(String characterImageUrl) {
        this.characterImageUrl = characterImageUrl;
    }

    public void setIsAnsweredByIntuition(boolean isAnsweredByIntuition) {
        this.isAnsweredByIntuition = isAnsweredByIntuition;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setIsPassed(boolean isPassed) {
        this.isPassed = isPassed;
    }

    public void setIsOneLetterSkipped(boolean isOneLetterSkipped) {
        this.isOneLetterSkipped = isOneLetterSkipped;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        this.teacherImageUrl = teacherImageUrl;
    }

    public void setVoiceSoundPath(String voiceSoundPath) {
        this.voiceSoundPath = voiceSoundPath;
    }
}
