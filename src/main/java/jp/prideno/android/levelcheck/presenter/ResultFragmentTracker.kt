/*
 * Keeps the ResultFragment set through attach and hands it to the tracker's trackReproFragment
 * when sendResult runs.
 */
package jp.prideno.android.levelcheck.presenter

import jp.prideno.android.tracking.Tracker
import jp.prideno.android.presentation.fragment.levelcheck.ResultFragment

class ResultFragmentTracker(private val tracker: Tracker) {

    lateinit var resultFragment: ResultFragment

    /**
     * Needs attach to have run first.
     */
    fun sendResult() {
        tracker.trackReproFragment(resultFragment)
    }

    fun attach(fragment: ResultFragment) {
        resultFragment = fragment
    }
}
