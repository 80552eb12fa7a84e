/*
 * Row holder for the monologue hint list. create inflates the monologue hint item layout through
 * data binding into a QuickResponseItemBinding. bind hands a MonologueWordItem to that binding's
 * item variable, so the layout reads the word's texts from it.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.view.hint;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.databinding.QuickResponseItemBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem;

public class MonologueHintViewHolder extends RecyclerView.ViewHolder {

    private QuickResponseItemBinding binding;

    public MonologueHintViewHolder(QuickResponseItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Static factory used by MonologueHintAdapter; the inflated layout must produce a
     * QuickResponseItemBinding for the assignment to succeed.
     */
    public static MonologueHintViewHolder create(final LayoutInflater inflater,
                                                final ViewGroup parent,
                                                final boolean attachToRoot) {
        final QuickResponseItemBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.view_dailylesson_quickresponse_monologue_hint_item,
                parent,
                attachToRoot
        );
        return new MonologueHintViewHolder(binding);
    }

    public void bind(final MonologueWordItem item) {
        // Only sets the variable; data binding applies it on its next pending pass, not inside
        // this call.
        binding.setItem(item);
    }
}
