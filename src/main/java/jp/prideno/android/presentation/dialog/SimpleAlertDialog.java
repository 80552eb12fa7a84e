/*
 * Abstract base for single-message alerts: it builds a full-screen window from dialog_simple_alert
 * that cannot be cancelled, binds the title, content and OK button, and sends OK and close clicks
 * to an injected SimpleAlertPresenter. onAttach injects the presenter once and attaches this view.
 * onCreateDialog then calls the subclass's setupContent, which fills the texts through the
 * protected setters. Closing goes through the overridden dismiss, which calls onDismiss directly.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presentation.view.Button;
import jp.prideno.android.presenter.SimpleAlertPresenter;

/**
 * シンプルなアラートを実装したクラス
 */
public abstract class SimpleAlertDialog extends DialogFragment {

    /**
     * ダイアログ表示を制御するクラス
     */
    @Inject
    SimpleAlertPresenter presenter;

    /** タイトル */
    private TextView titleText;

    /** アラートの内容を表示するテキスト */
    private TextView contentText;

    /** 同意ボタン */
    private Button okButton;

    // **********************************************************************
    // presentation methods
    // **********************************************************************

    protected void setContentText(String text) {
        // This and the two setters below write into views bound in onCreateDialog, so they are
        // meant to be called from setupContent or later.
        contentText.setText(text);
    }

    protected void setOkButtonText(String text) {
        okButton.setText(text);
    }

    protected void setTitleText(String text) {
        titleText.setText(text);
    }


    // **********************************************************************
    // View層からの委譲処理
    // **********************************************************************

    @Override
    public void dismiss() {
        // Replaces the framework's dismiss with a direct onDismiss call using the current dialog.
        onDismiss(getDialog());
    }

    // **********************************************************************
    // lifecycle methods
    // **********************************************************************

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check limits injection and attachView to the first attach of this instance.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectSimpleAlertDialog(this);
            presenter.attachView(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is removed before setContentView, as Android requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_simple_alert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        titleText = (TextView) dialog.findViewById(R.id.title_text_view);
        contentText = (TextView) dialog.findViewById(R.id.content_text_view);
        okButton = (Button) dialog.findViewById(R.id.ok_button);

        // リスナーを設定する
        okButton.setOnClickListener(okListener);
        // The close icon, like OK, is handled by the presenter rather than closing the dialog
        // here.
        dialog.findViewById(R.id.close_image_view).setOnClickListener(closeListener);

        // This runs after all three views are bound, so a subclass can set their text at once.
        setupContent();

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart so the back key and outside touches cannot close the alert.
        setCancelable(false);
    }

    // **********************************************************************
    // click listener
    // **********************************************************************

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onCloseClick();
        }
    };

    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The OK press goes to the presenter, which decides what to do with it.
            presenter.onOkClick();
        }
    };

    // **********************************************************************
    // presentation methods
    // **********************************************************************

    // アラートの内容をセットアップする
    protected abstract void setupContent();

    // **********************************************************************
    // abstract methods
    // **********************************************************************

    public abstract void onPrimaryAction();

    public abstract void onSecondaryAction();
}
