/*
 * Feeds a review question list from a quiz session, its playback state and a review listener. Each
 * setter stores its value, sets a dirty bit and requests a rebind; observable changes arrive
 * through onFieldChange, which maps them to further bits. executeBindings takes and clears the
 * bits, then sets the root visibility, the list's enabled state and the adapter through
 * QuestionListBinder, each only when a bit it depends on is set. The session's current dialogue is
 * also observed and is re-registered on every pass that reads it.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.QuestionListBinder;
import jp.prideno.android.presentation.dailylesson.quickresponse.review.ReviewItemListener;

public class ReviewListBindingImpl extends ReviewListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Bits are 0x1 header, 0x2 session, 0x4 session field 3 or current dialogue, 0x8 listener,
     * 0x10 header field 2, and 0x20 full invalidation.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout reviewRoot;

    public ReviewListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ReviewListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 is the header, 1 the session, and 2 the session's current
        // dialogue.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[1]
        );
        this.recyclerView.setTag(null);
        this.reviewRoot = (RelativeLayout) bindings[0];
        this.reviewRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQuizHeader((QuizPlaybackState) object, fieldId);
            case 1 :
                return onChangeQuizItem((QuizSession) object, fieldId);
            case 2 :
                return onChangeQuizHeaderItem((DialogueItem) object, fieldId);
        }
        return false;
    }

    @Override
    public void setReviewListener(ReviewItemListener reviewListener) {
        this.reviewListener = reviewListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setQuizItem(QuizSession quizItem) {
        updateRegistration(1, quizItem);
        this.quizItem = quizItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setQuizHeader(QuizPlaybackState quizHeader) {
        updateRegistration(0, quizHeader);
        this.quizHeader = quizHeader;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuizPlaybackState quizHeader = this.quizHeader;
        QuizSession quizItem = this.quizItem;
        ReviewItemListener reviewListener = this.reviewListener;
        DialogueItem quizItemAnswer = null;
        int reviewRootVisibility = 0;
        // The condition groups as (both masks hit && header non-null) ? isAvailable() : false, so
        // a null header gives false.
        boolean quizHeaderGeneratingQuestionsBoolean = (dirtyFlags & 0x3fL) != 0 && (dirtyFlags & 0x31L) != 0
                && quizHeader != null ? quizHeader.isAvailable() : false;

        // 0x2f covers every bit except 0x10. For example, setReviewListener alone gives 0x8, so
        // the adapter is rebound while visibility (0x22) and the enabled state (0x31) are left
        // unchanged.
        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x22L) != 0) {
                boolean questionShown = (quizItem != null) ? quizItem.isDialogue() : false;
                if ((dirtyFlags & 0x22L) != 0) {
                    // records which visibility branch was taken
                    dirtyFlags |= questionShown ? 0x80L : 0x40L;
                }
                if (questionShown) {
                    // 4 is View.INVISIBLE. The root hides when isDialogue is true and stays
                    // VISIBLE (0) otherwise, including when the session is null.
                    reviewRootVisibility = 4;
                }
            }

            if (quizItem != null) {
                quizItemAnswer = quizItem.getCurrentDialogue();
            }
            // Moves observation to the current dialogue, so a change in it sets 0x4 and re-runs
            // this block and the adapter binding.
            updateRegistration(2, quizItemAnswer);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // A header change on field 2 sets only 0x10, so only this line runs, using the new
            // isAvailable result.
            this.recyclerView.setEnabled(quizHeaderGeneratingQuestionsBoolean);
        }
        if ((dirtyFlags & 0x2fL) != 0) {
            // quizItemAnswer is null here when the session or its current dialogue is null; the
            // header and listener are passed through unchanged.
            QuestionListBinder.bindAdapter(this.recyclerView, quizItemAnswer, quizHeader, reviewListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.reviewRoot.setVisibility(reviewRootVisibility);
        }
    }

    private boolean onChangeQuizHeader(QuizPlaybackState object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
            mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 3 sets 0x4, which rebinds the adapter without recomputing the root visibility,
     * since 0x4 lies outside 0x22.
     */
    private boolean onChangeQuizItem(QuizSession object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
            mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeQuizHeaderItem(DialogueItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
            mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
