/*
 * Passes the refine choice straight to the host's ScreenTransition together with the fragment, and
 * keeps no choice of its own. attach must run before onRefineClick, or reading the lateinit fields
 * throws.
 */
package jp.prideno.android.presentation.presenter.organization.confirmcompletelesson.refineselectlist

import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectListFragment

/**
 * Hands the value picked in the refine list (0 for "unspecified") to the host.
 */
class RefineSelectListPresenter {

    private lateinit var fragment: RefineSelectListFragment
    private lateinit var screenTransition: RefineSelectListFragment.ScreenTransition

    fun attach(fragment: RefineSelectListFragment, screenTransition: RefineSelectListFragment.ScreenTransition) {
        this.fragment = fragment
        this.screenTransition = screenTransition
    }

    fun onRefineClick(selectId: Int) {
        screenTransition.onRefineSelected(fragment, selectId)
    }
}
