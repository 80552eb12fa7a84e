/*
 * Shows the homework summary list. onAttach injects dependencies from the application component,
 * registers the view model as a lifecycle observer and takes the host context as its
 * ScreenTransition. onCreateView connects the binding to the view model and the adapter.
 * onViewCreated observes errors, back requests, items and clicks, and turns them into dialogs,
 * list updates or ScreenTransition calls. Injection has to happen before viewModel is first read,
 * because its lazy initializer needs viewModelFactory.
 */
package jp.prideno.android.presentation.fragment.homework.summaryList

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import jp.prideno.android.PrideNo
import jp.prideno.android.common.mvvm.ErrorKind
import jp.prideno.android.common.mvvm.observeEvent
import jp.prideno.android.common.mvvm.observeValue
import jp.prideno.android.databinding.FragmentHomeworkSummaryListBinding
import jp.prideno.android.util.DialogUtils

class HomeworkSummaryListFragment : Fragment(), HomeworkSummaryView {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        fun createFragment(): HomeworkSummaryListFragment = HomeworkSummaryListFragment()
    }

    /**
     * Set in onAttach. The host must implement ScreenTransition, or the cast throws
     * ClassCastException.
     */
    private lateinit var screenTransition: ScreenTransition

    /**
     * The first access creates or reuses the view model for this fragment. Reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HomeworkSummaryListViewModel::class.java)
    }

    /**
     * Created on first use in onCreateView and kept for the fragment's lifetime, so a recreated
     * view reattaches the same adapter. Row clicks go straight to the view model.
     */
    private val adapter: HomeworkSummaryAdapter by lazy {
        HomeworkSummaryAdapter(requireContext(), viewModel::onClickItem)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this flag, neither onCreateOptionsMenu nor onOptionsItemSelected would be called
        // for this fragment.
        setHasOptionsMenu(true)

        val app = requireContext().applicationContext as PrideNo
        app.appComponent.injectHomeworkSummaryListFragment(this)
        // Must follow injection because it reads viewModel. The fragment's own lifecycle is
        // observed, so the view model's ON_CREATE handler loads the list once when the fragment is
        // created.
        this.lifecycle.addObserver(viewModel)

        screenTransition = context as ScreenTransition
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Activityが持つオプションメニューを外す
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentHomeworkSummaryListBinding.inflate(inflater, container, false).apply {

            // Fragmentのライフサイクルに合わせてLiveDataへの監視を紐づける
            this.lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@HomeworkSummaryListFragment.viewModel
            this.recyclerView.adapter = adapter
        }.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // The toolbar up button leaves through the host and consumes the event.
            android.R.id.home -> {
                screenTransition.navigateBack(this)
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both error dialogs navigate back when their button is pressed, so an error always ends
        // on the previous screen.
        viewModel.error.observeValue(viewLifecycleOwner) { kind ->
            when (kind) {
                ErrorKind.Network -> showNetworkErrorDialog()
                ErrorKind.Unkonwn -> showUnknownErrorDialog()
            }
        }

        viewModel.navigateBack.observeEvent(viewLifecycleOwner) {
            screenTransition.navigateBack(this)
        }

        // submitList diffs the new rows against the current ones and animates only the changes.
        viewModel.items.observeValue(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.clickEvent.observeValue(viewLifecycleOwner) {
            // Each clicked id is passed to the host, which opens that homework.
            screenTransition.openHomework(this, it)
        }
    }

    private fun showNetworkErrorDialog() {
        DialogUtils.showNetworkError(context) { _, _ ->
            screenTransition.navigateBack(this)
        }
    }

    private fun showUnknownErrorDialog() {
        DialogUtils.showUnknownError(context) { _, _ ->
            screenTransition.navigateBack(this)
        }
    }
}
