/*
 * Shows the level reached in a level check and lets the user move on. The score arrives as a
 * parcelable argument, is read in onAttach, and its level is written into the text view when the
 * view is created. The footer starts invisible and slides in once its first layout pass completes.
 * Creating the view also asks the injected tracker to send the result, and the next button passes
 * control to the host through ResultListener.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.LevelCheckScore;
import jp.prideno.android.levelcheck.presenter.ResultFragmentTracker;
import jp.prideno.android.util.ViewAnimations;

public class ResultFragment extends Fragment {

    private LevelCheckScore score;

    /**
     * レベルチェック結果
     */
    private TextView levelNumText;

    private FrameLayout footerContainer;

    private ResultListener listener;

    ResultFragmentTracker presenter;

    public ResultFragment() {
    }

    /**
     * The score is stored under the same key onAttach reads, so fragments must come from here.
     */
    public static ResultFragment newInstance(LevelCheckScore score) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("LEVEL_CHECK_SCORE", score);
        fragment.setArguments(args);
        return fragment;
    }

    private void onFooterLayoutReady() {
        showFooterAnimated();
    }

    private void showFooterAnimated() {
        // The footer becomes visible as the slide starts, because onCreateView hid it; 500 is
        // passed as the slide's duration.
        ViewAnimations.slideInFromBottomDuration(footerContainer, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                footerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, 500);
    }

    /**
     * 取得したレベルをセット
     */
    public void setLevelNumber(int levelNumber) {
        // Needs levelNumText, which exists only after onCreateView binds it.
        levelNumText.setText(String.valueOf(levelNumber));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The score is read on every attach, before onCreateView uses it.
        score = getArguments().getParcelable("LEVEL_CHECK_SCORE");
        // Injection runs only while the tracker is unset, so a reattached fragment keeps the same
        // one.
        if (presenter == null) {
            PrideNo prideNo = (PrideNo) context.getApplicationContext();
            prideNo.getAppComponent().injectLevelCheckResultFragment(this);
            presenter.setResultFragment(this);
        }

        if (context instanceof ResultListener)
            listener = (ResultListener) context;
        else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_check_result, container, false);

        // レベルチェック結果
        levelNumText = (TextView) view.findViewById(R.id.level_num_text_view);

        footerContainer = (FrameLayout) view.findViewById(R.id.footer_container);

        // 次へボタン
        Button nextButton = (Button) view.findViewById(R.id.next_button);

        // footerレイアウト変更
        footerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the footer animation plays
                // once per created view.
                footerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onFooterLayoutReady();
            }
        });
        footerContainer.setVisibility(View.INVISIBLE);

        // set Level Number
        setLevelNumber(score.getLevel());

        // 次へボタンがクリックされる
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextClicked(ResultFragment.this);
            }
        });

        // sendResult runs each time the view is created, so a recreated view sends it again.
        presenter.sendResult();

        return view;
    }

    public interface ResultListener {
        void onNextClicked(ResultFragment fragment);
    }

}
