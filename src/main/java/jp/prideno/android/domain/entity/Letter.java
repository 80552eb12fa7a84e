/*
 * Holds one piece of text with its position index and two flags, one marking it as alphabetic and
 * one as a dictation target. It is built empty and filled through setters, and equals and hashCode
 * cover all four fields.
 */
package jp.prideno.android.domain.entity;

public class Letter {

    private boolean isAlphabet;

    private boolean isDictationTarget;

    private int position;

    private String value;


    public Letter() {}


    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof Letter)) return false;

        Letter letter = (Letter) o;

        if (getPosition() != letter.getPosition()) return false;
        if (isDictationTarget() != letter.isDictationTarget()) return false;
        if (isAlphabet() != letter.isAlphabet()) return false;
        // A null value equals only another null value; otherwise String.equals decides.
        return !(getValue() != null ? !getValue().equals(letter.getValue()) : letter.getValue() != null);

    }


    public int getPosition() {
        return position;
    }


    public String getValue() {
        return value;
    }


    @Override
    public int hashCode() {
        // Example: position 2, null value, dictation target true, alphabet false gives 2, then 62,
        // then 1923, then 59613.
        int result = getPosition();
        result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
        result = 31 * result + (isDictationTarget() ? 1 : 0);
        result = 31 * result + (isAlphabet() ? 1 : 0);
        return result;
    }


    public boolean isAlphabet() {
        return isAlphabet;
    }


    public boolean isDictationTarget() {
        return isDictationTarget;
    }


    public void setIsAlphabet(final boolean isAlphabet) {
        this.isAlphabet = isAlphabet;
    }


    public void setIsDictationTarget(final boolean isDictationTarget) {
        this.isDictationTarget = isDictationTarget;
    }


    /**
     * Position is stored as given, with no bounds check here.
     */
    public void setPosition(final int position) {
        this.position = position;
    }


    public void setValue(final String value) {
        this.value = value;
    }

}
