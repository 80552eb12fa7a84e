/*
 * Static helpers that push values into the quick-response views: loading images, rendering
 * sentence lists as HTML, starting the timer, setting or clearing click listeners and switching
 * the recognizer mic display. Every setter that takes a URL or a list treats null as a request to
 * clear the view, setting its bitmap or text to null. The sentence setters hand their lists to two
 * private builders. Those builders join sentence bodies with single spaces and wrap the important
 * ones in a format string resource, and Html.fromHtml then parses the result.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseSentence;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologueSentence;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;
import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class QuickResponseBindings {

    /**
     * The bitmap is decoded on the calling thread, and the view's measured height is passed to
     * BitmapLoader.load; that height is 0 before the view's first measure pass. On IOException the
     * stack trace is printed and the view keeps whatever it showed before.
     */
    public static void loadImage(ImageView imageView, String url) {
        if (url != null) {
            try {
                imageView.setImageBitmap(BitmapLoader.load(url, imageView.getMeasuredHeight()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Important sentences always get the colored bold format, the same result as
     * setSentenceWithStyle with isCompleted true.
     */
    public static void setSentence(TextView textView, List<PhraseSentence> sentences) {
        if (sentences != null) {
            textView.setText(Html.fromHtml(buildSentence(textView.getContext(), sentences, true)));
        } else {
            textView.setText(null);
        }
    }

    /**
     * isCompleted true wraps important sentences in the colored bold format, and false wraps them
     * in the plain bold one.
     */
    public static void setSentenceWithStyle(TextView textView, List<PhraseSentence> sentences,
                                                       boolean isCompleted) {
        if (sentences != null) {
            textView.setText(Html.fromHtml(buildSentence(textView.getContext(), sentences, isCompleted)));
        } else {
            textView.setText(null);
        }
    }

    /**
     * A duration of zero or less is ignored and leaves the timer as it was; otherwise the new
     * duration is set before the timer is reset and replayed.
     */
    public static void setTimerDuration(TimerView timerView, int duration) {
        if (duration > 0) {
            timerView.setDuration(duration);
            timerView.resetAndReplay(10000);
        }
    }

    /**
     * Passing null when disabled removes any listener set earlier, so each call fully replaces the
     * previous click behavior.
     */
    public static void setClickListenerUnlessDisabled(View view, View.OnClickListener listener, boolean disabled) {
        view.setOnClickListener(disabled ? null : listener);
    }

    /**
     * isProcessing takes precedence: when it is true the processing state shows whatever
     * isInProgress is. Otherwise false shows the stopped state and true shows the recording state.
     */
    public static void applyMicState(RecognizerMicView recognizerMicView, boolean isProcessing,
                                                  boolean isInProgress) {
        if (isProcessing) {
            recognizerMicView.showProcessingState();
        } else if (!isInProgress) {
            recognizerMicView.showStoppedState();
        } else {
            recognizerMicView.showRecordingState();
        }
    }

    /**
     * Monologue sentences have no completed flag, so important ones always get the colored bold
     * format.
     */
    public static void setHighlightedSentence(TextView textView, List<MonologueSentence> sentences) {
        if (sentences != null) {
            textView.setText(Html.fromHtml(buildHighlightedSentence(textView.getContext(), sentences)));
        } else {
            textView.setText(null);
        }
    }

    /**
     * Uses the same precedence as applyMicState, but the stopped and recording cases call the
     * Variant display methods; the processing state is shared with applyMicState.
     */
    public static void applyMicStateVariant(RecognizerMicView recognizerMicView, boolean isProcessing,
                                                         boolean isInProgress) {
        if (isProcessing) {
            recognizerMicView.showProcessingState();
        } else if (!isInProgress) {
            recognizerMicView.showStoppedStateVariant();
        } else {
            recognizerMicView.showRecordingStateVariant();
        }
    }

    public static void loadListeningIcon(ImageView imageView, String url) {
        if (url != null) {
            // The application context must be an PrideNo, or the cast throws.
            PrideNo prideNo = (PrideNo) imageView.getContext().getApplicationContext();
            // Unlike loadImage, this loads asynchronously through Picasso; into() starts the
            // request and sets the image when it arrives, after the color-circle transformation
            // with the listening background color.
            RequestCreator requestCreator = PicassoProvider.getInstance(prideNo).load(url);
            requestCreator.transform(new ColorCircleTransformation(androidx.core.content.ContextCompat.getColor(prideNo, R.color.bg_icon_listening)));
            requestCreator.into(imageView);
        } else {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Example with isCompleted false: "I", "like" (important) and "tea" become "I " + the bold
     * format applied to "like" + " tea". An empty list gives an empty string. Bodies go into the
     * markup unchanged, so any tags inside a body are interpreted by Html.fromHtml.
     */
    private static String buildSentence(Context context, List<PhraseSentence> sentences, boolean isCompleted) {
        final int count = sentences.size();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < count; i++) {
            PhraseSentence sentence = sentences.get(i);
            if (sentence.isImportant()) {
                if (isCompleted) {
                    builder.append(context.getString(R.string.sentence__text_color_bold_format, sentence.getBody()));
                } else {
                    builder.append(context.getString(R.string.sentence__text_bold_format, sentence.getBody()));
                }
            } else {
                builder.append(sentence.getBody());
            }

            // The separator is skipped after the last index, so the result has no trailing space.
            if (i != (count - 1)) {
                builder.append(" ");
            }
        }

        return builder.toString();
    }

    /**
     * Joins sentences the same way as buildSentence, but with no style switch.
     */
    private static String buildHighlightedSentence(Context context, List<MonologueSentence> sentences) {
        final int count = sentences.size();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < count; i++) {
            MonologueSentence sentence = sentences.get(i);
            if (sentence.isImportant()) {
                builder.append(context.getString(R.string.sentence__text_color_bold_format, sentence.getBody()));
            } else {
                builder.append(sentence.getBody());
            }

            if (i != (count - 1)) {
                builder.append(" ");
            }
        }

        return builder.toString();
    }
}
