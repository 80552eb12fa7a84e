/*
 * Shows a full-screen, untitled confirmation dialog on a transparent background and reports a
 * "yes" tap back to the fragment that opened it. show() adds the dialog to that fragment's
 * childFragmentManager, so in onAttach the opener becomes parentFragment and is cast to
 * OnDismissListener. onCreateDialog then wires the yes button to YesClickListener, which notifies
 * that listener and closes the dialog.
 */
package jp.prideno.android.presentation.dialog.homework

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import jp.prideno.android.R

class ConfirmChangeCourseDialog : AppCompatDialogFragment() {

    private var dismissListener: OnDismissListener? = null

    interface OnDismissListener {
        fun onConfirmChangeCourse(dialog: ConfirmChangeCourseDialog)
    }

    /**
     * The listener is read from the fragment on each click rather than copied, so it uses whatever
     * onAttach last stored.
     */
    private class YesClickListener(private val dialog: Dialog, private val courseDialog: ConfirmChangeCourseDialog) : View.OnClickListener {

        override fun onClick(view: View) {
            // The listener is notified before the dialog is dismissed; closing it any other way,
            // such as back or an outside tap, sends no callback.
            courseDialog.dismissListener?.onConfirmChangeCourse(courseDialog)
            dialog.dismiss()
        }
    }

    companion object {

        private fun create(): ConfirmChangeCourseDialog {
            return ConfirmChangeCourseDialog()
        }

        fun show(targetFragment: Fragment) {
            val dialog = create()
            dialog.show(targetFragment.childFragmentManager, "ConfirmChangeCourseDialog")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if there is no parent fragment or it does not implement
        // OnDismissListener, so the dialog must be opened through show() from such a fragment.
        dismissListener = parentFragment as OnDismissListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        // Window features must be requested before setContentView below, or the platform throws.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_confirm_change_course)
        // Safe call: if the layout has no yes_button, the dialog shows but nothing reports a
        // confirmation.
        dialog.findViewById<View>(R.id.yes_button)?.setOnClickListener(YesClickListener(dialog, this))
        return dialog
    }
}
