/*
 * Turns the entrance screen's button clicks into navigation calls on the attached fragment and
 * reports the screen to the tracker. attachFragment must run before any of these, because fragment
 * is lateinit.
 */
package jp.prideno.android.presenter

import jp.prideno.android.tracking.Tracker
import jp.prideno.android.presentation.fragment.RidEntranceFragment

class RidEntrancePresenter(private val tracker: Tracker) {
    private lateinit var fragment: RidEntranceFragment

    fun onLoginClick() {
        fragment.navigateToRegister()
    }

    fun onSignUpClick() {
        fragment.navigateToLogin()
    }

    fun onCloseClick() {
        fragment.navigateBack()
    }

    fun onStart() {}

    fun onStop() {}

    fun attachFragment(fragment: RidEntranceFragment) {
        this.fragment = fragment
    }

    fun trackScreen() {
        tracker.trackReproFragment(fragment)
    }
}
