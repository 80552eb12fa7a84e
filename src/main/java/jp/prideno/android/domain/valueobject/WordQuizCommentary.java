/*
 * Mutable bundle of five strings that explains a quiz word: body text and its Japanese version,
 * part of speech, a sound path and a phonetic symbol. WordQuizJudgement carries one of these along
 * with its correctness result. The constructor fills every field, and the setters replace them one
 * at a time without checks, so any field may be null.
 */
package jp.prideno.android.domain.valueobject;

public class WordQuizCommentary {

    private String body;

    private String bodyJapanese;

    private String partOfSpeech;

    /**
     * Kept as plain text; nothing in this class resolves or checks the path.
     */
    private String wordSoundPath;

    private String phoneticSymbol;


    public WordQuizCommentary(String body, String bodyJapanese, String partOfSpeech, String wordSoundPath, String phoneticSymbol) {
        this.body = body;
        this.bodyJapanese = bodyJapanese;
        this.partOfSpeech = partOfSpeech;
        this.wordSoundPath = wordSoundPath;
        this.phoneticSymbol = phoneticSymbol;
    }


    public String getBody() {
        return body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    public String getWordSoundPath() {
        return wordSoundPath;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyJapanese(String bodyJapanese) {
        this.bodyJapanese = bodyJapanese;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public void setPhoneticSymbol(String phoneticSymbol) {
        this.phoneticSymbol = phoneticSymbol;
    }

    public void setWordSoundPath(String wordSoundPath) {
        this.wordSoundPath = wordSoundPath;
    }
}
