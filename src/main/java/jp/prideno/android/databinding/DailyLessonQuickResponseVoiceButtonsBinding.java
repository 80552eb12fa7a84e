/*
 * Abstract binding for a pair of voice buttons, each with a container, an icon and a label, plus a
 * root layout, all exposed as public fields. Three values drive it: a playback state, a callback
 * and an expanded flag. These are held in protected fields for a concrete subclass to bind through
 * the abstract setters.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.input.callback.QuickResponseCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;

public abstract class DailyLessonQuickResponseVoiceButtonsBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final FrameLayout container;
    public final FrameLayout secondaryContainer;
    public final RelativeLayout layout;
    public final ImageView secondaryIcon;
    public final TextView secondaryLabel;
    public final TextView labelView;
    protected QuizPlaybackState mQuickResponse;
    protected QuickResponseCallback mOption;
    protected boolean mExpanded;

    /**
     * The parameter order must match the subclass's casts of its mapped view slots; seven of the
     * views become public fields.
     */
    protected DailyLessonQuickResponseVoiceButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, View bg, FrameLayout container, ImageView iconView, TextView labelView, View secondaryBg, RelativeLayout layout, FrameLayout secondaryContainer, ImageView secondaryIcon, TextView secondaryLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.secondaryContainer = secondaryContainer;
        this.layout = layout;
        this.secondaryIcon = secondaryIcon;
        this.secondaryLabel = secondaryLabel;
        this.labelView = labelView;
    }
    public abstract void setQuickResponse(QuizPlaybackState quickResponse);

    public abstract void setOption(QuickResponseCallback option);

    /**
     * Takes a plain boolean, so a parent binding can pass its computed speaking flag directly, as
     * DailyLessonQuickResponseBinding does.
     */
    public abstract void setExpanded(boolean expanded);
}
