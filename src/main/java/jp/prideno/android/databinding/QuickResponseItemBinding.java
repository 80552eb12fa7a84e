/*
 * Abstract binding for one monologue word item; a subclass implements the setter, and the hint
 * item binding stores the value in the protected item field.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem;

public abstract class QuickResponseItemBinding extends ViewDataBinding {
    protected MonologueWordItem item;

    protected QuickResponseItemBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setItem(MonologueWordItem monologueWordItem);
}
