/*
 * Abstract base for dialogs that offer a choice of user type. It builds a full-screen window from
 * dialog_select_user_type that cannot be cancelled, wraps the member and organization containers
 * in Section helpers, and sends close and section clicks to an injected SelectUserTypePresenter.
 * onAttach injects the presenter once and attaches this view. onCreateDialog binds the views and
 * then calls the subclass's setupOptions, so subclasses can write the title and section texts.
 * Subclasses implement the three option methods and close the dialog through the overridden
 * dismiss.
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
import jp.prideno.android.presenter.SelectUserTypePresenter;

/**
 * 会員種別選択ダイアログを抽象化したクラス
 */
public abstract class SelectUserTypeDialog extends DialogFragment {

    /**
     * ダイアログ表示を制御するクラス
     */
    @Inject
    SelectUserTypePresenter presenter;

    /** タイトル */
    private TextView titleText;

    /** 会員アカウントの見出し */
    private Section memberSection;

    /** 組織アカウントの見出し */
    private Section organizationSection;

    // **********************************************************************
    // View層からの委譲処理
    // **********************************************************************

    @Override
    public void dismiss() {
        // The framework's dismiss is replaced by a direct onDismiss call with the current dialog;
        // subclasses close the dialog this way after notifying their listener.
        onDismiss(getDialog());
    }

    // **********************************************************************
    // lifecycle methods
    // **********************************************************************

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // presenter is null only before the first injection, so re-attaching the same instance
        // does not inject again or call attachView twice.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectSelectUserTypeDialog(this);
            presenter.attachView(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature is requested before setContentView, which Android requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_select_user_type);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A custom window animation style is applied to the dialog's window.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        titleText = (TextView) dialog.findViewById(R.id.title_text_view);

        // 会員アカウントの見出し
        Section memberSection = new Section(dialog.findViewById(R.id.member_container));
        // The locals are copied to fields so the protected getters return the built sections when
        // setupOptions runs.
        this.memberSection = memberSection;
        Section organizationSection = new Section(dialog.findViewById(R.id.organization_container));
        this.organizationSection = organizationSection;

        // ダイアログを閉じる
        dialog.findViewById(R.id.close_image_view).setOnClickListener(closeListener);
        // 会員アカウントでの操作のリスナー
        memberSection.setButtonListener(memberListener);
        // 組織アカウントでの操作のリスナー
        organizationSection.setButtonListener(organizationListener);

        // This runs last because subclasses write into titleText and both sections, which only
        // exist from here on.
        setupOptions();

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside touches never close the dialog, so only the close icon, via the
        // presenter, or an option ends it.
        setCancelable(false);
    }

    // **********************************************************************
    // click listener
    // **********************************************************************

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Close does not dismiss directly; the presenter decides what happens.
            presenter.onCloseClick();
        }
    };

    private View.OnClickListener memberListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onMemberClick();
        }
    };

    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.onOrganizationClick();
        }
    };

    // **********************************************************************
    // presentation methods
    // **********************************************************************

    // 会員アカウントの表示部分を返す
    protected Section getMemberSection() {
        // Returns null before onCreateDialog has run.
        return memberSection;
    }

    // 組織アカウントの表示部分を返す
    protected Section getOrganizationSection() {
        return organizationSection;
    }

    // タイトルのテキストを設定する
    protected void setTitle(String title) {
        // titleText is bound in onCreateDialog, so this is usable from setupOptions onward.
        titleText.setText(title);
    }

    // **********************************************************************
    // abstract methods
    // **********************************************************************

    // ユーザーの種類の選択肢を設定する
    abstract void setupOptions();

    /** ユーザーの種類の選択肢の入れ物 */
    protected static class Section {
        /**
         * view is the whole container, so setVisibility shows or hides the label, the caution text
         * and the button together.
         */
        private View view;
        private TextView labelText;
        private TextView cautionText;
        private Button button;

        /**
         * Each container is searched for the same three ids, so the member and organization
         * containers must each hold a label, a caution text and a select button for the setters to
         * work.
         */
        public Section(View container) {
            view = container;
            labelText = (TextView) container.findViewById(R.id.label_text_view);
            cautionText = (TextView) container.findViewById(R.id.caution_text_view);
            button = (Button) container.findViewById(R.id.select_btn);
        }

        public void setButtonListener(View.OnClickListener listener) {
            button.setOnClickListener(listener);
        }

        public void setButtonText(String text) {
            button.setText(text);
        }

        /**
         * SelectRegistrationCategoryDialog uses this to reveal the caution text for the
         * organization section.
         */
        public void setCautionVisibility(int visibility) {
            cautionText.setVisibility(visibility);
        }

        public void setLabelText(String text) {
            labelText.setText(text);
        }

        public void setVisibility(int visibility) {
            view.setVisibility(visibility);
        }
    }

    // **********************************************************************
    // event
    // **********************************************************************

    public abstract void onFirstOptionSelected();

    /**
     * SelectRegistrationCategoryDialog implements this as a method that does nothing.
     */
    public abstract void onSecondOptionSelected();

    public abstract void onThirdOptionSelected();
}
