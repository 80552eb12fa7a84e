package network;

/**
 * A request to one of the app's servers failed: the repositories declare it on every remote call.
 * Unchecked: the app reaches such calls from methods that do not declare it (CourseStore).
 */
public class NetworkException extends RuntimeException {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
