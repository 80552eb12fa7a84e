/*
 * Hides the progress overlay in the login layout, and RidLoginFragment runs it whenever a WebView
 * page finishes loading.
 */
package jp.prideno.android.presentation.fragment

import android.view.View
import jp.prideno.android.databinding.FragmentRidLoginBinding

internal class HideProgressCallback(private val binding: FragmentRidLoginBinding) : Function0<Unit> {
    override fun invoke() {
        binding.progressbarBinding.root.visibility = View.GONE
    }
}
