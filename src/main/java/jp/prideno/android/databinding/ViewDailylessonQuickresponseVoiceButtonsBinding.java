/*
 * Holds the voice-button row of a quick-response screen: one model-voice button and a second,
 * your-voice button. It reads three inherited variables: the callback, the playback state and the
 * expanded flag. Each setter and each change in the observed playback state sets every dirty bit
 * and asks for a rebind. executeBindings then recomputes both buttons from the current fields. The
 * click listeners are wired once in the constructor and read the fields when the click happens, so
 * a variable set later needs no rewiring.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.input.callback.QuickResponseCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;

/**
 * Binds view_dailylesson_quickresponse_voice_buttons: the model-voice button and, once expanded,
 * the your-voice button. The model voice reports onCancelled, your voice onTextReady with the
 * recorded file's path (the playback state's text).
 */
public class ViewDailylessonQuickresponseVoiceButtonsBinding extends DailyLessonQuickResponseVoiceButtonsBinding {

    /**
     * -1 sets all 64 bits. Later changes also reset the flags to -1 instead of setting single
     * bits, so each pass of executeBindings redraws both buttons.
     */
    private long mDirtyFlags = -1;

    public ViewDailylessonQuickresponseVoiceButtonsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds 9 tagged views with no included layouts and no id map (the two nulls).
        // The order of the array is what the private constructor relies on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private ViewDailylessonQuickresponseVoiceButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the playback state that setQuickResponse registers. The
        // array indices must line up with the parent constructor's view parameters, and index 0 is
        // the root layout.
        super(bindingComponent, root, 1,
                (View) bindings[2],
                (FrameLayout) bindings[1],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (View) bindings[6],
                (RelativeLayout) bindings[0],
                (FrameLayout) bindings[5],
                (ImageView) bindings[7],
                (TextView) bindings[8]);
        setRootTag(root);
        // Clears the binding tags that mapBindings used to find each view, so they no longer hold
        // layout data.
        for (Object view : bindings) {
            if (view instanceof View) {
                ((View) view).setTag(null);
            }
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setOption runs, a click on the model voice does nothing.
                if (mOption != null) {
                    mOption.onCancelled();
                }
            }
        });
        secondaryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the callback and the playback state must be set. executeBindings shows this
                // button only when the state's text is non-null, so a visible button passes a
                // non-null text.
                if (mOption != null && mQuickResponse != null) {
                    mOption.onTextReady(mQuickResponse.getText());
                }
            }
        });
        // Schedules the first bind, so both buttons get their state before the first frame rather
        // than on the first setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id, so generic variable setting does nothing and callers must use
        // the typed setters.
        return false;
    }

    @Override
    public void setQuickResponse(QuizPlaybackState quickResponse) {
        // Registering the state in slot 0 makes its property changes arrive in onFieldChange.
        // Passing null is allowed; executeBindings treats a null state as not recorded and not
        // playing.
        updateRegistration(0, quickResponse);
        this.mQuickResponse = quickResponse;
        invalidateAll();
    }

    @Override
    public void setOption(QuickResponseCallback option) {
        this.mOption = option;
        invalidateAll();
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property of the observed state, whatever its fieldId, marks everything dirty.
        // Returning true tells the framework to schedule a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags = -1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Example: expanded true with a recorded text shows the your-voice button. Expanded false
        // hides it even when a recording exists, and so does a null state or a null text.
        boolean recorded = mQuickResponse != null && mQuickResponse.getText() != null;
        secondaryContainer.setVisibility(mExpanded && recorded ? View.VISIBLE : View.GONE);
        // A null state leaves the model-voice button enabled. While the state reports playing, the
        // button is disabled, so a second playback cannot be started by a tap.
        container.setEnabled(mQuickResponse == null || !mQuickResponse.isPlaying());
    }
}
