/*
 * Shows the current and best streak of study days from a StudyContinuous value passed in the
 * fragment arguments, with an injected StudyContinuousDaysPresenter filling the two text views.
 * newInstance stores the value under CONTINUOUS_STUDY; onAttach injects the presenter once, picks
 * a ContinuousDaysListener and reads the value back. onCreateDialog builds the dialog from
 * DialogTheme, binds the text views and then hands the value to the presenter. The close button
 * calls the presenter's onStart, notifies the listener and then calls onDismiss.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.StudyContinuous;
import jp.prideno.android.presenter.StudyContinuousDaysPresenter;

/**
 * 連続学習日数を表示するダイアログ
 */
public class StudyContinuousDaysDialog extends DialogFragment {

    /**
     * ダイアログ表示を制御するクラス
     */
    @Inject
    StudyContinuousDaysPresenter presenter;

    /** 連続学習の情報 */
    private StudyContinuous continuous;

    /** イベントを通知するリスナー */
    private ContinuousDaysListener listener;

    /** 継続した学習日数の表示テキスト */
    private TextView continuousDaysText;

    /** 連続学習の最大日数を表示するテキスト */
    private TextView bestContinuousDaysText;

    // **********************************************************************
    // static methods
    // **********************************************************************

    public static StudyContinuousDaysDialog newInstance(Fragment targetFragment, StudyContinuous continuous) {
        // The value goes into the arguments Bundle, which needs StudyContinuous to be Parcelable,
        // so it can be read back in onAttach.
        StudyContinuousDaysDialog fragment = new StudyContinuousDaysDialog();
        fragment.setTargetFragment(targetFragment, 0);

        Bundle bundle = new Bundle();
        bundle.putParcelable("CONTINUOUS_STUDY", continuous);
        fragment.setArguments(bundle);
        return fragment;
    }

    // **********************************************************************
    // View層からの委譲処理
    // **********************************************************************

    public void setContinuousDays(long continuousDays) {
        // Setter for the presenter's side; the count is shown as decimal text, so 12 becomes "12".
        continuousDaysText.setText(String.valueOf(continuousDays));
    }

    public void setBestContinuousDays(long bestDays) {
        bestContinuousDaysText.setText(String.valueOf(bestDays));
    }

    // **********************************************************************
    // lifecycle methods
    // **********************************************************************

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // presenter is null only before the first injection, so setDialog is called once per
        // instance.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectStudyContinuousDaysDialog(this);
            presenter.setDialog(this);
        }

        Fragment targetFragment = getTargetFragment();
        // The host context wins over the target fragment here; with neither implementing
        // ContinuousDaysListener, attaching throws ClassCastException.
        if (context instanceof ContinuousDaysListener) {
            listener = (ContinuousDaysListener) context;
        } else if (targetFragment != null && targetFragment instanceof ContinuousDaysListener){
            listener = (ContinuousDaysListener) targetFragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }

        // Without arguments, continuous stays null and is passed to showContinuousDays unchanged.
        Bundle bundle = getArguments();
        if (bundle != null) {
            continuous = bundle.getParcelable("CONTINUOUS_STUDY");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built directly with DialogTheme instead of from the base class, so this
        // window has no title or fullscreen flags set in code.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_continuous_study_days);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order on close is presenter.onStart, then the listener, then onDismiss with
                // the current dialog.
                presenter.onStart();
                listener.onDismissed(StudyContinuousDaysDialog.this);
                onDismiss(getDialog());
            }
        });

        // Both text views are bound before showContinuousDays is called, so the setters have views
        // to write into.
        continuousDaysText = (TextView) dialog.findViewById(R.id.continuous_study_days_text_view);
        bestContinuousDaysText = (TextView) dialog.findViewById(R.id.my_best_continuous_study_days_text_view);

        // 準備ができたので連続日数をセットする
        presenter.showContinuousDays(continuous);

        return dialog;
    }

    // **********************************************************************
    // listener
    // **********************************************************************

    public interface ContinuousDaysListener {
        void onDismissed(StudyContinuousDaysDialog dialog);
    }
}
