/*
 * Bundles everything needed to explain one answer. It has four outcome flags (correct, passed, one
 * letter skipped, answered by intuition), a teacher image URL, a voice sound path, the sentence
 * body with its Japanese text, and commentary text. The constructor takes all nine values at once,
 * and each has a getter and a setter. LiaisonTrainingJudgement holds it next to its own separate
 * correctness flag.
 */
package jp.prideno.android.domain.valueobject;

public class LiaisonTrainingCommentary {
    /**
     * isCorrect and isPassed are independent fields; nothing in this class derives one from the
     * other or ties them to the judgement's flag.
     */
    private boolean isCorrect;
    private boolean isPassed;
    private boolean isOneLetterSkipped;
    private boolean isAnsweredByIntuition;
    /**
     * Both the URL and the path are plain strings stored unchanged, including null, and the
     * getters return them as they are.
     */
    private String teacherImageUrl;
    private String voiceSoundPath;
    private String body;
    private String bodyJapanese;
    private String commentary;

    /**
     * Parameters follow the field order. The four booleans and the five strings sit next to each
     * other with matching types, so swapping two of them still compiles and silently stores wrong
     * values.
     */
    public LiaisonTrainingCommentary(
            boolean isCorrect,
            boolean isPassed,
            boolean isOneLetterSkipped,
            boolean isAnsweredByIntuition,
            String teacherImageUrl,
            String voiceSoundPath,
            String body,
            String bodyJapanese,
            String commentary) {
        this.isCorrect = isCorrect;
        this.isPassed = isPassed;
        this.isOneLetterSkipped = isOneLetterSkipped;
        this.isAnsweredByIntuition = isAnsweredByIntuition;
        this.teacherImageUrl = teacherImageUrl;
        this.voiceSoundPath = voiceSoundPath;
        this.body = body;
        this.bodyJapanese = bodyJapanese;
        this.commentary = commentary;
    }

    public String getBody() {
        return body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public String getCommentary() {
        return commentary;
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

    public void setCommentary(String commentary) {
        this.commentary = commentary;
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
