package network;

/**
 * A call to one of the app's servers that failed; the data sources declare it on every remote call.
 */
public class NetworkException extends Exception {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
