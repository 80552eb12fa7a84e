/*
 * Shows the level-check explanation with yes and no buttons and routes every user action through
 * ExplanationPresenter. Yes asks the presenter to show the caution dialog, which this fragment
 * opens with itself as the decision listener, and the dialog's two callbacks go back to the
 * presenter. The presenter's decisions reach the host through requestStart, requestSkip and
 * requestBack, which call ExplanationListener. The IsFirst argument set by newInstance is read
 * once, at injection time, and handed to the presenter.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.levelcheck.presenter.ExplanationPresenter;
import jp.prideno.android.presentation.dialog.levelcheck.LevelCheckCautionDialog;

public class ExplanationFragment extends Fragment
        implements LevelCheckCautionDialog.OnCautionDecisionListener {
    ExplanationPresenter presenter;

    private ExplanationListener listener;

    public ExplanationFragment() {
    }

    /**
     * Fragments should be created here, because onAttach reads IsFirst from the arguments and a
     * fragment built with the bare constructor has no arguments.
     */
    public static ExplanationFragment newInstance(boolean isFirst) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsFirst", isFirst);
        ExplanationFragment fragment = new ExplanationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onConfirmed(LevelCheckCautionDialog dialog) {
        presenter.onCautionDismissed(dialog);
    }

    /**
     * Each request forwards to the host listener, which is set in onAttach.
     */
    public void requestStart() {
        listener.onStartRequested(this);
    }

    public void requestSkip() {
        listener.onSkipRequested(this);
    }

    public void requestBack() {
        listener.onBackRequested(this);
    }

    /**
     * 注意点を告知するダイアログを表示
     */
    public void showCautionDialog() {
        LevelCheckCautionDialog cautionDialog = LevelCheckCautionDialog.newInstance(this);
        cautionDialog.show(getFragmentManager(), "LevelCheckCautionDialog");
    }

    @Override
    public void onCancelled(LevelCheckCautionDialog dialog) {
        presenter.onCautionConfirmed(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 遷移を行うリスナー
        if (context instanceof ExplanationListener)
            listener = (ExplanationListener) context;
        else {
            // The listener check runs before injection, so a host that does not implement
            // ExplanationListener fails before any presenter is created.
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        // Injection and presenter setup run only once; a reattached fragment keeps its presenter
        // and the flag passed to setAnswered.
        if (presenter == null) {
            PrideNo prideNo = (PrideNo) context.getApplicationContext();
            prideNo.getAppComponent().injectExplanationFragment(this);
            presenter.setExplanationFragment(this);
            presenter.setAnswered(getArguments().getBoolean("IsFirst"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_check_explanation, container, false);
        Button yesButton = (Button) view.findViewById(R.id.yes_button);
        Button noButton = (Button) view.findViewById(R.id.no_button);
        // Yes opens the caution dialog, and no moves on. Both go through the presenter.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showCautionDialog();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextPressed();
            }
        });
        return view;
    }

    public interface ExplanationListener {

        void onStartRequested(ExplanationFragment fragment);

        void onSkipRequested(ExplanationFragment fragment);

        void onBackRequested(ExplanationFragment fragment);
    }

}
