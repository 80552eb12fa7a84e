/*
 * Shows a countdown of remaining seconds and hands control back to its host when the countdown
 * ends. On first attach it gets a QuizTimer presenter from the application's component and
 * registers itself with it. It also takes the host context as a ScreenTransition. The presenter's
 * timer is cancelled in onPause and resumed in onResume, so it runs only while the fragment is in
 * the foreground.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.quickwordquiz.presenter.QuizTimer;

/**
 * カウントダウン {@link Fragment} です。
 */
public class CountDownFragment extends Fragment {

    private TextView countdownText;

    /**
     * Set from the attaching context in onAttach, and used by finishCountDown to report that the
     * countdown is done.
     */
    private CountDownFragment.ScreenTransition screenTransition;

    /**
     * Package-visible so the app component can fill it during onAttach; the lines after the inject
     * call dereference it at once.
     */
    QuizTimer presenter;

    /**
     * {@link CountDownFragment} のインスタンスと生成します。
     * @return {@link CountDownFragment} のインスタンス
     */
    public static CountDownFragment newInstance() {
        return new CountDownFragment();
    }

    /**
     * カウントダウンを終了します。
     */
    public void finishCountDown() {
        // Needs onAttach to have run; before that screenTransition is null.
        screenTransition.onCountDownFinished(this);
    }

    /**
     * 残り秒数を表示します。
     * @param seconds 残り秒数
     */
    public void showSeconds(int seconds) {
        // Works only after onCreateView has bound countdownText. The text shows the plain integer,
        // so 3 displays as "3".
        countdownText.setText(String.valueOf(seconds));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The null check keeps injection and presenter registration to the first attach of this
        // instance; a re-attach keeps the same presenter.
        if (presenter == null) {
            PrideNo application =
                    (PrideNo) context.getApplicationContext();
            application.getAppComponent().injectQuickWordQuizCountDownFragment(this);

            presenter.setCountDownFragment(this);
        }

        // The host activity is the context here, so it must implement ScreenTransition or
        // attaching fails with this exception.
        if (!(context instanceof CountDownFragment.ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        screenTransition
                = (CountDownFragment.ScreenTransition) context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_level_check_countdown, container, false);

        countdownText = (TextView) view.findViewById(R.id.countdown_txt);

        return view;
    }

    @Override
    public void onPause() {
        // The timer is cancelled before super.onPause, so it stops before the fragment leaves the
        // foreground.
        presenter.cancelTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumed after super.onResume, once the fragment is back in the foreground.
        presenter.resumeTimer();
    }


    /**
     * {@link CountDownFragment} から画面遷移を行うための
     * コールバックを定義します。
     */
    public interface ScreenTransition {
        void onCountDownFinished(CountDownFragment fragment);
    }
}
