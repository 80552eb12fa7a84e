/*
 * Contract for authentication state: reading the token, starting a session, logging in,
 * registering, refreshing the token and clearing. A single Listener is registered through
 * setListener.
 */
package jp.prideno.android.datasource;

import network.NetworkException;

public interface AuthStore {
    String getToken();

    void startSession() throws NetworkException;

    boolean login(String email, String password) throws NetworkException;

    void register(String userTokenId, String refreshToken, String authorization) throws Exception;

    void clear();

    void setListener(final Listener listener);

    String refreshToken() throws NetworkException;

    /**
     * onChanged takes no arguments, so a receiver has to query the store itself to learn the new
     * state.
     */
    interface Listener {
        void onChanged();
    }
}
