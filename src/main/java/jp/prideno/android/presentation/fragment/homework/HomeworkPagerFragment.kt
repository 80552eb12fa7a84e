/*
 * Shows homework entries as swipeable pages in a view pager, driven by HomeworkPagerViewModel.
 * onAttach injects the factory, registers the view model as a lifecycle observer, takes the host
 * as the HomeworkListView used for navigation, and hands the initial page from the arguments to
 * the view model. onViewCreated then observes the view model: each emission of homeworks with a
 * page submits the list to the adapter and scrolls the pager, while error, close, lesson, summary
 * and course-switch events become dialogs or host navigation. Menu items and the course-change
 * confirmation call back into the view model.
 */
package jp.prideno.android.presentation.fragment.homework

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import jp.prideno.android.PrideNo
import jp.prideno.android.R
import jp.prideno.android.common.mvvm.ErrorKind
import jp.prideno.android.common.mvvm.observe
import jp.prideno.android.common.mvvm.observeAction
import jp.prideno.android.databinding.HomeworkPagerBinding as FragmentHomeworkPagerBinding
import jp.prideno.android.presentation.dialog.homework.ConfirmChangeCourseDialog
import jp.prideno.android.util.DialogUtils

class HomeworkPagerFragment : Fragment(), HomeworkEvent, ConfirmChangeCourseDialog.OnDismissListener {

  companion object {
    private const val INITIAL_PAGE = "initialPage"

    /**
     * The page goes into the arguments as a Serializable, so it survives fragment re-creation;
     * onAttach reads it back with the same key.
     */
    fun newInstance(page: HomeworkPage): HomeworkPagerFragment {
      return HomeworkPagerFragment()
        .apply {
          arguments = bundleOf(INITIAL_PAGE to page)
        }
    }
  }

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * Lazy because viewModelFactory is only set by injection in onAttach; reading it earlier would
   * throw for an uninitialized lateinit.
   */
  private val viewModel by lazy {
    ViewModelProviders.of(this, viewModelFactory).get(HomeworkPagerViewModel::class.java)
  }
  /**
   * Lazy because requireContext only works once the fragment is attached; a lesson click is
   * forwarded to viewModel.selectLesson.
   */
  private val adapter by lazy {
    HomeworkAdapter(requireContext(), viewModel::selectLesson)
  }
  private lateinit var screenTransition: HomeworkListView
  private lateinit var binding: FragmentHomeworkPagerBinding

  private fun scrollToPage(page: HomeworkPage) {
    // Maps the requested page to a pager index: CurrentPage keeps the current position, AllPage
    // picks the last item, and Specific finds the item whose id matches, e.g. ids [4, 7, 9] with
    // Specific 7 gives index 1.
    val index = when (page) {
      is HomeworkPage.CurrentPage -> binding.homeworkDetailViewPager.currentItem
      is HomeworkPage.AllPage -> adapter.itemCount - 1
      is HomeworkPage.Specific -> adapter.currentList.map { it.id }.indexOf(page.homeworkId.value)
    }
    binding.homeworkDetailViewPager.setCurrentItem(index, true)
  }

  private fun showNetworkErrorDialog() {
    DialogUtils.showNetworkError(context, NetworkErrorClickListener)
  }

  /**
   * Dismiss-only listener: the dialog button triggers no further action.
   */
  private object NetworkErrorClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
  }

  private fun showUnknownErrorDialog() {
    DialogUtils.showUnknownError(context, UnknownErrorClickListener)
  }

  private object UnknownErrorClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
  }

  override fun onConfirmChangeCourse(from: ConfirmChangeCourseDialog) {
    viewModel.selectCurrentCourse()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
    // fragment.
    setHasOptionsMenu(true)
    // Injection must come before addObserver(viewModel), because that first access builds the view
    // model from the injected factory.
    requireContext()
      .applicationContext
      .let { it as PrideNo }
      .appComponent
      .injectHomeworkPagerFragment(this)
    lifecycle.addObserver(viewModel)
    // The host must implement HomeworkListView; otherwise this cast throws ClassCastException.
    screenTransition = context as HomeworkListView
    viewModel.setInitialPage(requireArguments().getSerializable(INITIAL_PAGE) as HomeworkPage)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.menu_homework_detail, menu)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentHomeworkPagerBinding.inflate(inflater, container, false)
      .apply {
        // Binding expressions then follow LiveData only while the fragment's view exists.
        lifecycleOwner = viewLifecycleOwner
        viewModel = this@HomeworkPagerFragment.viewModel
        homeworkDetailViewPager.adapter = adapter
      }
    return binding.root
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.homework_detail__action_summary_list -> {
        viewModel.onSummaryListSelected()
        true
      }
      // The Up button closes this screen through the host.
      android.R.id.home -> {
        screenTransition.close(this)
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.error
      .observe(viewLifecycleOwner) { error ->
        when (error) {
          ErrorKind.Network -> showNetworkErrorDialog()
          ErrorKind.Unkonwn -> showUnknownErrorDialog()
        }.let {}
      }
    viewModel.closeEvent
      .observeAction(viewLifecycleOwner) {
        screenTransition.close(this)
      }
    viewModel.getHomeworksLiveData()
      .observe(viewLifecycleOwner) { (homeworks, page) ->
        adapter.submitList(homeworks)
        // The indicator is re-attached after each submitted list, and the pager then scrolls to
        // the page that came with that list.
        binding.pageIndicatorTabLayout.attachToViewPager(binding.homeworkDetailViewPager)
        scrollToPage(page)
      }
    viewModel.getLessonClickEvent()
      .observe(viewLifecycleOwner) { lesson ->
        screenTransition.openLesson(this, lesson)
      }
    viewModel.getSummaryListEvent()
      .observeAction(viewLifecycleOwner) {
        screenTransition.openSummaryList(this)
      }
    viewModel.getCourseSwitchEvent()
      .observeAction(viewLifecycleOwner) {
        ConfirmChangeCourseDialog.show(this)
      }
  }
}
