/*
 * Shows the login flow inside a WebView and serves as the view for RidLoginPresenter, whose calls
 * come back to the public methods here to load pages, step back, show dialogs or move on. onAttach
 * injects dependencies, attaches the presenter with the LoginContext read from the arguments, and
 * keeps the host as RidScreenTransition. onCreateView wires the WebView's key, progress and
 * completion listeners, and onViewCreated then starts the flow with proceedLogin. Bus registration
 * follows onResume and onPause, so events arrive only while the fragment is resumed.
 */
package jp.prideno.android.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import jp.prideno.android.PrideNo
import jp.prideno.android.databinding.FragmentRidLoginBinding
import jp.prideno.android.domain.valueobject.LoginContext
import jp.prideno.android.domain.exception.ApiError
import jp.prideno.android.network.ServerAddress
import jp.prideno.android.presentation.view.RidOIDCFlowWebView
import jp.prideno.android.presenter.RidLoginPresenter
import jp.prideno.android.util.DialogUtils

class RidLoginFragment : Fragment() {
    @Inject
    lateinit var presenter: RidLoginPresenter

    /**
     * This is the host context cast in onAttach, so a host that does not implement
     * RidScreenTransition fails there with ClassCastException.
     */
    private lateinit var screenTransition: RidScreenTransition
    /**
     * It is assigned only at the end of onCreateView, so methods that touch webView must not run
     * before the view is created.
     */
    private lateinit var binding: FragmentRidLoginBinding

    fun navigateToNext() {
        screenTransition.onNextStep(this)
    }

    fun goBack() {
        binding.webView.goBack()
    }

    fun loadLoginPage() {
        binding.webView.loadUrl(ServerAddress.of("https://account-api.example/account-api/v1/oidc/rkpn/android/login?applicationType=1"))
    }

    /**
     * It loads the takeover page like loadLoginPage does, but sends the given map as extra HTTP
     * request headers.
     */
    fun loadTakeoverPage(headers: Map<String, String>) {
        binding.webView.loadUrl(
                ServerAddress.of("https://account-api.example/account-api/v1/oidc/rkpn/" +
                        "android/takeover/login?applicationType=1"),
                headers
        )
    }

    fun navigateToAlternate() {
        screenTransition.onAlternateStep(this)
    }

    /**
     * Pressing the dialog's button moves on through onNextStep, the same step navigateToNext
     * takes.
     */
    fun showErrorDialog() {
        DialogUtils.showNetworkError(context, DialogInterface.OnClickListener { _, _ ->
            screenTransition.onNextStep(this)
        })
    }

    /**
     * It shows the unknown-error dialog, and as in showErrorDialog its button leads to onNextStep.
     */
    fun showConfirmDialog() {
        DialogUtils.showUnknownError(context, DialogInterface.OnClickListener { _, _ ->
            screenTransition.onNextStep(this)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // inject dependencies
        ((requireContext().applicationContext) as PrideNo).appComponent.injectRidLoginFragment(this)

        // requireNotNull throws IllegalArgumentException when the fragment has no arguments, which
        // happens if it was not built by newInstance, and the cast fails if the stored value is
        // not a LoginContext.
        val loginContext =
                requireNotNull(arguments).getSerializable(RidLoginFactory.ARGUMENT_LOGIN_CONTEXT) as LoginContext
        // The presenter is attached here, before any view exists, because onViewCreated later
        // relies on it.
        presenter.attach(this, loginContext)

        screenTransition = context as RidScreenTransition
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentRidLoginBinding.inflate(inflater, container, false)

        binding.webView.setOnKeyListener(BackKeyListener(binding, this))
        binding.webView.setOnPageStarted(ShowProgressCallback(binding))
        binding.webView.setOnPageFinished(HideProgressCallback(binding))
        // A successful flow hands the user token, refresh token and JWT to the presenter to save,
        // while a failure shows a registration error dialog built from the ApiError.
        binding.webView.setOnCompleteRkpnListener(
                object : RidOIDCFlowWebView.OnCompleteListener {
                    override fun onSuccess(userToken: String, refreshToken: String, jwt: String) {
                        presenter.saveTokens(userToken, refreshToken, jwt)
                    }

                    override fun onFailure(exception: ApiError) {
                        DialogUtils.showRegistrationError(context, exception)
                    }
                })

        this.binding = binding

        return binding.root
    }

    /**
     * The WebView is stopped and destroyed before detach completes, so this fragment's WebView
     * cannot be used afterwards.
     */
    override fun onDetach() {
        binding.webView.stopLoading()
        binding.webView.destroy()
        super.onDetach()
    }

    override fun onPause() {
        presenter.unregisterFromBus()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.registerToBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flow starts only once the view and its WebView exist, since page loads go into
        // binding.webView.
        presenter.proceedLogin()
    }

    /**
     * The host activity, which is the context passed to onAttach, must implement this.
     */
    interface RidScreenTransition {
        fun onNextStep(fragment: RidLoginFragment)
        fun onAlternateStep(fragment: RidLoginFragment)
    }

    /**
     * Use newInstance to create the fragment, because onAttach requires the LoginContext argument
     * it stores under ARGUMENT_LOGIN_CONTEXT.
     */
    companion object RidLoginFactory {
        private const val ARGUMENT_LOGIN_CONTEXT = "loginContext"

        fun newInstance(loginContext: LoginContext): RidLoginFragment {
            val fragment = RidLoginFragment()

            val args = Bundle()
            args.putSerializable(ARGUMENT_LOGIN_CONTEXT, loginContext)
            fragment.arguments = args

            return fragment
        }
    }
}
