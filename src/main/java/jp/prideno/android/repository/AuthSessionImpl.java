/*
 * Keeps the sign-in tokens in TokenPreferences and fills them from two remote clients: the account
 * API for starting a session and refreshing, and the organization API for username and password
 * login. startSession, login and register each write the authorization, refresh token and user
 * token id, then tell every registered listener. clear and refreshToken do not notify anyone. Each
 * network call blocks the calling thread until its response arrives.
 */
package jp.prideno.android.repository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.prideno.android.api.response.UpdateAccountResponse;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.homebanner.TokenPreferences;
import jp.prideno.android.infra.organizationapi.request.GetTokenRequest;
import jp.prideno.android.infra.organizationapi.response.GetTokenResponse;
import jp.prideno.android.o.account.PrideNoAccountPublicApi;
import jp.prideno.android.o.account.PublicAccountApiFactory;
import jp.prideno.android.o.account.request.UpdateAccountRequest;
import jp.prideno.android.organization.api.OrganizationApi;
import jp.prideno.android.organization.api.OrganizationApiFactory;
import network.NetworkException;

public class AuthSessionImpl implements AuthStore {

    private TokenPreferences tokenStore;
    private PrideNoAccountPublicApi apiExecutor;
    private OrganizationApi authApi;
    /**
     * Copy-on-write list, so a listener added while notifyListeners is looping does not disturb
     * that loop; adding the same listener twice makes it fire twice per change.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Both API clients are created once here and reused for every later call on this object.
     */
    public AuthSessionImpl(TokenPreferences tokenStore, PublicAccountApiFactory apiExecutorFactory, OrganizationApiFactory authApiFactory) {
        this.tokenStore = tokenStore;
        this.apiExecutor = apiExecutorFactory.createPublicAccountApi();
        this.authApi = authApiFactory.createApi();
    }

    @Override
    public void startSession() throws NetworkException {
        // The only difference from refreshToken is the true passed to createRequest; blockingGet
        // waits on this thread for the single response.
        UpdateAccountResponse.TokenItem tokenItem = apiExecutor.updateAccount(UpdateAccountRequest.Factory.createRequest(true)).blockingGet().getItem();

        tokenStore.setAuthorization(tokenItem.getAuthorization());
        tokenStore.setRefreshToken(tokenItem.getRefreshToken());
        tokenStore.setUserTokenId(tokenItem.getUserTokenId());
        notifyListeners();
    }

    @Override
    public String getToken() {
        return tokenStore.getAuthorization();
    }

    @Override
    public boolean login(String username, String password) throws NetworkException {
        // blockingFirst waits for the first response the login call emits and uses only that one.
        GetTokenResponse response = authApi.login(new GetTokenRequest(username, password)).blockingFirst();

        tokenStore.setAuthorization(response.getAuthorization());
        tokenStore.setRefreshToken(response.getRefreshToken());
        tokenStore.setUserTokenId(response.getUserTokenId());

        notifyListeners();
        // By the time the temporary-password flag is returned, the new tokens are stored and
        // listeners have run.
        return response.isTemporaryPassword();
    }

    @Override
    public void clear() {
        // Listeners are not told about this, unlike the three methods that store tokens.
        tokenStore.clear();
    }

    @Override
    public void setListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public String refreshToken() throws NetworkException {
        // The new authorization is only returned, not written to tokenStore, so getToken keeps
        // giving the stored value until the caller saves the new one.
        UpdateAccountResponse.TokenItem tokenItem = apiExecutor.updateAccount(UpdateAccountRequest.Factory.createRequest(false)).blockingGet().getItem();

        return tokenItem.getAuthorization();
    }

    @Override
    public void register(String userTokenId, String refreshToken, String authorization) throws Exception {
        // Writes the three values in the reverse order of startSession and login, then notifies
        // listeners.
        tokenStore.setUserTokenId(userTokenId);
        tokenStore.setRefreshToken(refreshToken);
        tokenStore.setAuthorization(authorization);
        notifyListeners();
    }

    /**
     * Calls onChanged on the caller's thread for each listener, in the order they were added.
     */
    private void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onChanged();
        }
    }
}
