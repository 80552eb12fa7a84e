/*
 * Manages the signed-in user through two API factories. The lesson API reads and updates the
 * profile, and the account API removes the account. The last fetched user is cached, and every
 * fetch notifies the registered listeners with the new user. The constructor subscribes to the
 * auth store, so a session change triggers a forced refetch.
 */
package jp.prideno.android.repository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.UserIcon;
import jp.prideno.android.infra.api.request.SaveUserRequest;
import retrofit2.HttpException;

public class UserRepositoryImpl implements UserStore {

    private ApiServiceFactory apiFactory;
    private AccountApiFactory userApi;
    private AuthStore sessionStore;
    private User cachedUser;
    /**
     * CopyOnWriteArrayList lets listeners be added during notification. Each notification pass
     * iterates over a snapshot of the list.
     */
    private List<UserListener> listeners = new CopyOnWriteArrayList<>();

    public UserRepositoryImpl(ApiServiceFactory apiFactory, AccountApiFactory userApi,
            AuthStore sessionStore) {
        this.apiFactory = apiFactory;
        this.userApi = userApi;
        this.sessionStore = sessionStore;

        // reload the user whenever the auth store reports a change
        sessionStore.setListener(new AuthStore.Listener() {
            @Override
            public void onChanged() {
                // Passing false always refetches. An HTTP failure here is thrown from inside the
                // auth store's callback.
                getUser(false);
            }
        });
    }


    private void notifyListeners(User user) {
        for (UserListener listener : listeners) {
            listener.onUserChanged(user);
        }
    }

    @Override
    public void addListener(UserListener listener) {
        listeners.add(listener);
    }

    @Override
    public void login(String email, boolean male, boolean hideTeamName) throws HttpException {
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        // The gender flag picks one of two icons, and only the icon id goes into the request. The
        // cached user is not updated here.
        UserIcon userIcon = male ? UserIcon.Male : UserIcon.Female;
        SaveUserRequest request = new SaveUserRequest(email, userIcon.getIconId(), hideTeamName);
        lessonApi.updateUserProfile(request).blockingAwait();
    }

    @Override
    public User getUser(boolean useCache) throws HttpException {
        // The API is built before the cache check, so the token is read even when the cached user
        // is returned.
        LessonApi lessonApi = apiFactory.createAuthenticatedApi(sessionStore.getToken());
        // A fetch happens when nothing is cached or when the caller asks to bypass the cache. For
        // example, getUser(true) after clear() still goes to the server.
        if (cachedUser == null || !useCache) {
            User user = lessonApi.getUser().blockingGet().getUser();
            cachedUser = user;
            // Listeners are notified only after a fetch, never when the cached user is returned.
            notifyListeners(cachedUser);
        }

        return cachedUser;
    }

    @Override
    public void clear() {
        // After this, the next getUser call fetches from the server whatever flag is passed.
        cachedUser = null;
    }

    @Override
    public void delete() throws HttpException {
        // Uses the account API rather than the lesson API. The cached user and the listeners are
        // left as they are.
        userApi.createAccountApi(sessionStore.getToken()).postLeave("").blockingAwait();
    }
}
