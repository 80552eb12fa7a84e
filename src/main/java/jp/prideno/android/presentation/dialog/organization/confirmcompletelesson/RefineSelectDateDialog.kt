/*
 * Wraps the platform DatePickerDialog in a dialog fragment that picks a start or end date and
 * reports it back. show() stores the isStart flag and the initial year, month and day in the
 * arguments and sets the caller as target fragment. The lazy properties read them back when
 * onCreateDialog builds the picker. onAttach takes as listener the first of target fragment,
 * parent fragment and activity that implements DateSelectorDialogListener. onDateSet forwards the
 * chosen date tagged with isStart, and onDismiss tells the listener whenever the dialog closes.
 */
package jp.prideno.android.presentation.dialog.organization.confirmcompletelesson

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import jp.prideno.android.R

class RefineSelectDateDialog : AppCompatDialogFragment(), OnDateSetListener {

    private var listener: DateSelectorDialogListener? = null

    interface DateSelectorDialogListener {
        fun onDismiss()
        fun onDateSelected(isStart: Boolean, year: Int, month: Int, dayOfMonth: Int)
    }

    /**
     * Read on first use; requireNotNull throws if the dialog was created without arguments, and a
     * missing key yields false or 0.
     */
    private val isStart by lazy { requireNotNull(arguments).getBoolean("isStart") }
    private val year by lazy { requireNotNull(arguments).getInt("year") }
    /**
     * DatePickerDialog months are zero-based and pass through unchanged both ways, so March goes
     * in and comes back as 2.
     */
    private val month by lazy { requireNotNull(arguments).getInt("month") }
    private val dayOfMonth by lazy { requireNotNull(arguments).getInt("dayOfMonth") }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The list order sets the priority and filterIsInstance drops nulls; if none match, the
        // listener stays null and every callback is skipped.
        listener = listOf<Any?>(targetFragment, parentFragment, activity).filterIsInstance(DateSelectorDialogListener::class.java).firstOrNull()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DatePickerDialog(requireContext(), R.style.DatePickerDialogTheme, this,
                year, month, dayOfMonth)
    }

    override fun onDateSet(view: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDayOfMonth: Int) {
        listener?.onDateSelected(isStart, selectedYear, selectedMonth, selectedDayOfMonth)
    }

    /**
     * This also runs after a date is confirmed, so a listener can get onDateSelected followed by
     * onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    companion object {

        private fun newInstance(
                targetFragment: Fragment,
                isStart: Boolean,
                year: Int,
                month: Int,
                dayOfMonth: Int
        ): RefineSelectDateDialog {
            val dialog = RefineSelectDateDialog()
            // The target fragment is what onAttach checks first for the listener.
            dialog.setTargetFragment(targetFragment, 0)
            val args = Bundle()
            args.putBoolean("isStart", isStart)
            args.putInt("year", year)
            args.putInt("month", month)
            args.putInt("dayOfMonth", dayOfMonth)
            dialog.arguments = args
            return dialog
        }

        fun show(
                targetFragment: Fragment,
                isStart: Boolean,
                year: Int,
                month: Int,
                dayOfMonth: Int
        ) {
            val dialog = newInstance(targetFragment, isStart, year, month, dayOfMonth)
            // The dialog goes into the target's own fragment manager, not its child manager, so
            // the target is reached through targetFragment; requireFragmentManager throws if the
            // target is not attached.
            dialog.show(targetFragment.requireFragmentManager(), "refineSelectDateDialog")
        }

    }
}
