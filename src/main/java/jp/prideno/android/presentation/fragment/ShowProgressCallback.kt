/*
 * Shows the progress overlay in the login layout, and RidLoginFragment runs it when a WebView page
 * starts loading.
 */
package jp.prideno.android.presentation.fragment

import android.view.View
import jp.prideno.android.databinding.FragmentRidLoginBinding

internal class ShowProgressCallback(private val binding: FragmentRidLoginBinding) : Function0<Unit> {
    override fun invoke() {
        binding.progressbarBinding.root.visibility = View.VISIBLE
    }
}
