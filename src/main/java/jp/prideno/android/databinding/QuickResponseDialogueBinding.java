/*
 * Declares a binding that exposes five views of a dialogue phrase layout and holds one PhraseItem
 * variable, whose setter a subclass implements.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;

public abstract class QuickResponseDialogueBinding extends ViewDataBinding {
    protected PhraseItem dialogueItem;

    public final RelativeLayout container;
    public final TextView descriptionText;
    public final TextView hintText;
    public final ImageView speechImage;
    public final TextView titleText;

    /**
     * Each view argument is stored in the public field of the same name, so callers can reach the
     * views directly; the local field count is passed to the base binding unchanged.
     */
    protected QuickResponseDialogueBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView descriptionText, ImageView speechImage, RelativeLayout container, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.speechImage = speechImage;
        this.container = container;
        this.hintText = hintText;
    }

    public abstract void setPhrase(PhraseItem DialogueItem);
}
