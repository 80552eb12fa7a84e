package jp.prideno.android.network;

/**
 * The one setting for every server address: the system property {@code prideno.server}
 * (for example {@code http://127.0.0.1:8080}) takes the place of the scheme, host and port of each
 * base URL. Unset, every URL stays as the code names it.
 */
public final class ServerAddress {

    public static final String PROPERTY = "prideno.server";

    private ServerAddress() {
    }

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }
}
