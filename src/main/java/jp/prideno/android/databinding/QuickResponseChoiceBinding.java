/*
 * Abstract binding for a quick-response choice view; three abstract setters take a hint callback,
 * a list of monologue word items and a playback state, each matching a protected field.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.MonologueHintCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem;

public abstract class QuickResponseChoiceBinding extends ViewDataBinding {
    protected MonologueHintCallback mHintCallback;
    protected List<MonologueWordItem> mWords;
    protected QuizPlaybackState mHintItem;

    /**
     * The two image views and two text views are accepted but not kept in this class.
     */
    protected QuickResponseChoiceBinding(Object obj, View view, int i, ImageView imageView, TextView textView, ImageView imageView2, TextView textView2) {
        super(obj, view, i);
    }

    public abstract void setHintCallback(MonologueHintCallback monologueHintCallback);

    /**
     * Takes the whole word list, while setHintItem below takes a single playback state.
     */
    public abstract void setHintItems(List<MonologueWordItem> list);

    public abstract void setHintItem(QuizPlaybackState playbackState);
}
