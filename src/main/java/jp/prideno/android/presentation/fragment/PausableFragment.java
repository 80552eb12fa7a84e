/*
 * Base for fragments that open a pause dialog when the back key is released, and that track
 * whether the dialog is showing. Subclasses supply the content view and the dialog. The final
 * onCreateView wraps the subclass view and, on its first layout, gives it focus and a key
 * listener. The paused flag is set in onShown and cleared in onDismissed or onSecondButtonClicked.
 */
package jp.prideno.android.presentation.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import jp.prideno.android.presentation.dialog.PauseDialog;

public abstract class PausableFragment<T extends PauseDialog> extends Fragment implements PauseDialog.PauseListener {

    /**
     * True from onShown until onDismissed or onSecondButtonClicked; callers read it through
     * isPaused.
     */
    private boolean paused = false;

    private void setupBackKeyListener(View view) {
        if (view == null) {
            return;
        }
        // The view must be focusable and focused to receive key events; otherwise back presses
        // never reach this listener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key release triggers the dialog, so one press opens it once; returning true
                // consumes the back key so the default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackKeyPressed();
                    return true;
                }
                return false;
            }
        });
    }

    protected Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        // The drawing cache belongs to the view and is released when caching is turned off, so a
        // copy is made first and that copy is returned.
        Bitmap screenShotBmp = Bitmap.createBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        return screenShotBmp;
    }

    public boolean isPaused() {
        return paused;
    }

    protected void onBackKeyPressed() {
        showPauseDialog();
    }

    public void showPauseDialog() {
        // Each call builds a new dialog from the subclass factory.
        T pauseDialog = createPauseDialog();
        pauseDialog.show(getFragmentManager(), "show");
    }

    protected abstract T createPauseDialog();

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onFirstButtonClicked(PauseDialog dialog) {
        // NOP
    }

    @Override
    public void onSecondButtonClicked(PauseDialog dialog) {
        paused = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = createContentView(inflater, container, savedInstanceState);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean firstLayout = true;
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout, and the flag limits the back key
                // setup to that one.
                if (firstLayout) {

                    firstLayout = false;
                    // The listener is removed inside its own callback, so later layout passes do
                    // not reset focus or attach the key listener again.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setupBackKeyListener(contentView);
                 }
            }
        });
        return contentView;
    }

    @Override
    public void onShown(PauseDialog dialog) {
        paused = true;
    }

    @Override
    public void onDismissed(PauseDialog dialog) {
        paused = false;
    }
}
