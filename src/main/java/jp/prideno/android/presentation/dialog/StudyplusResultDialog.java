/*
 * Full-screen dialog that shows the elapsed study time, read from the ELAPSED_TIME_MILLISECONDS
 * argument, in a StudyplusResultView. onAttach reads the argument and resolves a ResultListener,
 * with the target fragment taking priority over the host context. Both the next button and a
 * released back key end the dialog through finishResult, which notifies the listener and then
 * calls onDismiss.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.R;
import jp.prideno.android.presentation.view.StudyplusResultView;

public class StudyplusResultDialog extends DialogFragment {

    /** 学習の経過時間 */
    private long elapsedTime;

    /** イベントを通知するリスナー */
    private ResultListener listener;

    /**
     * This shared exit path for the button and the back key keeps the order of listener first,
     * then onDismiss, the same for both.
     */
    private void finishResult() {
        listener.onResultDismissed(StudyplusResultDialog.this);
        onDismiss(getDialog());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, elapsedTime keeps its default of 0, and getLong also returns 0
            // when the key is missing.
            elapsedTime = arguments.getLong("ELAPSED_TIME_MILLISECONDS");
        }

        Fragment targetFragment = getTargetFragment();
        // instanceof is false for null, so a missing target fragment falls through to the context
        // check; if neither matches, ClassCastException is thrown.
        if (targetFragment instanceof ResultListener) {
            listener = (ResultListener) targetFragment;
        } else if (context instanceof ResultListener){
            listener = (ResultListener) context;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_studyplus_result);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        final StudyplusResultView resultView = (StudyplusResultView) dialog.findViewById(R.id.studyplus_result_view);
        Button nextButton = (Button) dialog.findViewById(R.id.next_button);

        // elapsedTime is already set because onAttach runs before onCreateDialog.
        resultView.setLeaningTime(elapsedTime);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishResult();
            }
        });

        // ユーザの戻るボタンを扱う
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

                // Only key-up events are handled, so one back press calls finishResult once rather
                // than on both down and up; returning true for back consumes it so the default
                // cancel does not also run, while other keys return false.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finishResult();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    public interface ResultListener {
        void onResultDismissed(StudyplusResultDialog dialog);
    }
}
