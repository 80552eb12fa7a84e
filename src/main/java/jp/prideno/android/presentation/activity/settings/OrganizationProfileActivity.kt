/*
 * Shows the organization profile screen: a toolbar with Up navigation above an
 * OrganizationProfileFragment placed in the container view. The activity takes no launch extras,
 * and createIntent only names the class. It closes when the fragment calls navigateBack or when
 * the user presses Up, and it sets no result in either case.
 */
package jp.prideno.android.presentation.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import jp.prideno.android.R
import jp.prideno.android.presentation.fragment.settings.OrganizationProfileFragment

class OrganizationProfileActivity : AppCompatActivity(),
    OrganizationProfileFragment.ScreenTransition {

    // region TransitionCallee
    override fun navigateBack(from: OrganizationProfileFragment) = finish()
    // endregion

    // region LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_organization_profile)
        // The layout must contain a Toolbar with the id toolbar; if the lookup finds nothing, the
        // setTitle call below fails with a NullPointerException.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.organization_profile__title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Skipped on recreation because the FragmentManager restores the fragment it already
        // holds.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val fragment = OrganizationProfileFragment.newInstance()
                replace(R.id.container, fragment)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
    // endregion

    companion object {
        /**
         * JvmStatic lets Java code call createIntent on the class directly instead of through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, OrganizationProfileActivity::class.java)
        }
    }
}
