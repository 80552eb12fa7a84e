/*
 * Runs a web-based login flow. attach must come first and supplies both the fragment and the
 * LoginContext. start registers for events and then either requests a JWT (takeover from guest) or
 * loads the login page directly (new user). Use-case results arrive as events. Success loads the
 * takeover page with the token as an Authorization header. A context event records completed
 * registration and moves on. Failure and cancel events open dialogs. stop unregisters.
 */
package jp.prideno.android.presenter

import androidx.collection.ArrayMap
import jp.prideno.android.SharedInstanceHolder
import jp.prideno.android.tracking.Tracker
import jp.prideno.android.domain.valueobject.LoginContext
import jp.prideno.android.model.usecase.RidLoginUseCase
import jp.prideno.android.presentation.fragment.RikponFragment

class RikponPresenter(
    private val useCase: RidLoginUseCase,
    private val tracker: Tracker
) {
    /**
     * Set only by attach; start and the LoginContextEvent handler throw if it has not been set.
     */
    private lateinit var loginContext: LoginContext
    private lateinit var fragment: RikponFragment

    fun onBackPressed(canGoBack: Boolean) {
        // true steps back inside the fragment; false leaves the flow by moving on to the next
        // screen.
        if (canGoBack)
            fragment.goBack()
        else
            fragment.navigateToNext()
    }

    fun start() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this)
        }

        // TakeOverFromGuestToFree waits for LoginSuccessEvent before loading any page; New shows
        // the login page immediately.
        when (loginContext) {
            LoginContext.TakeOverFromGuestToFree -> {
                useCase.fetchJwt()
            }
            LoginContext.New -> {
                fragment.loadLoginPage()
            }
        }
    }

    fun stop() {
        SharedInstanceHolder.getInstance().unregister(this)
    }

    fun register() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this)
        }
    }

    fun saveTokens(userToken: String, refreshToken: String, jwt: String) {
        // Hands the tokens to the use case, whose completion is expected to come back as one of
        // the events below.
        useCase.activateTicket(userToken, refreshToken, jwt)
    }

    fun attach(fragment: RikponFragment, loginContext: LoginContext) {
        this.fragment = fragment
        this.loginContext = loginContext
    }

    fun onEventMainThread(event: RidLoginUseCase.LoginSuccessEvent) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        // The token goes out as the raw Authorization value, with no scheme prefix added here.
        val headers = ArrayMap<String, String>()
        headers["Authorization"] = event.token
        fragment.loadTakeoverPage(headers)
    }

    fun onEventMainThread(event: RidLoginUseCase.LoginFailedEvent) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        fragment.showErrorDialog()
    }

    fun onEventMainThread(event: RidLoginUseCase.LoginContextEvent) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        // Both contexts take the same path: report completed registration, then navigate.
        when (loginContext) {
            LoginContext.TakeOverFromGuestToFree,
            LoginContext.New -> {
                tracker.completeRegistration(fragment.requireContext(), true)
                fragment.navigateToAlternate()
            }
        }
    }

    fun onEventMainThread(event: RidLoginUseCase.LoginCancelEvent) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        fragment.showConfirmDialog()
    }
}
