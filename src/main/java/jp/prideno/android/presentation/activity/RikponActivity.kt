/*
 * Hosts a RikponFragment for the LoginContext in its intent and, unlike the other activities here,
 * extends AppCompatActivity directly rather than the music base class. The next step closes it.
 * The alternate step opens the registration-complete screen and closes this activity, so going
 * back does not return here.
 */
package jp.prideno.android.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.prideno.android.R
import jp.prideno.android.domain.valueobject.LoginContext
import jp.prideno.android.presentation.fragment.RikponFragment

class RikponActivity :
    AppCompatActivity(), RikponFragment.RikponScreenTransition {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rikpon)

        // Replaces the container on every creation, so after recreation a restored fragment is
        // swapped for a new one built from the intent.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container, RikponFragment.newInstance(
                    intent.getSerializableExtra("loginContext") as LoginContext
                )
            )
            .commit()
    }

    override fun onNextStep(from: RikponFragment) {
        finish()
    }

    override fun onAlternateStep(from: RikponFragment) {
        startActivity(CompleteRegisterMemberActivity.createIntent(this))
        finish()
    }

    companion object {
        fun createIntent(context: Context, loginContext: LoginContext): Intent {
            return Intent(context, RikponActivity::class.java).apply {
                putExtra("loginContext", loginContext)
            }
        }
    }
}
