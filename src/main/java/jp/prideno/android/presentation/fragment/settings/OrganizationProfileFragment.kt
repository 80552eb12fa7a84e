/*
 * Displays an organization profile as three text values and acts as the passive view of an
 * injected presenter. The presenter is attached in onAttach and detached in onDetach, and onResume
 * calls it again each time the screen returns to the foreground. The presenter in turn calls the
 * public show and hide methods. The host must implement ScreenTransition, which handles both the
 * up button and the confirm button of the dialog opened by showLogoutDialog.
 */
package jp.prideno.android.presentation.fragment.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import jp.prideno.android.PrideNo
import jp.prideno.android.databinding.FragmentOrganizationProfileBinding
import jp.prideno.android.settings.OrganizationProfilePresenter
import jp.prideno.android.util.DialogUtils

/**
 * 名前、eコード、有効期限を表示するフラグメント
 */
class OrganizationProfileFragment : Fragment() {

    interface ScreenTransition {
        fun navigateBack(fragment: OrganizationProfileFragment)
    }

    companion object {
        fun newInstance(): OrganizationProfileFragment {
            return OrganizationProfileFragment()
        }
    }

    @Inject lateinit var presenter: OrganizationProfilePresenter

    private lateinit var screenTransition: ScreenTransition

    /**
     * This is set in onCreateView. Any show or hide method called before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentOrganizationProfileBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as PrideNo)
            .appComponent
            .injectOrganizationProfileFragment(this)

        presenter.attach(this)

        // The host context must implement ScreenTransition, or attaching fails with
        // ClassCastException.
        if (context !is ScreenTransition) {
            throw ClassCastException("activity or fragment must implement ScreenTransition")
        }

        screenTransition = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOrganizationProfileBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home/up button goes back through the host and returns true to consume
            // the event. Other items fall through to the default handling.
            android.R.id.home -> {
                screenTransition.navigateBack(this)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun hideProgress() {
        binding.rootLayout.visibility = View.GONE
    }

    /**
     * eCode and expiredAt may be null, and a TextView shows null text as empty.
     */
    fun showProfile(name: String, eCode: String?, expiredAt: String?) {
        binding.statusView.text = name
        binding.nameView.text = eCode
        binding.descriptionView.text = expiredAt
    }

    fun showErrorDialog() {
        // This passes null where showLogoutDialog passes its navigate-back listener.
        DialogUtils.showNetworkError(context, null)
    }

    fun showProgress() {
        binding.rootLayout.visibility = View.VISIBLE
    }

    fun showLogoutDialog() {
        // When this dialog is confirmed, the host navigates back from this fragment.
        DialogUtils.showUnknownError(
            context,
            DialogInterface.OnClickListener { _, _ ->
                screenTransition.navigateBack(this@OrganizationProfileFragment)
            }
        )
    }


}
