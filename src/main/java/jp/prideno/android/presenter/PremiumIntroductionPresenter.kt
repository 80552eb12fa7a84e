/*
 * Drives the premium introduction screen. Once setFragment has run, attachView tracks the screen
 * and loads an appeal image on the UI scheduler. onLoadFinished shows progress and starts a
 * membership check. Its outcome comes back as a TaskResult or TaskError event through
 * SharedInstanceHolder, so register must have run first. Each event handler removes its event,
 * hides progress, then either navigates or shows an error.
 */
package jp.prideno.android.presenter

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.prideno.android.SharedInstanceHolder
import jp.prideno.android.download.ErrorKind
import jp.prideno.android.tracking.Tracker
import jp.prideno.android.usecase.BackgroundTask
import jp.prideno.android.data.premiumappeal.PremiumAppealProvider
import jp.prideno.android.presentation.fragment.PremiumIntroductionFragment

class PremiumIntroductionPresenter(
    private val tracker: Tracker,
    private val getPremiumAppealUseCase: PremiumAppealProvider,
    private val checkMemberUseCase: BackgroundTask,
    private val uiScheduler: Scheduler
) {
    private val disposables = CompositeDisposable()
    /**
     * Lateinit, so any method that touches the fragment before setFragment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: PremiumIntroductionFragment

    /**
     * Errors are ignored, so a failed fetch just leaves the appeal image unloaded.
     */
    private fun subscribeToPremiumAppeal() {
        getPremiumAppealUseCase
            .fetchPremiumAppeal()
            .observeOn(uiScheduler)
            .subscribeBy(onError = {
                // do nothing.
            }, onSuccess = { appeal ->
                fragment.loadAppealImage(appeal.premiumAppealImageUrl)
            }).addTo(disposables)
    }

    fun onServiceEndDetailsClick() {
        fragment.openServiceEndDetails()
    }

    fun onLoadFinished() {
        fragment.showProgress()
        // Progress stays visible until one of the onEventMainThread handlers hides it.
        checkMemberUseCase.execute()
    }

    fun attachView() {
        tracker.trackReproFragment(fragment)

        subscribeToPremiumAppeal()
    }

    fun dispose() {
        // After dispose, a CompositeDisposable disposes anything added to it at once, so calling
        // attachView again would cancel the new fetch straight away.
        disposables.dispose()
    }

    fun unregister() {
        SharedInstanceHolder.getInstance().unregister(this)
    }

    fun register() {
        // The isRegistered check makes repeated register calls harmless.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this)
        }
    }

    fun setFragment(fragment: PremiumIntroductionFragment) {
        this.fragment = fragment
    }

    fun onEventMainThread(event: BackgroundTask.TaskResult) {
        // Removes this event from the holder's sticky store before handling it, so a later
        // registration does not receive the same result again.
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        fragment.hideProgress()
        // If completed is true, the user already has premium and sees an error; otherwise the
        // registration screen opens.
        if (event.completed) {
            fragment.showAlreadyPremiumError()
        } else {
            fragment.openPremiumRegistration()
        }
    }

    fun onEventMainThread(event: BackgroundTask.TaskError) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event)
        fragment.hideProgress()
        // Only ErrorKind.Network gets its own message; every other kind falls back to the generic
        // error.
        if (event.errorKind == ErrorKind.Network) {
            fragment.showNetworkError()
        } else {
            fragment.showErrorMessage()
        }
    }
}
