/*
 * Shows the filter conditions for completed lessons (course, end date, lesson selection, start
 * date) and a result summary, and leaves the logic to an injected presenter. Row taps and
 * date-dialog picks are forwarded to the presenter, which calls back into the public view methods
 * to update labels, the overlay and dialogs. The order of calls matters: onAttach injects and
 * attaches the presenter, onCreateView stores the binding, onViewCreated starts the first load,
 * and onDetach disposes the presenter.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.prideno.android.PrideNo
import jp.prideno.android.R
import jp.prideno.android.databinding.ConfirmCompleteLessonBinding
import jp.prideno.android.presentation.dialog.organization.confirmcompletelesson.RefineSelectDateDialog
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel.ConfirmCompleteLessonPresenter
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel.ConfirmCompleteLessonViewModel
import jp.prideno.android.util.DialogUtils

class ConfirmCompleteLessonFragment : Fragment(), RefineSelectDateDialog.DateSelectorDialogListener {

    // ******************************************************* //
    // Internal classes -----------------------------------
    // ******************************************************* //

    interface ScreenTransition {
        /**
         * The context given to onAttach must implement this interface; it is handed to the
         * presenter in attach rather than called here.
         */
        fun onCourseSelected(from: ConfirmCompleteLessonFragment, course: Int)
        fun onLessonsSelected(from: ConfirmCompleteLessonFragment, lessons: ArrayList<Int>)
    }

    // ******************************************************* //
    // Companion object -----------------------------------
    // ******************************************************* //

    companion object Factory {
        fun create(): ConfirmCompleteLessonFragment {
            return ConfirmCompleteLessonFragment()
        }
    }

    // ******************************************************* //
    // Private properties -----------------------------------
    // ******************************************************* //

    private lateinit var screenTransition: ScreenTransition
    private lateinit var binding: ConfirmCompleteLessonBinding
    /**
     * Locale.US keeps the digits of the "yyyy/MM/dd" pattern ASCII whatever the device locale is;
     * both date labels share this formatter.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)

    // ******************************************************* //
    // Public properties -----------------------------------
    // ******************************************************* //

    lateinit var presenter: ConfirmCompleteLessonPresenter

    // ******************************************************* //
    // View inflation -----------------------------------
    // ******************************************************* //

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // This local binding shadows the property, which is only assigned on return, so no view
        // method may run before onCreateView finishes.
        val binding = DataBindingUtil.inflate<ConfirmCompleteLessonBinding>(
            inflater,
            R.layout.fragment_confirm_complete_lesson,
            container,
            false
        )

        // The refine button's listener is set inside this block too, so no listeners at all are
        // wired when conditionsView is null.
        binding.conditionsView?.let {
            // Rows map in order to course selection, end date, lesson selection and start date;
            // the second and fourth labels are filled by showEndDate and showStartDate.
            it.firstRow.setOnClickListener { _ ->
                presenter.openNextScreen()
            }
            it.secondRow.setOnClickListener { _ ->
                presenter.showEndDate()
            }
            it.thirdRow.setOnClickListener { _ ->
                presenter.openLessonSelection()
            }
            it.fourthRow.setOnClickListener { _ ->
                presenter.showStartDate()
            }
            binding.refineDisplayButton.setOnClickListener {
                presenter.reload()
            }
        }
        return binding.root.apply {
            this@ConfirmCompleteLessonFragment.binding = binding
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is already injected and attached in onAttach, so it can reset the range
        // and load as soon as the view exists.
        presenter.resetDateRangeAndLoad()
    }

    // ******************************************************* //
    // Event callbacks -----------------------------------
    // ******************************************************* //

    override fun onDateSelected(isStart: Boolean, year: Int, month: Int, dayOfMonth: Int) {
        // getInstance keeps the current time of day and time zone, and only the date fields are
        // replaced; month is zero-based as Calendar uses it, matching the value
        // showRefineDateDialog reads with Calendar.MONTH.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DATE, dayOfMonth)
        }
        // isStart is the flag that was passed to the dialog, so the pick goes back to the boundary
        // that opened it.
        if (isStart) {
            presenter.setStartDate(calendar)
        } else {
            presenter.setEndDate(calendar)
        }
    }

    override fun onDismiss() {
        // Nothing to do when the dialog is dismissed
    }

    // ******************************************************* //
    // View methods -----------------------------------
    // ******************************************************* //

    fun showUnknownError() {
        // The empty handler means the dialog only closes and nothing is retried.
        DialogUtils.showUnknownError(context) { _, _ -> }
    }

    fun showErrorDialog() {
        // Tapping retry repeats the same load through presenter.reload.
        DialogUtils.showRetryError(context) { _, _ ->
            presenter.reload()
        }
    }

    fun showOverlay() {
        binding.container?.visibility = View.VISIBLE
    }

    fun hideOverlay() {
        // GONE also removes the overlay from layout, unlike INVISIBLE.
        binding.container?.visibility = View.GONE
    }

    /**
     * The presenter is updated before the label, and a course of 0 is shown as unspecified; any
     * other number is formatted into the course text, and the text colour is set in both cases.
     */
    fun showSelectedCourse(course: Int) {
        presenter.setSelectedLessonCount(course)
        binding.conditionsView?.firstLabel?.apply {
            text = if (course == 0) {
                requireContext().getString(R.string.confirm_complete_lesson__unspecified)
            } else {
                requireContext().getString(R.string.confirm_complete_lesson__select_course_text, course)
            }
            setTextColor(ContextCompat.getColor(requireContext(), R.color.txt_main))
        }
    }

    /**
     * An empty list shows unspecified; otherwise the ids are joined with commas, so [3, 5, 8]
     * becomes "3,5,8".
     */
    fun showSelectedLessons(selectedSequenceIds: ArrayList<Int>) {
        presenter.setSelectedPositions(selectedSequenceIds)
        binding.conditionsView.thirdLabel.apply {
            text = if (selectedSequenceIds.isEmpty()) {
                requireContext().getString(R.string.confirm_complete_lesson__unspecified)
            } else {
                requireContext().getString(R.string.confirm_complete_lesson__confirm_lessons_text, selectedSequenceIds.joinToString(","))
            }
            setTextColor(ContextCompat.getColor(requireContext(), R.color.txt_main))
        }
    }

    fun showEndDate(endCalendar: Calendar) {
        binding.conditionsView?.secondLabel?.text = dateFormat.format(endCalendar.time)
    }

    fun setRefineButtonEnabled(enabled: Boolean) {
        binding.refineDisplayButton.isEnabled = enabled
    }

    fun showStartDate(startCalendar: Calendar) {
        binding.conditionsView?.fourthLabel?.text = dateFormat.format(startCalendar.time)
    }

    /**
     * Each formatter takes the context so the view model can resolve string resources.
     */
    fun showSummary(viewModel: ConfirmCompleteLessonViewModel) {
        binding.resultView?.apply {
            labelText?.text = viewModel.numOfStudiedLessonsText
            detailText?.text = viewModel.formatTotalNumOfSelectedLessons(requireContext())
            footerText?.text = viewModel.formatTotalElapsedTime(requireContext())
            subtitleText?.text = viewModel.formatDailyLessonTime(requireContext())
            valueText?.text = viewModel.formatListeningPlusTime(requireContext())
            titleText?.text = viewModel.formatAutoListeningTime(requireContext())
        }
    }

    /**
     * now is epoch milliseconds, split into year, zero-based month and day to preset the dialog;
     * passing this fragment lets its result reach onDateSelected.
     */
    fun showRefineDateDialog(isStart: Boolean, now: Long) {
        val calendar = Calendar.getInstance().apply {
            time = Date(now)
        }
        RefineSelectDateDialog.show(
            this,
            isStart,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        )
    }

    // ******************************************************* //
    // Lifecycle callbacks -----------------------------------
    // ******************************************************* //

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as PrideNo)
            .appComponent.injectConfirmCompleteLessonFragment(this)
        // Injection runs before this check, so a host without ScreenTransition fails here with
        // ClassCastException and attach is never called.
        if (context !is ScreenTransition) {
            throw ClassCastException("activity or fragment must implement ScreenTransition")
        }
        this.screenTransition = context
        presenter.attach(this, screenTransition)
    }

    override fun onResume() {
        // The presenter's start and stop are tied to resume and pause, so it is active only while
        // the fragment is in the foreground.
        presenter.onStart()
        super.onResume()
    }

    override fun onPause() {
        presenter.onStop()
        super.onPause()
    }

    override fun onDetach() {
        // The counterpart of attach in onAttach, which runs again if the fragment is attached
        // anew.
        presenter.dispose()
        super.onDetach()
    }

}
