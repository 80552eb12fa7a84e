/*
 * Shows the premium membership introduction as a passive view driven by
 * PremiumIntroductionPresenter. onAttach injects the presenter, hands it this fragment and
 * requires the host to implement ScreenTransition. onCreateView binds the views and toolbar,
 * routes clicks to the presenter, then calls attachView. The presenter calls back into the public
 * methods to toggle the progress overlay, load the appeal image, navigate or show error dialogs.
 * Presenter registration follows onResume and onPause, and dispose runs at onDetach.
 */
package jp.prideno.android.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import javax.inject.Inject
import jp.prideno.android.PrideNo
import jp.prideno.android.R
import jp.prideno.android.presenter.PremiumIntroductionPresenter
import jp.prideno.android.util.DialogUtils
import jp.prideno.android.image.PicassoProvider

class PremiumIntroductionFragment : Fragment() {

    interface ScreenTransition {

        fun navigateToPurchase(fragment: PremiumIntroductionFragment)

        fun navigateBack(fragment: PremiumIntroductionFragment)

        fun navigateToServiceEnd(fragment: PremiumIntroductionFragment)
    }

    @Inject
    lateinit var presenter: PremiumIntroductionPresenter

    private lateinit var screenTransition: ScreenTransition

    /**
     * Both view fields are lateinit, so any presenter call to showProgress, hideProgress or
     * loadAppealImage before onCreateView throws.
     */
    private lateinit var progressBarContainer: View

    private lateinit var premiumAppealImageView: ImageView

    companion object {
        @JvmStatic
        fun newInstance() = PremiumIntroductionFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireContext().applicationContext as PrideNo).appComponent.injectPremiumIntroductionFragment(this)
        presenter.setFragment(this)

        // Only the attaching context, the host activity, is checked; an activity without
        // ScreenTransition fails here.
        if (context is ScreenTransition) {
            this.screenTransition = context
        } else {
            throw ClassCastException("activity or fragment must implement ScreenTransition")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_premium_introduction, container, false)

        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        progressBarContainer = rootView.findViewById(R.id.progressbar_container)

        premiumAppealImageView = rootView.findViewById(R.id.premium_appeal_image_view)

        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(toolbar)
        activity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.premium_intorduction__title)
            // Inside apply this resolves to the fragment, since ActionBar has no such method; it
            // lets the up arrow reach onOptionsItemSelected.
            setHasOptionsMenu(true)
        }

        rootView.findViewById<View>(R.id.service_end_details_text_view).setOnClickListener {
            presenter.onServiceEndDetailsClick()
        }
        rootView.findViewById<View>(R.id.register_premium_button).setOnClickListener {
            // The register button calls onLoadFinished; onOptionsItemSelected and the presenter
            // decide what follows, such as openPremiumRegistration.
            presenter.onLoadFinished()
        }

        // The overlay starts hidden, and attachView comes after every view field is set so
        // presenter callbacks can use them.
        hideProgress()
        presenter.attachView()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        presenter.register()
    }

    override fun onPause() {
        // Unregistering before super.onPause mirrors registering after super.onResume.
        presenter.unregister()
        super.onPause()
    }

    override fun onDetach() {
        // Counterpart of setFragment in onAttach; the presenter is released once the fragment
        // leaves its host.
        presenter.dispose()
        super.onDetach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                screenTransition.navigateBack(this)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    fun showProgress() {
        progressBarContainer.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBarContainer.visibility = View.GONE
    }

    fun loadAppealImage(url: String) {
        // The activity is null once detached. In that case, or if the application is not
        // PrideNo, no image is loaded.
        val application = activity?.application
        (application as? PrideNo)?.let {
            // Picasso loads the image asynchronously into the view.
            PicassoProvider.getInstance(it).load(url).into(premiumAppealImageView)
        }
    }

    fun openPremiumRegistration() {
        screenTransition.navigateToPurchase(this)
    }

    fun openServiceEndDetails() {
        screenTransition.navigateToServiceEnd(this)
    }

    fun showAlreadyPremiumError() {
        DialogUtils.showMessage(context, null, getString(R.string.error_already_premium))
    }

    fun showErrorMessage() {
        DialogUtils.showUnknownError(context, null)
    }

    fun showNetworkError() {
        DialogUtils.showNetworkError(context, null)
    }
}
