/*
 * A checked exception for contents loading failures. It carries the contents id and an ErrorReason
 * naming the failed step, and passes no message or cause to Exception.
 */
package jp.prideno.android.contents.loader;

public class ContentsException extends Exception {
    private int contentsId;
    private ErrorReason reason;

    public ContentsException(int contentsId, ErrorReason reason) {
        this.contentsId = contentsId;
        this.reason = reason;
    }

    /**
     * ContentsLoader also uses FailParseJson when contents.json cannot be read at all.
     */
    public enum ErrorReason {
        Cancelled,
        FailUnzip,
        FailParseJson,
        IncorrectHash,
        NotFoundJson,
        Unknown,
    }

    public int getContentsId() {
        return contentsId;
    }

    public ErrorReason getReason() {
        return reason;
    }
}
