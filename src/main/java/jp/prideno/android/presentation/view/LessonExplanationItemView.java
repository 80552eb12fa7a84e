/*
 * Renders one lesson card in one of three modes: Lock greys the title and description, shows a
 * lock icon and disables the view; Description hides the score and progress rows; All shows every
 * row in normal colours. setScore fills the best and limit scores, the rank icon and the nested
 * LessonProgressView. It reads the current mode to hide the rank icon while locked, so setMode
 * belongs before setScore, and a later setMode resets the rank icon's visibility. Taps go through
 * a wrapper that plays a menu sound effect.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class LessonExplanationItemView extends RelativeLayout {
    
    public enum Mode {
        All,
        Lock,
        Description,
    }
    
    private TextView numOfStudyTitleTextView;
    private ImageView iconImageView;
    private TextView titleTextView;
    private TextView bestScoreTitleTextView;
    private TextView bestScoreTextView;
    private TextView limitScoreTextView;
    private LessonProgressView progressView;
    private TextView descriptionTextView;
    /**
     * Last value given to setMode; setScore reads it to keep the rank icon invisible while locked.
     */
    private Mode mode;
    private ImageView rankIconImageView;

    public LessonExplanationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dailylesson_explanation_item, this);
        // System click sounds are off; setOnClickListener plays its own sound effect instead.
        setSoundEffectsEnabled(false);
        progressView = (LessonProgressView) view.findViewById(R.id.num_of_study_view);
        iconImageView = (ImageView) view.findViewById(R.id.icon_image_view);
        titleTextView = (TextView) view.findViewById(R.id.title_text_view);
        bestScoreTitleTextView = (TextView) view.findViewById(R.id.best_score_title_text_view);
        bestScoreTextView = (TextView) view.findViewById(R.id.best_score_text_view);
        limitScoreTextView = (TextView) view.findViewById(R.id.limit_score_text_view);
        numOfStudyTitleTextView = (TextView) view.findViewById(R.id.num_of_study_title_text_view);
        descriptionTextView = (TextView) view.findViewById(R.id.description_text_view);
        rankIconImageView = (ImageView) view.findViewById(R.id.rank_icon_image_view);

        // デフォルト値
        setMode(mode = Mode.Lock);
    }

    /**
     * With Rank.None the icon keeps whatever image it had; the icon's visibility is left to
     * setMode and setScore.
     */
    public void setDescription(String description, Rank rank) {
        descriptionTextView.setText(description);

        if (rank != Rank.None) {
            rankIconImageView.setImageResource(rank.getImageResId());
        }
    }

    /**
     * With zero studied lessons the score shows a placeholder string and the rank icon becomes
     * GONE, while the limit text and score colour keep their earlier values. Otherwise the score
     * and limit fill their format strings, the score takes the rank's text colour, and the rank
     * icon is shown unless the mode is Lock. The progress view is updated in both cases.
     */
    public void setScore(int score, int limitScore, Rank rank, int numOfStudiedLessons) {

        Context context = getContext();

        if (numOfStudiedLessons == 0) {
            bestScoreTextView.setText(context.getString(R.string.dailylesson_explanation__item_noscore));
            rankIconImageView.setVisibility(View.GONE);
        } else {
            bestScoreTextView.setText(context.getString(R.string.dailylesson_explanation__item_score, score));
            bestScoreTextView.setTextColor(ContextCompat.getColor(context, rank.getTextColorResId()));

            limitScoreTextView.setText(context.getString(R.string.dailylesson_explanation__item_limit_score, limitScore));
            rankIconImageView.setVisibility(mode == Mode.Lock ? INVISIBLE : VISIBLE);
            if (rank != Rank.None) {
                rankIconImageView.setImageResource(rank.getImageResId());
            }
        }

        // Both calls take the raw count; LessonProgressView clamps the indicators to five and
        // chooses the label colour itself.
        progressView.setProgress(numOfStudiedLessons);
        progressView.setNumOfStudiedLessonsText(numOfStudiedLessons);
    }

    public void setIconImageView(int resId) {
        iconImageView.setImageResource(resId);
    }

    /**
     * Each case sets only the views it names, so the others keep their earlier state; Lock, for
     * example, leaves the icon and title visibility alone. Only Lock disables the view.
     */
    public void setMode(Mode mode) {
        switch (mode) {
            case All:
                iconImageView.setVisibility(VISIBLE);
                titleTextView.setVisibility(VISIBLE);
                bestScoreTitleTextView.setVisibility(VISIBLE);
                bestScoreTextView.setVisibility(VISIBLE);
                numOfStudyTitleTextView.setVisibility(VISIBLE);
                rankIconImageView.setVisibility(VISIBLE);
                progressView.setVisibility(VISIBLE);
                titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
                bestScoreTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_sub));
                numOfStudyTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_sub));
                bestScoreTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_sub));
                setEnabled(true);
                break;
            case Description:
                iconImageView.setVisibility(VISIBLE);
                titleTextView.setVisibility(VISIBLE);
                rankIconImageView.setVisibility(VISIBLE);
                bestScoreTitleTextView.setVisibility(INVISIBLE);
                bestScoreTextView.setVisibility(INVISIBLE);
                numOfStudyTitleTextView.setVisibility(INVISIBLE);
                progressView.setVisibility(INVISIBLE);
                titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
                descriptionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_sub));
                setEnabled(true);
                break;
            case Lock:
                // fall through
            default:
                // Lock and any other value land here; the lock drawable overwrites any icon set
                // earlier, so after switching to All or Description the icon has to be set again.
                setIconImageView(R.drawable.ico_lesson_lock);
                bestScoreTitleTextView.setVisibility(VISIBLE);
                bestScoreTextView.setVisibility(VISIBLE);
                numOfStudyTitleTextView.setVisibility(VISIBLE);
                rankIconImageView.setVisibility(INVISIBLE);
                progressView.setVisibility(VISIBLE);
                titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_greyout));
                descriptionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_greyout));
                // A disabled view delivers no clicks, so while locked the wrapped listener does
                // not run and no sound plays.
                setEnabled(false);
                break;
        }

        this.mode = mode;
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        // The wrapper is installed even for null, which leaves the view clickable but inert and
        // silent; with a listener the sound plays before the listener runs.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    SoundEffect.MenuSelect.play();
                    listener.onClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setIconImageView(@Nullable String iconUrl) {
        // A null URL leaves the current icon unchanged. The application context must be an
        // PrideNo, or the cast fails.
        if (iconUrl != null) {
            // Picasso loads asynchronously and sets the transformed image on the icon view when it
            // arrives.
            RequestCreator requester = PicassoProvider.getInstance((PrideNo) getContext().getApplicationContext()).load(iconUrl);
            requester.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_listening)));
            requester.into(iconImageView);
        }
    }
}
