/*
 * Shows the progress overlay in the Rikpon layout, and RikponFragment runs it each time a WebView
 * page starts loading.
 */
package jp.prideno.android.presentation.fragment

import android.view.View
import jp.prideno.android.databinding.FragmentRikponBinding

internal class RikponShowProgressCallback(
        private val binding: FragmentRikponBinding
) : Function0<Unit> {
    override fun invoke() {
        binding.progressbarBinding.root.visibility = View.VISIBLE
    }
}
