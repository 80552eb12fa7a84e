/*
 * Entry screen for the login and sign-up flows, with the main button labelled for one mode. The
 * two factories differ only in the string resource id stored in the arguments. onAttach injects
 * the presenter, attaches this fragment, requires the host to implement ScreenTransition and reads
 * that id. onCreateView inflates the view binding, forwards each click to the presenter and tracks
 * the screen. The presenter answers through the navigate methods, which pass straight to the host.
 */
package jp.prideno.android.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import jp.prideno.android.PrideNo
import jp.prideno.android.R
import jp.prideno.android.databinding.FragmentRidEntranceBinding
import jp.prideno.android.presenter.RidEntrancePresenter
import kotlin.properties.Delegates

class RidEntranceFragment : Fragment() {

    @Inject
    lateinit var presenter: RidEntrancePresenter
    private lateinit var screenTransition: ScreenTransition
    /**
     * Delegates.notNull throws if read before onAttach assigns it; onCreateView always runs after
     * onAttach.
     */
    private var buttonTextId: Int by Delegates.notNull()

    companion object {
        fun newLoginInstance(): RidEntranceFragment {
            return newInstance(R.string.login__login)
        }

        fun newRegisterInstance(): RidEntranceFragment {
            return newInstance(R.string.login__register)
        }

        private fun newInstance(buttonTextId: Int): RidEntranceFragment {
            val fragment = RidEntranceFragment()

            val args = Bundle()
            args.putInt(EXTRA_BUTTON_TEXT_ID, buttonTextId)
            fragment.arguments = args

            return fragment
        }
        
        // Used both to write and to read the id, so the factory and onAttach stay in step.
        private const val EXTRA_BUTTON_TEXT_ID = "extra.ButtonTextId"
    }

    interface ScreenTransition {
        fun navigateToRegister(fragment: RidEntranceFragment)
        fun navigateToLogin(fragment: RidEntranceFragment)
        fun navigateBack(fragment: RidEntranceFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (requireContext().applicationContext as PrideNo).appComponent.injectRidEntranceFragment(this)
        presenter.attachFragment(this)

        if (context is ScreenTransition) {
            screenTransition = context
        } else {
            throw ClassCastException("activity or fragment must implement ScreenTransition")
        }

        // requireNotNull throws when the fragment was built without a factory. A missing key
        // yields 0, which getString cannot resolve.
        buttonTextId = requireNotNull(arguments).getInt(EXTRA_BUTTON_TEXT_ID)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentRidEntranceBinding.inflate(inflater, container, false)

        binding.run {
            loginButton.setOnClickListener {
                presenter.onLoginClick()
            }
            signUpButton.setOnClickListener {
                presenter.onSignUpClick()
            }
            // Only the label depends on the mode: loginButton calls onLoginClick in both.
            loginButton.text = getString(buttonTextId)
            closeButton.setOnClickListener {
                presenter.onCloseClick()
            }
        }

        // Runs each time the view is created, so returning from the back stack tracks the screen
        // again.
        presenter.trackScreen()

        return binding.root
    }

    fun navigateToRegister() {
        screenTransition.navigateToRegister(this)
    }

    fun navigateToLogin() {
        screenTransition.navigateToLogin(this)
    }

    fun navigateBack() {
        screenTransition.navigateBack(this)
    }

    override fun onPause() {
        // The presenter's onStop and onStart follow the fragment's pause and resume, not its stop
        // and start.
        presenter.onStop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }
}
