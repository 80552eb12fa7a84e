/*
 * Hosts a RidLoginFragment built from the LoginContext in its intent, with background music off
 * and screen capture blocked. Finishing the fragment's flow closes this activity, and the
 * alternate step opens the user-status check on top of it.
 */
package jp.prideno.android.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import jp.prideno.android.R
import jp.prideno.android.audio.BgmScene
import jp.prideno.android.domain.valueobject.LoginContext
import jp.prideno.android.presentation.fragment.RidLoginFragment

class RidLoginActivity :
    BGMActivity(),
    RidLoginFragment.RidScreenTransition {

    override fun getBgmScreen(): BgmScene {
        return BgmScene.None
    }

    override fun onNextStep(from: RidLoginFragment) {
        finish()
    }

    override fun onAlternateStep(from: RidLoginFragment) {
        startActivity(CheckUserStatusActivity.createIntent(this, true))
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rid_login)
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Runs on every creation, including recreation, and commitNow attaches the fragment
        // synchronously before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container, RidLoginFragment.newInstance(
                    intent.getSerializableExtra("loginContext") as LoginContext
                )
            )
            .commitNow()
    }

    companion object {
        /**
         * The extra key must match the one that onCreate reads.
         */
        fun createIntent(context: Context, loginContext: LoginContext): Intent {
            return Intent(context, RidLoginActivity::class.java).apply {
                putExtra("loginContext", loginContext)
            }
        }
    }
}
