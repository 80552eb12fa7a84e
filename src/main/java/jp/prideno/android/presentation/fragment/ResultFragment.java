/*
 * Abstract result screen: subclasses fill in titles, scores, bonus rows, buttons and the medal
 * rank from setupContent, and this class then plays a timed entrance animation and keeps a final
 * resting state. The entrance starts on the first global layout of the score area and is a chain
 * of Callback steps: the base row, then the first and second bonus rows pop in, then the optional
 * third and fourth rows, then the Studyplus view fades in while the score counts up, and finally
 * the medal pops in and the rank sound plays. Every step checks the shared animating flag. onStop
 * clears that flag and jumps every view to its final state, so a chain cut short never goes on.
 */
package jp.prideno.android.presentation.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.presentation.view.StudyplusResultView;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.util.ViewAnimations;

public abstract class ResultFragment extends Fragment {

    /**
     * Stays None unless setRank is called; with None no medal image is set and no rank sound is
     * played.
     */
    private Rank rank = Rank.None;

    /**
     * Target value of the count-up and the value resetAnimations shows; it is read only when those
     * run, so it has to be set before the count-up starts.
     */
    private int score;

    private RelativeLayout scoreInnerContainer;

    private TextView titleTextView;

    private ImageView medalImageView;

    private TextView scoreTextView;

    private TextView limitScoreTextView;

    private ProgressBar scoreProgressBar;


    private RelativeLayout baseScoreContainer;

    private RelativeLayout firstBonusContainer;

    private RelativeLayout secondBonusContainer;

    /**
     * Visibility of this outer container decides whether the third row takes part in the entrance
     * and the reset; the inner thirdBonusContainer is the view that is animated.
     */
    private RelativeLayout thirdWholeBonusContainer;

    private RelativeLayout thirdBonusContainer;

    private RelativeLayout fourthWholeBonusContainer;

    private RelativeLayout fourthBonusContainer;


    private LinearLayout numOfCorrectAnswersContainer;

    private TextView baseTitleTextView;

    private TextView numOfCorrectAnswersTextView;

    private TextView numOfQuestionsTextView;

    private TextView baseScoreTextView;


    private TextView firstBonusTitleTextView;

    private TextView firstBonusScoreView;


    private TextView secondBonusTitleTextView;

    private TextView secondBonusScoreView;

    private TextView thirdBonusTitleTextView;

    private TextView thirdBonusScoreView;

    private TextView fourthBonusTitleTextView;

    private TextView fourthBonusScoreView;

    private StudyplusResultView studyplusResultView;


    private LinearLayout twoButtonsContainer;

    private Button rechallengeButton;

    private Button nextButton;


    private LinearLayout oneButtonContainer;

    private Button okButton;

    private RelativeLayout progressBarContainer;


    /**
     * A new animator is made for each count-up, so this is null until the first count-up starts;
     * resetAnimations checks for that.
     */
    private ValueAnimator scoreAnimator;

    /**
     * True from the start of the entrance until resetAnimations. Each chained step and the rank
     * sound check it, so steps whose animations end after onStop do not start the next stage.
     */
    private boolean animating = false;


    /**
     * Stops every entrance animation and shows the end state at once. The flag is cleared first on
     * purpose: ValueAnimator.cancel also reports an end, which runs the after-count-up callback,
     * and the cleared flag keeps that callback from popping the medal in.
     */
    private void resetAnimations() {
        animating = false;

        baseScoreContainer.clearAnimation();
        firstBonusContainer.clearAnimation();
        secondBonusContainer.clearAnimation();
        // The third and fourth rows are touched only when their outer containers are shown, the
        // same test the entrance uses.
        if (thirdWholeBonusContainer.getVisibility() == View.VISIBLE) {
            thirdBonusContainer.clearAnimation();
        }
        if (fourthWholeBonusContainer.getVisibility() == View.VISIBLE) {
            fourthBonusContainer.clearAnimation();
        }
        if (scoreAnimator != null) {
            scoreAnimator.cancel();
        }
        medalImageView.clearAnimation();


        baseScoreContainer.setVisibility(View.VISIBLE);
        firstBonusContainer.setVisibility(View.VISIBLE);
        secondBonusContainer.setVisibility(View.VISIBLE);
        if (thirdWholeBonusContainer.getVisibility() == View.VISIBLE) {
            thirdBonusContainer.setVisibility(View.VISIBLE);
        }
        if (fourthWholeBonusContainer.getVisibility() == View.VISIBLE) {
            fourthBonusContainer.setVisibility(View.VISIBLE);
        }
        // INVISIBLE means the fade-in has not run yet, or hideStudyplusResult was called, and
        // either way the view is shown now; GONE means it is not used and it stays gone.
        if (studyplusResultView.getVisibility() != View.GONE) {
            studyplusResultView.setVisibility(View.VISIBLE);
        }


        // Replaces any part-way count-up value with the full score; the progress bar clamps it to
        // its max.
        scoreTextView.setText(String.format(Locale.US, "%d", score));
        limitScoreTextView.setText(String.format(Locale.US, getString(R.string.result__limit_score_format), scoreProgressBar.getMax()));
        scoreProgressBar.setProgress(score);

        medalImageView.setVisibility(View.VISIBLE);
    }


    // Scale factor at which the view, enlarged, covers its margins on both sides.
    private float computeFitScale(View containerView, float sideHorizontalMargin, float sideVerticalMargin) {
        float containerWidth = containerView.getMeasuredWidth();
        float containerHeight = containerView.getMeasuredHeight();
        // Ratio of the full size to the size without the margins, taking the smaller axis. For
        // example, width 300 with margin 10 gives 300/280 ≈ 1.071, height 100 with margin 5 gives
        // 100/90 ≈ 1.111, and the result is 1.071. Measured sizes are zero before layout, which is
        // why the entrance waits for the first global layout.
        return Math.min(containerWidth / (containerWidth - sideHorizontalMargin * 2),
                containerHeight / (containerHeight - sideVerticalMargin * 2));
    }


    // The callbacks are built back to front: the score rows pop in one after another,
    // then the score counts up, then the medal appears.
    private void startEntranceAnimation() {
        animating = true;


        // The last link of the chain: the count-up passes it on, and it pops the medal in.
        Callback afterMedalAnimationCallback = new Callback() {
            @Override
            public void onComplete() {
                if (animating) {
                    playMedalAnimation();
                }
            }
        };


        Callback afterSecondBonusCallback;

        // Three variants of the tail after the second row: third and fourth rows, the third row
        // only, or neither. In each, the last row hands over to the Studyplus fade-in and the
        // count-up. The fourth row is chained only when the third is shown too.
        if (thirdWholeBonusContainer.getVisibility() == View.VISIBLE && fourthWholeBonusContainer.getVisibility() == View.VISIBLE) {
            Callback afterScoreAnimationCallback = new Callback() {
                @Override
                public void onComplete() {
                    if (animating) {
                        if (studyplusResultView.getVisibility() != View.GONE) {
                            showStudyplusResult();
                        }
                        startScoreAnimation(afterMedalAnimationCallback);
                    }
                }
            };

            Callback afterFourthPopAnimationCallback = new Callback() {
                @Override
                public void onComplete() {
                    if (animating) {
                        animateBonusIn(fourthBonusContainer, afterScoreAnimationCallback);
                    }
                }
            };

            Callback afterThirdPopAnimationCallback = new Callback() {
                @Override
                public void onComplete() {
                    if (animating) {
                        animateBonusIn(thirdBonusContainer, afterFourthPopAnimationCallback);
                    }
                }
            };
            // The chain after the second row starts with the third row.
            afterSecondBonusCallback = afterThirdPopAnimationCallback;
        } else if (thirdWholeBonusContainer.getVisibility() == View.VISIBLE) {
            Callback afterScoreAnimationCallback = new Callback() {
                @Override
                public void onComplete() {
                    if (animating) {
                        if (studyplusResultView.getVisibility() != View.GONE) {
                            showStudyplusResult();
                        }
                        startScoreAnimation(afterMedalAnimationCallback);
                    }
                }
            };

            Callback afterThirdPopAnimationCallback = new Callback() {
                @Override
                public void onComplete() {
                    if (animating) {
                        animateBonusIn(thirdBonusContainer, afterScoreAnimationCallback);
                    }
                }
            };
            afterSecondBonusCallback = afterThirdPopAnimationCallback;
        } else {
            Callback afterScoreAnimationCallback = new Callback() {
                @Override
                public void onComplete() {
                    if (animating) {
                        if (studyplusResultView.getVisibility() != View.GONE) {
                            showStudyplusResult();
                        }
                        startScoreAnimation(afterMedalAnimationCallback);
                    }
                }
            };
            // With no extra rows, the count-up follows the second row directly.
            afterSecondBonusCallback = afterScoreAnimationCallback;
        }


        // Built after the branch because the anonymous class captures afterSecondBonusCallback,
        // which must be definitely assigned by then.
        Callback afterSecondPopAnimationCallback = new Callback() {
            @Override
            public void onComplete() {
                if (animating) {
                    animateBonusIn(secondBonusContainer, afterSecondBonusCallback);
                }
            }
        };
        // Passed to the base row's animation, so it runs when that animation ends and then pops in
        // the first bonus row.
        Callback afterFirstPopAnimationCallback = new Callback() {
            @Override
            public void onComplete() {
                if (animating) {
                    animateBonusIn(firstBonusContainer, afterSecondPopAnimationCallback);
                }
            }
        };


        // The handler posts to the thread's looper, here the UI thread that runs onGlobalLayout.
        // The 500 ms delay comes before the base row, and the flag is checked again in case onStop
        // came during the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animating) {
                    animateBonusIn(baseScoreContainer, afterFirstPopAnimationCallback);
                }
            }
        }, 500L);

    }


    /**
     * Counts from 0 to score over 1000 ms, after a 200 ms start delay, with an
     * accelerate-decelerate curve, and updates the text and the progress bar each frame. For
     * example, with score 80 the text runs 0…80, slow at both ends. The two sounds start when the
     * animator actually starts, after the delay, and stop on end or on cancel.
     */
    private void startScoreAnimation(Callback afterScoreAnimationCallback) {
        scoreAnimator = ValueAnimator.ofInt(0, score);
        scoreAnimator.setDuration(1000L);
        scoreAnimator.setStartDelay(200L);
        scoreAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                scoreTextView.setText(String.format(Locale.US, "%d", value));
                scoreProgressBar.setProgress(value);
            }
        });
        scoreAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                SoundEffect.ScoreCountUp.play();
                SoundEffect.ScoreGuage.play();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The next step runs before the sounds stop. On cancel this still runs, because
                // Android follows a cancel with an end, and the callback's own flag check stops
                // the chain there.
                if (afterScoreAnimationCallback != null) {
                    afterScoreAnimationCallback.onComplete();
                }
                SoundEffect.ScoreCountUp.stop();
                SoundEffect.ScoreGuage.stop();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                SoundEffect.ScoreCountUp.stop();
                SoundEffect.ScoreGuage.stop();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scoreAnimator.start();
    }


    private void playMedalAnimation() {
        // Uses the same margin on both axes, so the medal grows just enough to cover that margin
        // before settling.
        float scale = computeFitScale(medalImageView, getResources().getDimensionPixelSize(R.dimen.margin), getResources().getDimensionPixelSize(R.dimen.margin));
        ViewAnimations.popInFromCorner(medalImageView, scale, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                medalImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The sound plays only if the entrance was not reset during the medal animation
                // and a real rank was set.
                if (animating && rank != Rank.None) {
                    rank.playSound();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, 500);
    }


    /**
     * Pops one row in from its centre. The horizontal margin is larger than the vertical one, and
     * the smaller of the two ratios sets the scale.
     */
    private void animateBonusIn(final View bonus, final Callback callback) {
        float scale = computeFitScale(
                bonus,
                getResources().getDimensionPixelSize(R.dimen.margin),
                getResources().getDimensionPixelSize(R.dimen.margin_x_small));
        ViewAnimations.popInFromCenter(bonus, scale, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The row was INVISIBLE, not GONE, so it kept its place and size. It is shown only
                // when its animation starts.
                bonus.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next step starts before the ScoreSet sound, so each row's sound plays as the
                // next row begins to animate.
                if (callback != null) {
                    callback.onComplete();
                }
                SoundEffect.ScoreSet.play();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, 500);
    }


    /**
     * Fades in the Studyplus view; it becomes visible when the fade starts. It is called only when
     * the view is not GONE.
     */
    private void showStudyplusResult() {
        ViewAnimations.fadeIn(studyplusResultView, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                studyplusResultView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * INVISIBLE rather than GONE, so the entrance still fades the view in and resetAnimations
     * shows it again.
     */
    @Deprecated
    public void hideStudyplusResult() {
        studyplusResultView.setVisibility(View.INVISIBLE);
    }


    public void setRank(Rank rank) {
        this.rank = rank;
        // For None the medal view keeps whatever image the layout gives it, and it still pops in.
        if (rank != Rank.None) {
            medalImageView.setImageResource(rank.getImageResId());
        }
    }


    /**
     * Only stores the value; the display changes on the next count-up or reset.
     */
    public void setScore(int score) {
        this.score = score;
    }


    public void setMaxScore(int maxScore) {
        // A negative max is clamped to 0. The limit text is formatted from the bar's own max, so
        // -5 shows as 0.
        scoreProgressBar.setMax(maxScore < 0 ? 0 : maxScore);
        limitScoreTextView.setText(String.format(Locale.US,
                getString(R.string.result__limit_score_format),
                scoreProgressBar.getMax()));
    }


    public void addScoreView(View headerView, RelativeLayout.LayoutParams headerParams) {
        // Changes the caller's params in place, so the added view sits below the second bonus row.
        headerParams.addRule(RelativeLayout.BELOW, R.id.second_bonus_container);
        scoreInnerContainer.addView(headerView, headerParams);
    }

    /**
     * Must be called before the first layout, from setupContent, for the rows to animate in. The
     * entrance reads the outer containers' visibility when it starts, and the inner rows stay
     * INVISIBLE until the reset otherwise. The new params stack the third row below the second and
     * the fourth below the third.
     */
    public void showThirdAndFourthBonuses() {
        thirdWholeBonusContainer.setVisibility(View.VISIBLE);
        fourthWholeBonusContainer.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams thirdBonusLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.result__score_item_container_height));
        thirdBonusLayoutParams.addRule(RelativeLayout.BELOW, R.id.second_bonus_container);
        thirdWholeBonusContainer.setLayoutParams(thirdBonusLayoutParams);

        RelativeLayout.LayoutParams fourthBonusLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.result__score_item_container_height));
        fourthBonusLayoutParams.addRule(RelativeLayout.BELOW, R.id.third_whole_bonus_container);
        fourthWholeBonusContainer.setLayoutParams(fourthBonusLayoutParams);
    }

    /**
     * The third row alone, placed below the second row, with the same timing rule as
     * showThirdAndFourthBonuses.
     */
    public void showThirdWholeBonus() {
        thirdWholeBonusContainer.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams thirdBonusLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.result__score_item_container_height));
        thirdBonusLayoutParams.addRule(RelativeLayout.BELOW, R.id.second_bonus_container);
        thirdWholeBonusContainer.setLayoutParams(thirdBonusLayoutParams);
    }


    public void setBaseTitle(String title) {
        baseTitleTextView.setText(title);
    }


    /**
     * The count text is a bare number, and the question total goes through a format string
     * resource.
     */
    public void showCorrectAnswers(int correctAnswers, int questionsCount) {
        numOfCorrectAnswersContainer.setVisibility(View.VISIBLE);

        numOfCorrectAnswersTextView.setText(String.format(Locale.US, "%d", correctAnswers));
        numOfQuestionsTextView.setText(String.format(Locale.US, getResources().getString(R.string.result__num_of_questions_format), questionsCount));
    }

    public void setBaseScore(int baseScore) {
        baseScoreTextView.setText(String.format(Locale.US, "%d", baseScore));
    }


    public void setFirstBonusTitle(String firstBonusTitle) {
        firstBonusTitleTextView.setText(firstBonusTitle);
    }

    public void setFirstBonusScore(int firstBonusScore) {
        firstBonusScoreView.setText(String.format(Locale.US, "%d", firstBonusScore));
    }

    public void setSecondBonusTitle(String secondBonusTitle) {
        secondBonusTitleTextView.setText(secondBonusTitle);
    }

    public void setSecondBonusScore(int secondBonusScore) {
        secondBonusScoreView.setText(String.format(Locale.US, "%d", secondBonusScore));
    }

    public void setThirdBonusTitle(String thirdBonusTitle) {
        thirdBonusTitleTextView.setText(thirdBonusTitle);
    }

    public void setThirdBonusScore(int thirdBonusScore) {
        thirdBonusScoreView.setText(String.format(Locale.US, "%d", thirdBonusScore));
    }

    public void setFourthBonusTitle(String fourthBonusTitle) {
        fourthBonusTitleTextView.setText(fourthBonusTitle);
    }

    public void setFourthBonusScore(int fourthBonusScore) {
        fourthBonusScoreView.setText(String.format(Locale.US, "%d", fourthBonusScore));
    }


    public void setTitleBackground(int backgroundResId) {
        // 0 is never a valid resource id, so it keeps the current background.
        if (backgroundResId != 0) {
            titleTextView.setBackgroundResource(backgroundResId);
        }
    }


    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    @Deprecated
    public void setLearningTime(long watchedTime) {
        studyplusResultView.setLeaningTime(watchedTime);
    }

    /**
     * Rechallenge and Next share the two-button container, so either call hides the single OK
     * button; INVISIBLE keeps its space in the layout.
     */
    public void showRechallengeButton(String title, View.OnClickListener listener) {
        oneButtonContainer.setVisibility(View.INVISIBLE);
        twoButtonsContainer.setVisibility(View.VISIBLE);
        rechallengeButton.setText(title);
        rechallengeButton.setOnClickListener(listener);
    }


    public void showNextButton(String title, View.OnClickListener listener) {
        oneButtonContainer.setVisibility(View.INVISIBLE);
        twoButtonsContainer.setVisibility(View.VISIBLE);
        nextButton.setText(title);
        nextButton.setOnClickListener(listener);
    }


    /**
     * The reverse of the two-button calls: only OK is shown.
     */
    public void showOkButton(String defaultTitle, View.OnClickListener listener) {
        twoButtonsContainer.setVisibility(View.INVISIBLE);
        oneButtonContainer.setVisibility(View.VISIBLE);
        okButton.setText(defaultTitle);
        okButton.setOnClickListener(listener);
    }

    public void showProgressBar() {
        progressBarContainer.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // GONE, unlike the button containers, so the progress area frees its space.
        progressBarContainer.setVisibility(View.GONE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);

        RelativeLayout scoreContainer = (RelativeLayout) view.findViewById(R.id.score_container);

        scoreInnerContainer = (RelativeLayout) view.findViewById(R.id.score_inner_container);

        titleTextView = (TextView) view.findViewById(R.id.title_text_view);

        medalImageView = (ImageView) view.findViewById(R.id.medal_image_view);

        scoreTextView = (TextView) view.findViewById(R.id.score_text_view);

        limitScoreTextView = (TextView) view.findViewById(R.id.limit_score_text_view);

        scoreProgressBar = (ProgressBar) view.findViewById(R.id.score_progress_bar);


        baseScoreContainer = (RelativeLayout) view.findViewById(R.id.base_score_container);

        firstBonusContainer = (RelativeLayout) view.findViewById(R.id.first_bonus_container);

        secondBonusContainer = (RelativeLayout) view.findViewById(R.id.second_bonus_container);

        thirdWholeBonusContainer = (RelativeLayout) view.findViewById(R.id.third_whole_bonus_container);

        thirdBonusContainer = (RelativeLayout) view.findViewById(R.id.third_bonus_container);

        fourthWholeBonusContainer = (RelativeLayout) view.findViewById(R.id.fourth_whole_bonus_container);

        fourthBonusContainer = (RelativeLayout) view.findViewById(R.id.fourth_bonus_container);


        numOfCorrectAnswersContainer = (LinearLayout) view.findViewById(R.id.num_of_correct_answers_container);

        baseTitleTextView = (TextView) view.findViewById(R.id.base_title_text_view);

        numOfCorrectAnswersTextView = (TextView) view.findViewById(R.id.num_of_correct_answers_text_view);

        numOfQuestionsTextView = (TextView) view.findViewById(R.id.num_of_questions_text_view);

        baseScoreTextView = (TextView) view.findViewById(R.id.base_score_text_view);


        firstBonusTitleTextView = (TextView) view.findViewById(R.id.first_bonus_title_text_view);

        firstBonusScoreView = (TextView) view.findViewById(R.id.first_bonus_score_text_view);


        secondBonusTitleTextView = (TextView) view.findViewById(R.id.second_bonus_title_text_view);

        secondBonusScoreView = (TextView) view.findViewById(R.id.second_bonus_score_text_view);

        thirdBonusTitleTextView = (TextView) view.findViewById(R.id.third_bonus_title_text_view);

        thirdBonusScoreView = (TextView) view.findViewById(R.id.third_bonus_score_text_view);

        fourthBonusTitleTextView = (TextView) view.findViewById(R.id.fourth_bonus_title_text_view);

        fourthBonusScoreView = (TextView) view.findViewById(R.id.fourth_bonus_score_text_view);

        studyplusResultView = (StudyplusResultView) view.findViewById(R.id.studyplus_result_view);


        twoButtonsContainer = (LinearLayout) view.findViewById(R.id.two_buttons_container);

        rechallengeButton = (Button) view.findViewById(R.id.rechallenge_button);

        nextButton = (Button) view.findViewById(R.id.next_button);


        oneButtonContainer = (LinearLayout) view.findViewById(R.id.one_button_container);

        okButton = (Button) view.findViewById(R.id.ok_button);

        progressBarContainer = (RelativeLayout) view.findViewById(R.id.progressbar_container);


        // Runs the entrance once the score area has been laid out and measured, which
        // computeFitScale needs. The listener removes itself at once so later layouts, such as
        // text changes during the count-up, do not restart the entrance. Below API 16 only the
        // older remove method exists.
        scoreInnerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver vto = scoreInnerContainer.getViewTreeObserver();
                if (vto.isAlive()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        vto.removeGlobalOnLayoutListener(this);
                    } else {
                        vto.removeOnGlobalLayoutListener(this);
                    }
                    startEntranceAnimation();
                }
            }
        });


        // The rows start INVISIBLE, not GONE, so they keep their layout space and measured size
        // and the RelativeLayout BELOW rules still resolve.
        baseScoreContainer.setVisibility(View.INVISIBLE);

        firstBonusContainer.setVisibility(View.INVISIBLE);

        secondBonusContainer.setVisibility(View.INVISIBLE);


        thirdBonusContainer.setVisibility(View.INVISIBLE);


        fourthBonusContainer.setVisibility(View.INVISIBLE);


        medalImageView.setVisibility(View.INVISIBLE);


        // Called after every view is bound and hidden, so subclass setters work, and before the
        // first layout, so the extra rows the subclass shows are seen by the entrance.
        setupContent();

        return view;
    }

    /**
     * Fills the screen through the public setters; it runs inside onCreateView before the entrance
     * animation starts.
     */
    public abstract void setupContent();


    @Override
    public void onStop() {
        super.onStop();
        // The layout listener is already removed, so the entrance does not replay on return; the
        // screen shows its end state instead.
        resetAnimations();
    }



    /**
     * One stage of the entrance chain, run when the previous animation ends.
     */
    private interface Callback {
        void onComplete();
    }
}
