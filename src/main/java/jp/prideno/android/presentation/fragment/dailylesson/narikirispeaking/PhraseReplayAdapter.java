/*
 * Lists every phrase of a skit for review in a RecyclerView. The constructor wraps each phrase as
 * a plain item, or as a result item when its speaker is among the selected characters. Result
 * items bind to a layout with a score-marked phrase, model and recorded voice buttons, and the
 * earned bonus name. Every row has an accordion that shows the Japanese text; it is restored from
 * the item's expanded flag on bind, and expandAccordion and collapseAccordion animate it, sizing
 * it with a detached measuring TextView. One row at a time can be highlighted through
 * selectedPosition, and taps go to a ReplayListener set from outside.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.SkitCharacter;
import jp.prideno.android.domain.valueobject.PhonemeError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingBonus;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.domain.valueobject.ScoreOfWord;
import jp.prideno.android.presentation.view.dailylesson.narikirispeaking.PhraseTextView;

public class PhraseReplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  private Context context;
  private List<ReplayItem> items = new ArrayList<>();
  private LayoutInflater inflater;
  /**
   * Index of the highlighted row, or -1 when no row is highlighted.
   */
  private int selectedPosition = -1;
  /**
   * Measure specs from the latest onCreateViewHolder call, reused to measure rows in
   * onBindViewHolder; both stay 0 until a holder has been created.
   */
  private int measuredWidthSpec;
  private int measuredHeightSpec;
  private ReplayListener listener;
  private PhraseTextView.OnPhonemeErrorWordListener phonemeErrorListener;
  /**
   * Detached TextView used only by measureTextHeight to find how tall the Japanese text would be
   * at a given width.
   */
  private TextView measureTextView;


  public interface ReplayListener {
    void onPhraseSelected(Phrase phrase);

    void onResultSelected(RecognizeSpeakingResult result);
  }


  /**
   * Results are looked up by phrase index, and a phrase by a selected character gets a result item
   * even when its result is null. For example, phrase A by character 1 and phrase B by character
   * 2, with selected id 2, give a plain item for A and a result item for B holding the result at
   * key 1.
   */
  public PhraseReplayAdapter(Context context, List<Phrase> phrases, List<Integer> selectedCharacterIds, SparseArray<RecognizeSpeakingResult> resultOfPositionMap) {

    this.context = context;
    inflater = LayoutInflater.from(context);
    measureTextView = new TextView(context.getApplicationContext());
    measureTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    for (int i = 0; i < phrases.size(); i++) {

      Phrase phrase = phrases.get(i);
      RecognizeSpeakingResult result = resultOfPositionMap.get(i);

      if (selectedCharacterIds.contains(phrase.getCharacter().getId())) {
        items.add(new ResultReplayItem(phrase, result));
      } else {
        items.add(new ReplayItem(phrase));
      }
    }
  }


  /**
   * Notifies before resetting, because notifyItemChanged only schedules a rebind; that rebind runs
   * after selectedPosition is -1 and so draws the old row unhighlighted.
   */
  public void clearSelection() {
    if (selectedPosition != -1) {
      notifyItemChanged(selectedPosition);
    }
    selectedPosition = -1;
  }


  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Type 1 marks result items and type 0 plain ones; onCreateViewHolder picks the layout and
    // holder class from this number.
    ReplayItem item = items.get(position);
    if (item instanceof ResultReplayItem) {
      return 1;
    } else {
      return 0;
    }
  }


  /**
   * Schedules rebinds of the old and the new row, which read the updated field and move the
   * highlight; passing -1 acts like clearSelection.
   */
  public void setSelectedPosition(int position) {
    if (selectedPosition != -1) {
      notifyItemChanged(selectedPosition);
    }
    if (position != -1) {
      notifyItemChanged(position);
    }

    selectedPosition = position;
  }


  public void setPhonemeErrorListener(PhraseTextView.OnPhonemeErrorWordListener listener) {
    this.phonemeErrorListener = listener;
  }


  public void setReplayListener(ReplayListener listener) {
    this.listener = listener;
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    final ReplayItem item = items.get(position);

    if (item == null) {
      return;
    }

    // words
    List<PhraseTextView.PhraseWord> words = new ArrayList<>();
    boolean hasResult = item instanceof ResultReplayItem;
    if (hasResult) {

      RecognizeSpeakingResult result = ((ResultReplayItem) item).result;
      if (result != null) {

        List<String> wordTexts = result.getPhrase().getWords();
        SparseArray<ScoreOfWord> scoreOfWordSparseArray = result.getLowScoreScoreOfWords();
        SparseArray<PhonemeError> phonemeErrorOfWordSparseArray = result.getPhonemeErrors();
        for (int i = 0; i < wordTexts.size(); i++) {
          words.add(new PhraseTextView.PhraseWord(
            wordTexts.get(i),
            phonemeErrorOfWordSparseArray.get(i),
            scoreOfWordSparseArray.get(i) != null));
        }
      } else {
        List<String> wordTexts = item.phrase.getWords();
        for (int i = 0; i < wordTexts.size(); i++) {
          words.add(new PhraseTextView.PhraseWord(wordTexts.get(i), null, false));
        }
      }

    } else {
      List<String> wordTexts = item.phrase.getWords();
      for (int i = 0; i < wordTexts.size(); i++) {
        words.add(new PhraseTextView.PhraseWord(wordTexts.get(i), null, false));
      }
    }

    // binding
    if (holder.getItemViewType() == 0 || holder.getItemViewType() == 1) {

      final ReplayViewHolder replayHolder = (ReplayViewHolder) holder;
      final Phrase phrase = item.phrase;
      SkitCharacter character = phrase.getCharacter();

      // icon
      PrideNo prideNo = (PrideNo) context.getApplicationContext();
      RequestCreator r = PicassoProvider.getInstance(prideNo)
        .load(new File(character.getIconImagePath()));
      r.transform(new ColorCircleTransformation());
      r.into(replayHolder.characterIconImage);

      // name
      replayHolder.characterNameText.setText(character.getName());

      // phrase
      if (measuredHeightSpec != 0 || measuredWidthSpec != 0) {
        // Measures the row at the width set in onCreateViewHolder before the phrase view receives
        // its words.
        replayHolder.itemView.measure(measuredWidthSpec, measuredHeightSpec);
      }
      replayHolder.phraseTextView.setWords(words);
      replayHolder.phraseTextView.setOnClickPhonemeErrorWordListener(phonemeErrorListener);

      // body japanese
      replayHolder.bodyJapaneseText.setText(phrase.getBodyJapanese());
      // Resets any alpha that an earlier accordion animation may have left on this recycled
      // holder.
      replayHolder.bodyJapaneseText.setAlpha(1f);
      // Restores the accordion from the item's flag rather than from the holder, because the
      // holder may have shown another row. Expanded copies the text's layout height and turns the
      // arrow to 180 degrees; collapsed sets the height to 0, hides the text and turns the arrow
      // back.
      if (item.expanded) {
        ViewGroup.LayoutParams layoutParams = replayHolder.accordionContainer.getLayoutParams();
        layoutParams.height = replayHolder.bodyJapaneseText.getLayoutParams().height;
        replayHolder.accordionContainer.setLayoutParams(layoutParams);
        replayHolder.bodyJapaneseText.setVisibility(View.VISIBLE);
        replayHolder.arrowImage.setRotation(180f);

      } else {
        ViewGroup.LayoutParams layoutParams = replayHolder.accordionContainer.getLayoutParams();
        layoutParams.height = 0;
        replayHolder.accordionContainer.setLayoutParams(layoutParams);
        replayHolder.bodyJapaneseText.setVisibility(View.INVISIBLE);
        replayHolder.arrowImage.setRotation(0f);
      }
      // Flips the flag of the item at the position captured in this bind and animates this holder
      // to match; the flag keeps the state for later binds.
      replayHolder.accordionSwitchContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // toggle
          ReplayItem item = items.get(position);
          item.expanded = !item.expanded;

          if (item.expanded) {
            expandAccordion(replayHolder);
          } else {
            collapseAccordion(replayHolder);
          }
        }
      });

      // The highlight uses the selected state of the phrase container and of its arrow view.
      if (selectedPosition == position) {
        replayHolder.phraseContainer.setSelected(true);
        replayHolder.phraseArrowView.setSelected(true);
      } else {
        replayHolder.phraseContainer.setSelected(false);
        replayHolder.phraseArrowView.setSelected(false);
      }
    }

    // Only result rows have voice buttons and a result label.
    if (holder.getItemViewType() == 1) {

      if (hasResult) {

        final ResultReplayItem resultItem = (ResultReplayItem) item;
        ResultReplayViewHolder resultHolder = (ResultReplayViewHolder) holder;

        // listener
        resultHolder.modelVoiceButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onPhraseSelected(resultItem.phrase);
            }
          }
        });
        // The recorded voice can be played only when a result exists with a recorded file path.
        // Otherwise the button and all its children are disabled and the listener is removed, so a
        // recycled holder keeps no old callback.
        if (resultItem.result != null && resultItem.result.getRecordFilePath() != null) {
          setChildrenEnabled(resultHolder.yourVoiceButton, true);
          resultHolder.yourVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (listener != null) {
                listener.onResultSelected(resultItem.result);
              }
            }
          });
        } else {
          setChildrenEnabled(resultHolder.yourVoiceButton, false);
          resultHolder.yourVoiceButton.setOnClickListener(null);
        }

        // result
        if (resultItem.result != null && resultItem.result.getBonus() != null) {
          resultHolder.resultText.setText(resultItem.result.getBonus().getName(context));
        } else {
          resultHolder.resultText.setText(RecognizeSpeakingBonus.None.getName(context));
        }
      }
    }
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Stays null for a view type other than 0 or 1.
    RecyclerView.ViewHolder holder = null;

    // normal phrase
    if (viewType == 0) {
      View view = inflater.inflate(R.layout.view_dailylesson_narikiri_speaking_replay, parent, false);
      holder = new ReplayViewHolder(view);

      // result phrase
    } else if (viewType == 1) {
      View view = inflater.inflate(R.layout.view_dailylesson_narikiri_speaking_replay_you, parent, false);
      holder = new ResultReplayViewHolder(view);
    }

    // measure specs reused when binding item views
    if (holder != null) {
      // The width is the parent's measured width less margin_x_small on both sides, as an exact
      // spec; the height is unspecified, so rows grow to fit their content. With a 1080 px parent
      // and a 16 px margin, the width spec is exactly 1048 px. Each new holder recomputes the
      // specs from the current parent size.
      int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_x_small);
      measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - (margin * 2), View.MeasureSpec.EXACTLY);
      measuredHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      holder.itemView.measure(measuredWidthSpec, measuredHeightSpec);
    }

    return holder;
  }


  /**
   * Animates a value from 0 to 100 over 300 ms and applies it as a fraction: the container grows
   * to the measured text height, the text fades in and the arrow turns to 180 degrees. With a text
   * height of 120 px, the value 50 gives a height of 60, an alpha of 0.5 and an arrow at 90
   * degrees.
   */
  private void expandAccordion(final ReplayViewHolder holder) {

    final String bodyJapanese = holder.bodyJapaneseText.getText().toString();
    final int bodyHeight = measureTextHeight(bodyJapanese, holder.accordionContainer.getMeasuredWidth());

    final ValueAnimator animator = ValueAnimator.ofInt(0, 100);
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // Shows the text at alpha 0 before the first frame, so it fades in rather than appearing
        // at full opacity.
        holder.bodyJapaneseText.setAlpha(0f);
        holder.bodyJapaneseText.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = holder.accordionContainer.getLayoutParams();
        float acr = ((Integer) animation.getAnimatedValue()) / 100f;
        layoutParams.height = (int) (bodyHeight * acr);
        holder.accordionContainer.setLayoutParams(layoutParams);
        holder.bodyJapaneseText.setAlpha(acr);
        holder.arrowImage.setRotation(180f * acr);
      }
    });
    animator.setDuration(300);
    animator.start();
  }


  /**
   * Runs the expand animation backwards, from 100 to 0 over 300 ms, ending at height 0, alpha 0
   * and the arrow at 0 degrees. The height is measured again from the current text and container
   * width.
   */
  private void collapseAccordion(final ReplayViewHolder holder) {

    final String bodyJapanese = holder.bodyJapaneseText.getText().toString();
    final int bodyHeight = measureTextHeight(bodyJapanese, holder.accordionContainer.getMeasuredWidth());

    ValueAnimator animator = ValueAnimator.ofInt(100, 0);
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        holder.bodyJapaneseText.setAlpha(0f);
        holder.bodyJapaneseText.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
        holder.bodyJapaneseText.setVisibility(View.INVISIBLE);
      }
    });
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {

        ViewGroup.LayoutParams params = holder.accordionContainer.getLayoutParams();
        float acr = ((Integer) animation.getAnimatedValue()) / 100f;

        // animation
        params.height = (int) (bodyHeight * acr);
        holder.accordionContainer.setLayoutParams(params);
        holder.bodyJapaneseText.setAlpha(acr);
        holder.arrowImage.setRotation(180f * acr);
      }
    });
    animator.setDuration(300);
    animator.start();
  }


  /**
   * Measures at the exact given width with an unspecified height, so the result is the full height
   * of the wrapped text; the shared TextView keeps the last text set.
   */
  private int measureTextHeight(String text, int widthSize) {
    measureTextView.setText(text);
    int widthSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    measureTextView.measure(widthSpec, heightSpec);
    return measureTextView.getMeasuredHeight();
  }


  private void setChildrenEnabled(ViewGroup container, boolean enabled) {
    // enables or disables the container and all of its descendants
    container.setEnabled(enabled);
    for (int i = 0; i < container.getChildCount(); i++) {
      View child = container.getChildAt(i);
      // Recurses into nested groups so every level below the container changes too; a leaf view is
      // set directly.
      if (child instanceof ViewGroup) {
        setChildrenEnabled((ViewGroup) child, enabled);
      } else {
        container.getChildAt(i).setEnabled(enabled);
      }
    }
  }


  // - inner classes.

  private static class ReplayItem {

    public final Phrase phrase;
    /**
     * Per-row accordion state, kept on the item so it survives holder recycling; false at
     * creation.
     */
    public boolean expanded;


    public ReplayItem(Phrase phrase) {
      this.phrase = phrase;
      this.expanded = false;
    }
  }

  private static class ResultReplayItem extends ReplayItem {

    /**
     * Null when the phrase has no result; binding then shows unmarked words, a disabled recorded
     * voice button and the None bonus name.
     */
    public final RecognizeSpeakingResult result;


    public ResultReplayItem(Phrase phrase, RecognizeSpeakingResult result) {
      super(phrase);
      this.result = result;
    }
  }

  private static class ReplayViewHolder extends RecyclerView.ViewHolder {

    ImageView characterIconImage;
    TextView characterNameText;
    PhraseTextView phraseTextView;
    RelativeLayout accordionSwitchContainer;
    ImageView arrowImage;
    FrameLayout accordionContainer;
    LinearLayout phraseContainer;
    View phraseArrowView;
    TextView bodyJapaneseText;

    public ReplayViewHolder(View view) {
      super(view);
      characterIconImage = (ImageView) view.findViewById(R.id.character_icon_image_view);
      characterNameText = (TextView) view.findViewById(R.id.character_name_text_view);
      phraseTextView = (PhraseTextView) view.findViewById(R.id.phrase_text_view);
      phraseContainer = (LinearLayout) view.findViewById(R.id.phrase_container);
      phraseArrowView = view.findViewById(R.id.phrase_container_arrrow_view);
      accordionSwitchContainer = (RelativeLayout) view.findViewById(R.id.accordion_switch_container);
      arrowImage = (ImageView) view.findViewById(R.id.arrow_image_view);
      accordionContainer = (FrameLayout) view.findViewById(R.id.accordion_container);
      bodyJapaneseText = (TextView) view.findViewById(R.id.body_japanese_text_view);
    }
  }

  /**
   * Adds the result label and the two voice buttons that exist only in the result layout.
   */
  private static class ResultReplayViewHolder extends ReplayViewHolder {

    TextView resultText;
    FrameLayout yourVoiceButton;
    FrameLayout modelVoiceButton;

    public ResultReplayViewHolder(View view) {
      super(view);
      resultText = (TextView) view.findViewById(R.id.result_text_view);
      yourVoiceButton = (FrameLayout) view.findViewById(R.id.your_voice_button);
      modelVoiceButton = (FrameLayout) view.findViewById(R.id.model_voice_button);
    }
  }
}
