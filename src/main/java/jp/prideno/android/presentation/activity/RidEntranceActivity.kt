/*
 * Hosts the entry screen for one of three login categories and routes navigation requests from the
 * hosted fragment to other activities. The companion's factories write the category and a
 * LoginContext into the intent, and onCreate reads them back. It then shows either a
 * RidEntranceFragment, in its login or register variant, or an OrganizationLoginFragment. The
 * LoginContext is kept so that navigation from RidEntranceFragment can pass it on. Organization
 * callbacks open organization or user-status screens, while close and back requests finish this
 * activity.
 */
package jp.prideno.android.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.prideno.android.R
import jp.prideno.android.audio.BgmScene
import jp.prideno.android.domain.valueobject.LoginContext
import jp.prideno.android.presentation.fragment.OrganizationLoginFragment
import jp.prideno.android.presentation.fragment.RidEntranceFragment

class RidEntranceActivity :
    BGMActivity(),
    RidEntranceFragment.ScreenTransition,
    OrganizationLoginFragment.ScreenTransition {

    /**
     * Travels through the intent as a Serializable extra, so its constant names must match those
     * written by buildIntent.
     */
    private enum class Category {
        PrideNo,
        RID,
        Organization
    }

    /**
     * Set in onCreate before any fragment callback can run; navigateToRegister and navigateToLogin
     * forward it.
     */
    private lateinit var loginContext: LoginContext

    override fun getBgmScreen(): BgmScene {
        return BgmScene.Home
    }

    override fun showPasswordResetScreen(
        from: OrganizationLoginFragment
    ) {
        startActivity(OrganizationActivity.createRepublishPasswordIntent(this))
    }

    override fun showSetPasswordScreen(from: OrganizationLoginFragment) {
        startActivity(OrganizationActivity.createSetPasswordIntent(this))
    }

    override fun showUserStatusScreen(from: OrganizationLoginFragment) {
        startActivity(CheckUserStatusActivity.createIntent(this, true))
    }

    override fun closeLoginScreen(from: OrganizationLoginFragment) {
        finish()
    }

    override fun showForgotPasswordScreen(from: OrganizationLoginFragment) {
        startActivity(OrganizationActivity.createForgotPasswordIntent(this))
    }

    override fun showSignUpScreen(from: OrganizationLoginFragment) {
        startActivity(OrganizationActivity.createSignUpIntent(this))
    }

    override fun navigateBack(
        from: RidEntranceFragment
    ) {
        finish()
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rid_entrance)
        // An intent not built by the companion factories has no category, and startup stops here
        // with an exception.
        if (!intent.hasExtra("extra.Category")) {
            throw IllegalStateException("The category must be set")
        }
        val category = intent.getSerializableExtra("extra.Category") as Category
        // No presence check is made for this extra, so a missing one makes the cast fail.
        loginContext = intent.getSerializableExtra("extra.LoginContext") as LoginContext

        // For example, createRidIntent leads to RidEntranceFragment.newRegisterInstance(), while
        // createPrideNoIntent leads to the login variant.
        val fragment: Fragment = when (category) {
            Category.PrideNo -> RidEntranceFragment.newLoginInstance()
            Category.RID -> RidEntranceFragment.newRegisterInstance()
            Category.Organization -> OrganizationLoginFragment.newInstance()
        }

        // After recreation the fragment manager restores the earlier fragment, so replacing only
        // on a fresh start avoids stacking a duplicate. The fragment built above is then unused.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    /**
     * Both RidEntranceFragment navigation targets receive the LoginContext stored in onCreate.
     */
    override fun navigateToRegister(from: RidEntranceFragment) {
        startActivity(RidLoginActivity.createIntent(this, loginContext))
    }

    override fun navigateToLogin(from: RidEntranceFragment) {
        startActivity(RikponActivity.createIntent(this, loginContext))
    }

    companion object {
        /**
         * Shared by the three public factories, so both extras are always written under the keys
         * that onCreate reads.
         */
        private fun buildIntent(
            context: Context,
            category: Category,
            loginContext: LoginContext
        ): Intent {
            return Intent(context, RidEntranceActivity::class.java)
                .putExtra("extra.Category", category)
                .putExtra("extra.LoginContext", loginContext)
        }

        @JvmStatic
        fun createPrideNoIntent(context: Context, loginContext: LoginContext): Intent {
            return buildIntent(context, Category.PrideNo, loginContext)
        }

        @JvmStatic
        fun createRidIntent(context: Context, loginContext: LoginContext): Intent {
            return buildIntent(context, Category.RID, loginContext)
        }

        @JvmStatic
        fun createOrganizationIntent(context: Context, loginContext: LoginContext): Intent {
            return buildIntent(context, Category.Organization, loginContext)
        }
    }
}
