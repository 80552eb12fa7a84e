package jp.prideno.android.domain.exception;

/**
 * A failure whose message explains it to the user.
 */
public class MessageException extends Exception {

    public MessageException(String message) {
        super(message);
    }
}
