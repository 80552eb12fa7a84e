/*
 * Sends the Back key from the Rikpon WebView to the fragment's presenter, together with whether
 * the WebView can go back.
 */
package jp.prideno.android.presentation.fragment

import android.view.KeyEvent
import android.view.View
import jp.prideno.android.databinding.FragmentRikponBinding

internal class RikponBackKeyListener(
        private val binding: FragmentRikponBinding,
        private val fragment: RikponFragment
) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) fragment.presenter.onBackPressed(binding.webView.canGoBack())
            // True is returned for both Back down and up to consume the key, and only ACTION_UP
            // notifies the presenter, once per press.
            true
        } else {
            false
        }
    }
}
