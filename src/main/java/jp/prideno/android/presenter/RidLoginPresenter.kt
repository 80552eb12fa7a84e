/*
 * Drives a login screen. Calls from the fragment start RidLoginUseCase work, and events from the
 * shared bus move the fragment to its next state. attach must run first so that fragment and
 * loginContext are set. loginContext decides whether proceedLogin fetches a JWT through the use
 * case or loads the login page directly.
 */
package jp.prideno.android.presenter

import jp.prideno.android.SharedInstanceHolder
import jp.prideno.android.tracking.Tracker
import jp.prideno.android.domain.valueobject.LoginContext
import jp.prideno.android.model.usecase.RidLoginUseCase
import jp.prideno.android.presentation.fragment.RidLoginFragment

class RidLoginPresenter(
        private val useCase: RidLoginUseCase,
        tracker: Tracker
) {

    private lateinit var fragment: RidLoginFragment
    private lateinit var loginContext: LoginContext

    /**
     * canGoBack true goes back a step; false leaves for the next screen.
     */
    fun onBackPressed(canGoBack: Boolean) {
        if (canGoBack) {
            fragment.goBack()
        } else {
            fragment.navigateToNext()
        }
    }

    /**
     * Registration comes before fetchJwt so the resulting LoginSuccessEvent or LoginFailedEvent
     * can reach this presenter.
     */
    fun proceedLogin() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this)
        }
        when (loginContext) {
            LoginContext.TakeOverFromGuestToFree -> useCase.fetchJwt()
            // The New path touches only the fragment, so no bus event follows from it.
            LoginContext.New -> fragment.loadLoginPage()
        }
    }

    fun saveTokens(userToken: String, refreshToken: String, jwt: String) {
        useCase.activateTicket(userToken, refreshToken, jwt)
    }

    fun unregisterFromBus() {
        SharedInstanceHolder.getInstance().unregister(this)
    }

    fun registerToBus() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this)
        }
    }

    fun attach(fragment: RidLoginFragment, loginContext: LoginContext) {
        this.fragment = fragment
        this.loginContext = loginContext
    }

    /**
     * The event's token becomes an Authorization entry in the map handed to the takeover page.
     */
    fun onEventMainThread(event: RidLoginUseCase.LoginSuccessEvent) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        val options: MutableMap<String, String> = mutableMapOf()
        options["Authorization"] = event.token
        fragment.loadTakeoverPage(options)
    }

    fun onEventMainThread(event: RidLoginUseCase.LoginFailedEvent) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        fragment.showErrorDialog()
    }

    fun onEventMainThread(event: RidLoginUseCase.LoginContextEvent) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        // Both contexts end on the same alternate screen.
        when (loginContext) {
            LoginContext.TakeOverFromGuestToFree, LoginContext.New ->
                fragment.navigateToAlternate()
        }
    }

    fun onEventMainThread(event: RidLoginUseCase.LoginCancelEvent) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        fragment.showConfirmDialog()
    }
}
