/*
 * Holds one non-question row of the examination dialogue list. create inflates the speech layout
 * through data binding, and bindItem pushes a PhraseItem, the selected flag and a tap handler into
 * it.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.databinding.DailyLessonQuickResponseOptionBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;

class DialogueViewHolder extends RecyclerView.ViewHolder {

    /**
     * ExaminationAdapter.getItemViewType returns this for phrases that are not questions. It must
     * differ from SpeechQuestionViewHolder.VIEW_TYPE (10), or the adapter could not tell the two
     * rows apart.
     */
    public static int VIEW_TYPE = 20;

    private DailyLessonQuickResponseOptionBinding binding;

    private DialogueViewHolder(DailyLessonQuickResponseOptionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static DialogueViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        DailyLessonQuickResponseOptionBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_dailylesson_quickresponse_examination_dialogue_speech, parent, attachToParent);
        return new DialogueViewHolder(binding);
    }

    public void bindItem(final PhraseItem item, boolean isSelected, final ExaminationItemListener listener) {
        binding.setItem(item);
        binding.rootLayout.setSelected(isSelected);
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap reports this row's own PhraseItem, captured when the row was bound.
                listener.onQuestionClicked(item);
            }
        });
        // Applies the bound values now rather than on the next frame, so the row is up to date
        // before RecyclerView lays it out.
        binding.executePendingBindings();
    }
}
