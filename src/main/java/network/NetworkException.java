package network;

/**
 * A request to one of the app's servers failed: the repositories declare it on every remote call.
 */
public class NetworkException extends Exception {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
