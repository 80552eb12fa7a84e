package network;

/**
 * A request to one of the app's servers failed: the repositories declare it on every remote call. It is
 * unchecked, as the implementations that throw retrofit2.HttpException and the callers that declare
 * only that show.
 */
public class NetworkException extends RuntimeException {

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
