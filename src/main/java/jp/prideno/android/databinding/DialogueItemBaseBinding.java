/*
 * Abstract binding base for a dialogue row. It holds final references to the row's title, body,
 * caption, icon and container views, plus a bindable PhraseItem that subclasses set through
 * setPhrase. The constructor hands the binding component, root and local field count to
 * ViewDataBinding and then stores each view, so the view fields are assigned once and never
 * change.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogueItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView bodyText;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.RelativeLayout rowContainer;
    @NonNull
    public final android.widget.TextView captionText;
    /**
     * Holds the PhraseItem a subclass stores in setPhrase; it may be null, because setPhrase
     * accepts null.
     */
    @Bindable
    protected jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem dialogueItem;

    protected DialogueItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView bodyText
        , android.widget.ImageView iconView
        , android.widget.RelativeLayout rowContainer
        , android.widget.TextView captionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.iconView = iconView;
        this.rowContainer = rowContainer;
        this.captionText = captionText;
    }
    public abstract void setPhrase(@Nullable jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem DialogueItem);
}
