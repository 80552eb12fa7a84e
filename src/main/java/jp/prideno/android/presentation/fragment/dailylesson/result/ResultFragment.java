/*
 * Shows a daily lesson's scores with an animated reveal. The presenter is injected and attached in
 * onAttach and asked for the result from onCreateView; it answers through bindScore, which fills
 * the texts and starts a chain of animations. The chain pops in the quiz, dictation, narikiri
 * speaking and, if present, quick response containers one after another, counts the total up on
 * its text and progress bar, and ends with the medal. Each step starts from the previous step's
 * end callback, and the shared isAnimating flag lets onStop cut the chain off and jump straight to
 * the final state.
 */
package jp.prideno.android.presentation.fragment.dailylesson.result;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ViewAnimations;
import jp.prideno.android.domain.entity.TotalScore;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.ui.presenter.dailylesson.result.ResultPresenter;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;

public class ResultFragment extends Fragment implements LeadRegistrationDialog.LeadRegistrationListener {

    /**
     * Host captured in onAttach; next, error, retry-cancel and premium requests go to it.
     */
    private ScreenTransition screenTransition;
    private ProgressBar loadingProgressBar;
    private ImageView medalImageView;
    private TextView totalScoreTextView;
    private TextView totalLimitScoreTextView;
    private ProgressBar totalScoreProgressBar;
    private RelativeLayout quizScoreContainer;
    private RelativeLayout dictationScoreContainer;
    private RelativeLayout narikiriSpeakingScoreContainer;
    private RelativeLayout quickResponseScoreContainer;
    private View borderFour;
    private TextView quizScoreTextView;
    private TextView dictationScoreTextView;
    private TextView narikiriSpeakingScoreTextView;
    private TextView quickResponseScoreTextView;
    private Button nextButton;
    /**
     * Null until bindScore; the animations and resetViews read the score from here.
     */
    private TotalScore totalScore;

    /**
     * Kept so resetViews can cancel the count-up.
     */
    private ValueAnimator scoreAnimator;
    /**
     * Every step of the animation chain checks this before starting the next, so clearing it stops
     * the chain at its current step.
     */
    private boolean isAnimating = false;

    /**
     * Package-private so ResultFragmentPresenterInjector can set it; null until the first
     * onAttach.
     */
    ResultPresenter presenter;

    public interface ScreenTransition {
        void onNextRequested(ResultFragment fragment);
        void onErrorConfirmed(ResultFragment fragment);
        void onRetryCancelled(ResultFragment fragment);
        void onPremiumRegistrationRequested(ResultFragment fragment);
    }

    public static ResultFragment newInstance() {
        return new ResultFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection and attachView run only on the first attach; a re-attached instance keeps its
        // presenter.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent()
                            .injectDailyLessonResultFragment(this);
            presenter.attachView(this);
        }

        if (context instanceof ScreenTransition) {
            this.screenTransition = (ScreenTransition) context;
        }
        else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dailylesson_result, container, false);
        loadingProgressBar = root.findViewById(R.id.progress_bar);
        medalImageView = root.findViewById(R.id.medal_image_view);
        totalScoreTextView = root.findViewById(R.id.total_score_text_view);
        totalLimitScoreTextView = root.findViewById(R.id.total_limit_score_text_view);
        totalScoreProgressBar = root.findViewById(R.id.total_score_progress_bar);
        quizScoreContainer = root.findViewById(R.id.quiz_score_container);
        dictationScoreContainer = root.findViewById(R.id.dictation_score_container);
        narikiriSpeakingScoreContainer = root.findViewById(R.id.narikirispeaking_score_container);
        quickResponseScoreContainer = root.findViewById(R.id.quickresponse_score_container);
        borderFour = root.findViewById(R.id.border_four);
        quizScoreTextView = root.findViewById(R.id.quiz_score_text_view);
        dictationScoreTextView = root.findViewById(R.id.dictation_score_text_view);
        narikiriSpeakingScoreTextView = root.findViewById(R.id.narikirispeaking_score_text_view);
        quickResponseScoreTextView = root.findViewById(R.id.quickresponse_score_text_view);
        nextButton = root.findViewById(R.id.next_button);

        // INVISIBLE rather than GONE keeps each container's space and measured size, which
        // computeScale reads, and leaves the layout unchanged when they pop in. The quick response
        // container is hidden here too and only made visible by its own animation or by
        // resetViews.
        quizScoreContainer.setVisibility(View.INVISIBLE);
        dictationScoreContainer.setVisibility(View.INVISIBLE);
        narikiriSpeakingScoreContainer.setVisibility(View.INVISIBLE);
        quickResponseScoreContainer.setVisibility(View.INVISIBLE);
        medalImageView.setVisibility(View.INVISIBLE);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openNextScreen();
            }
        });

        // Asks the presenter for the result once the widgets are bound; the scores come back
        // through bindScore.
        presenter.onFinishClicked();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    /**
     * Leaving the screen jumps to the finished state, so returning shows all scores rather than a
     * half-played animation.
     */
    @Override
    public void onStop() {
        super.onStop();
        resetViews();
    }

    private void resetViews() {
        // Cleared first: cancelling a ValueAnimator sends onAnimationEnd after onAnimationCancel,
        // and with the flag still set the end callback would start the medal animation.
        isAnimating = false;

        quizScoreContainer.clearAnimation();
        dictationScoreContainer.clearAnimation();
        narikiriSpeakingScoreContainer.clearAnimation();
        quickResponseScoreContainer.clearAnimation();

        if (scoreAnimator != null) {
            scoreAnimator.cancel();
        }

        medalImageView.clearAnimation();

        // These three containers always appear in the final state; quick response only if its
        // score exists, matching bindScore.
        quizScoreContainer.setVisibility(View.VISIBLE);
        dictationScoreContainer.setVisibility(View.VISIBLE);
        narikiriSpeakingScoreContainer.setVisibility(View.VISIBLE);

        // Before bindScore has run there is no score, so the total text and progress keep their
        // layout values.
        if(totalScore != null) {
            totalScoreTextView.setText(String.format(Locale.US, "%d", totalScore.getTotalScore()));
            totalScoreProgressBar.setProgress(totalScore.getTotalScore());
            if (totalScore.getQuickResponseScore() != null) {
                quickResponseScoreContainer.setVisibility(View.VISIBLE);
            }
        }

        medalImageView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Called by the presenter with the result; it stores the score, fills the static texts and
     * starts the animation chain.
     */
    public void bindScore(TotalScore totalScore) {
        this.totalScore = totalScore;

        Rank rank = totalScore.getRank();
        // For Rank.None the medal keeps the image from the layout.
        if(rank != Rank.None){
            medalImageView.setImageResource(rank.getImageResId());
        }
        // Locale.US keeps the digits ASCII whatever the device locale is.
        totalLimitScoreTextView.setText(String.format(Locale.US, getResources().getString(R.string.dailylesson_result__total_limit_score_format), totalScore.getTotalLimitScore()));

        // A limit of 300 gives a maximum of 300; a limit of 0 or below gives 0.
        totalScoreProgressBar.setMax(totalScore.getTotalLimitScore() > 0 ? totalScore.getTotalLimitScore(): 0);

        quizScoreTextView.setText(String.format(Locale.US, "%d", totalScore.getQuizScore().getScore()));
        dictationScoreTextView.setText(String.format(Locale.US, "%d", totalScore.getDictationScore().getScore()));
        narikiriSpeakingScoreTextView.setText(String.format(Locale.US, "%d", totalScore.getNarikiriSpeakingScore().getScore()));

        // Without a quick response score, its container and the border next to it are removed from
        // the layout, and the flag passed on makes the chain skip that container.
        final boolean hasQuickResponseScoreText = (totalScore.getQuickResponseScore() != null);
        if (hasQuickResponseScoreText) {
            quickResponseScoreTextView.setText(String.format(Locale.US, "%d", totalScore.getQuickResponseScore().getScore()));
        }
        else {
            quickResponseScoreContainer.setVisibility(View.GONE);
            borderFour.setVisibility(View.GONE);
        }

        playAnimationSequence(hasQuickResponseScoreText);
    }

    public void openNextScreen() {
        screenTransition.onNextRequested(this);
    }

    /**
     * Counts from 0 up to the total over 1000 ms after a 200 ms delay, writing each value to both
     * the text and the progress bar. With a total of 0 it still runs, and the end callback still
     * fires.
     */
    private void animateScoreCount(final AnimationCallback callback) {
        scoreAnimator = ValueAnimator.ofInt(0, totalScore.getTotalScore());

        scoreAnimator.setDuration(1000);
        scoreAnimator.setStartDelay(200);
        scoreAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int score = (int) animation.getAnimatedValue();
                totalScoreTextView.setText(String.format(Locale.US, "%d", score));
                totalScoreProgressBar.setProgress(score);
            }
        });
        // The count-up sounds start with the animation and stop on both end and cancel.
        scoreAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                SoundEffect.ScoreCountUp.play();
                SoundEffect.ScoreGuage.play();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The callback runs before the sounds stop; on a cancel it still runs, because
                // cancel also sends an end, and the cleared isAnimating flag is what stops the
                // medal from following.
                if (callback != null) {
                    callback.onAnimationFinished();
                }
                SoundEffect.ScoreCountUp.stop();
                SoundEffect.ScoreGuage.stop();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                SoundEffect.ScoreCountUp.stop();
                SoundEffect.ScoreGuage.stop();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // do nothing.
            }
        });
        scoreAnimator.start();
    }

    /**
     * The flag comes from bindScore and is true only when a quick response score exists. The
     * callbacks are built from last to first so each can hold the next: quiz, then dictation, then
     * narikiri, then quick response if present, then the count-up, then the medal.
     */
    private void playAnimationSequence(boolean isQuizScoreContainer) {
        isAnimating = true;

        final AnimationCallback medalCallback = new AnimationCallback() {
            @Override
            public void onAnimationFinished() {
                if (isAnimating) {
                    playMedalAnimation();
                }
            }
        };
        final AnimationCallback scoreCallback = new AnimationCallback() {
            @Override
            public void onAnimationFinished() {
                if (isAnimating) {
                    animateScoreCount(medalCallback);
                }
            }
        };

        // When the flag is false, the chain goes straight from narikiri to the count-up and the
        // quick response container stays hidden.
        final AnimationCallback quickResponseCallback = new AnimationCallback() {
            @Override
            public void onAnimationFinished() {
                if (isAnimating) {
                    if (isQuizScoreContainer) {
                        animateContainerIn(quickResponseScoreContainer, scoreCallback);
                    } else animateScoreCount(medalCallback);
                }
            }
        };
        final AnimationCallback narikiriCallback = new AnimationCallback() {
            @Override
            public void onAnimationFinished() {
                if (isAnimating) {
                    animateContainerIn(narikiriSpeakingScoreContainer, quickResponseCallback);
                }
            }
        };
        final AnimationCallback dictationCallback = new AnimationCallback() {
            @Override
            public void onAnimationFinished() {
                if (isAnimating) {
                    animateContainerIn(dictationScoreContainer, narikiriCallback);
                }
            }
        };

        animateContainerIn(quizScoreContainer, dictationCallback);
    }

    /**
     * Returns the scale at which the view grows by twice each inset, taking the smaller of the
     * width and height ratios. For a 300×100 view with insets 16 and 4: 300/268 ≈ 1.119 and 100/92
     * ≈ 1.087, so it returns 1.087. It reads measured sizes, so the view must already be laid out.
     */
    private float computeScale(View view, float widthScaleNum, float heightScaleNum) {
        float widthScale;
        float heightScale;
        float width = (float) view.getMeasuredWidth();
        float height = (float) view.getMeasuredHeight();
        widthScale = width / (width - (widthScaleNum * 2));
        heightScale = height / (height - (heightScaleNum * 2));
        return Math.min(widthScale, heightScale);
    }

    /**
     * Containers use the margin inset for width and margin_x_small for height.
     */
    private void animateContainerIn(final View view, final AnimationCallback callback) {
        final float scale = computeScale(view,
                getResources().getDimensionPixelSize(R.dimen.margin), getResources().getDimensionPixelSize(R.dimen.margin_x_small));

        ViewAnimations.popInFromCenter(view, scale, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view starts INVISIBLE and is shown only when its pop-in starts, so it does
                // not flash at full size first.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next step starts before this step's ScoreSet sound plays.
                if (callback != null) {
                    callback.onAnimationFinished();
                }
                SoundEffect.ScoreSet.play();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing.
            }
        }, 500);
    }

    /**
     * The medal uses the margin inset on both axes.
     */
    private void playMedalAnimation() {
        final float scale = computeScale(medalImageView,
                getResources().getDimensionPixelSize(R.dimen.margin), getResources().getDimensionPixelSize(R.dimen.margin));

        ViewAnimations.popInFromCorner(medalImageView, scale, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                medalImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // No rank sound plays for Rank.None, nor after resetViews has cleared the flag.
                // Clearing the flag marks the whole sequence as finished.
                Rank rank = totalScore.getRank();
                if(isAnimating && rank != Rank.None) {
                    rank.playSound();
                }
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing.
            }
        }, 500);
    }

    /**
     * Confirming the error dialog hands control to the host.
     */
    public void showErrorDialog() {

        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                screenTransition.onErrorConfirmed(ResultFragment.this);
            }
        });
    }

    /**
     * Retry goes back to the presenter; cancel goes to the host.
     */
    public void showRetryDialog() {

        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onRetry();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                screenTransition.onRetryCancelled(ResultFragment.this);
            }
        });
    }

    /**
     * Unlike the outro screen, declining registration here is passed to the presenter along with
     * the dialog.
     */
    @Override
    public void onRegistrationDenied(LeadRegistrationDialog dialog) {
        presenter.onLeadRegistered(dialog);
    }

    @Override
    public void onPremiumRegistrationClick(LeadRegistrationDialog dialog) {
        screenTransition.onPremiumRegistrationRequested(this);
    }

    /**
     * Links one animation step to the next; each implementation checks isAnimating before starting
     * its step.
     */
    private interface AnimationCallback {
        void onAnimationFinished();
    }

}
