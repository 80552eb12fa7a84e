/*
 * Shows a countdown number pushed in by CountDownPresenter and hands control back to the host when
 * the countdown ends. In onAttach the presenter is injected through the application component and
 * given this fragment, after which it drives the screen through showCount and dismiss. The
 * presenter's timer is cancelled in onPause and resumed in onResume, so the countdown only runs
 * while the fragment is in the foreground.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.levelcheck.presenter.CountDownPresenter;

public class CountDownFragment extends Fragment  {

    private TextView countdownText;

    /**
     * Package-private so CountDownFragmentBinder can assign it during injection in onAttach.
     */
    CountDownPresenter presenter;
    private CountDownListener listener;

    public CountDownFragment() {
        // Required empty public constructor
    }

    public static CountDownFragment newInstance() {
        return new CountDownFragment();
    }

    public void showCount(int count) {
        // countdownText is bound only in onCreateView, so a call before the view exists throws a
        // NullPointerException.
        countdownText.setText(String.valueOf(count));
    }

    public void dismiss() {
        listener.onCountDownDismiss(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs only while the presenter is unset, so a fragment attached again keeps the
        // same presenter.
        if (presenter == null) {
            PrideNo prideNo = (PrideNo) context.getApplicationContext();
            prideNo.getAppComponent().injectLevelCheckCountDownFragment(this);
            presenter.setFragment(this);
        }

        // 遷移を行うリスナーの登録
        if (context instanceof CountDownListener)
            listener = (CountDownListener) context;
        else {
            // The host context must implement CountDownListener; any other host makes attaching
            // fail.
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_check_countdown, container, false);
        countdownText = (TextView) view.findViewById(R.id.countdown_txt);
        return view;
    }

    @Override
    public void onPause() {
        presenter.cancelTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeTimer();
    }

    public interface CountDownListener {
        void onCountDownDismiss(CountDownFragment fragment);
    }
}
