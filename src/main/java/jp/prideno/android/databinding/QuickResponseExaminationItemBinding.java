/*
 * Implements the examination binding by turning setter calls and observed changes into dirty bits,
 * then letting executeBindings() update only the views those bits touch. Bits are ORed into
 * mDirtyFlags under the object lock, and executeBindings() reads and clears them in one locked
 * step, so a change arriving during a pass is kept for the next one. Each relevant pass reads the
 * current dialogue from the quiz session again and registers it for observation, so changes to it
 * also reach the adapter.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.presentation.dailylesson.quickresponse.examination.AdapterBinder;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;

/**
 * Binds the examination list and its container. Bits: 1 is the quiz state, 2 the quiz item, 4 the
 * current dialogue or one field of the quiz item, 8 the examination listener, 16 one field of the
 * quiz state, and 32 the full rebind from invalidateAll().
 */
public class QuickResponseExaminationItemBinding extends QuickResponseExaminationBinding {
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long mDirtyFlags;
    private final RelativeLayout container;

    public QuickResponseExaminationItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of bound views: index 0 is the root container and index 1 is the
        // RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private QuickResponseExaminationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local ids, 0 to 2, handled in onFieldChange. Ids 0 and 1 match updateRegistration(0,
        // ...) and updateRegistration(1, ...) in the setters, and id 2 matches updateRegistration(2, ...) in executeBindings().
        super(bindingComponent, root, 3, (RecyclerView) bindings[1]);
        // The -1 marks everything dirty until invalidateAll() below replaces it with 32.
        this.mDirtyFlags = -1;
        this.recyclerView.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onQuizStateChanged((QuizPlaybackState) object, fieldId);
            case 1:
                return onQuizItemChanged((QuizSession) object, fieldId);
            case 2:
                return onExaminationItemChanged((DialogueItem) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onQuizStateChanged(QuizPlaybackState QuizState, int fieldId) {
        // Field id 0 means the whole object changed and marks bit 1, and field id 2 marks bit 16.
        // Any other id is ignored and returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 2) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
    }

    private boolean onQuizItemChanged(QuizSession QuizItem, int fieldId) {
        // Field id 0 marks bit 2. Field id 3 marks bit 4, the same bit as a change to the current
        // dialogue, so the dialogue is read again and the adapter rebound without recomputing the
        // monologue visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 3) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    private boolean onExaminationItemChanged(DialogueItem ExaminationItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setExamination(ExaminationListener Examination) {
        this.examination = Examination;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setQuizItem(QuizSession QuizItem) {
        // Registering under local id 1 moves change observation from the old session to the new
        // one before the field is replaced.
        updateRegistration(1, QuizItem);
        this.quizItem = QuizItem;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setQuizState(QuizPlaybackState QuizState) {
        updateRegistration(0, QuizState);
        this.quizState = QuizState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean isLoading = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        QuizPlaybackState quizState = this.quizState;
        QuizSession item = this.quizItem;
        ExaminationListener examination = this.examination;
        DialogueItem answer = null;
        int containerVisibility = 0;
        // The 63 test always holds when the 49 test does, so isLoading is read only when the
        // state, its observed field or a full rebind is dirty. It stays false when the state is
        // null.
        if ((63 & dirtyFlags) != 0 && (49 & dirtyFlags) != 0 && quizState != null) {
            isLoading = quizState.isLoading();
        }
        // Mask 47 is every bit except 16, so a change to only the state's observed field skips the
        // adapter rebind.
        if ((47 & dirtyFlags) != 0) {
            boolean isMonologue = false;
            // Monologue visibility depends only on the session, so it is recomputed under bit 2 or
            // a full rebind. Example: a monologue session gives 4, View.INVISIBLE, which keeps the
            // container's space, and any other session gives 0, View.VISIBLE.
            if ((34 & dirtyFlags) != 0) {
                if (item != null) {
                    isMonologue = item.isMonologue();
                }
                if ((34 & dirtyFlags) != 0) {
                    dirtyFlags |= isMonologue ? 128 : 64;
                }
                containerVisibility = isMonologue ? 4 : 0;
            }
            if (item != null) {
                answer = item.getCurrentDialogue();
            }
            // The current dialogue is passed to updateRegistration under local id 2, the id that onFieldChange routes to
            // onExaminationItemChanged. A null item passes null.
            updateRegistration(2, answer);
        }
        // The list is disabled while loading. With a null state isLoading stays false, so the list
        // is enabled.
        if ((49 & dirtyFlags) != 0) {
            this.recyclerView.setEnabled(!isLoading);
        }
        // Example: setExamination() alone sets only bit 8, which passes 47 but not 49 or 34, so
        // only the adapter is rebound with the current dialogue, state and listener.
        if ((47 & dirtyFlags) != 0) {
            AdapterBinder.bindAdapter(this.recyclerView, answer, quizState, examination);
        }
        if ((34 & dirtyFlags) != 0) {
            this.container.setVisibility(containerVisibility);
        }
    }

    /**
     * Returns false for every id, so variables can be set only through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
