/*
 * Shows a full-screen review request with a rating bar, a teacher image and three buttons, and an
 * injected PromoteReviewPresenter drives it. onAttach injects the presenter once and hands it this
 * dialog, then picks a ReviewListener from the host context or the target fragment. onCreateDialog
 * builds the window, binds the views and registers the presenter on the event bus; onPause
 * unregisters it and onResume forwards to the presenter. Each button tells the presenter first
 * (reset, stop or start the promotion), then notifies the listener, then calls onDismiss.
 * showProgress, hideProgress, loadTeacherImage and getRating rely on views that onCreateDialog
 * binds, so they only work after it has run.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.presentation.view.RatingBar;
import jp.prideno.android.presenter.PromoteReviewPresenter;

/**
 * アプリ評価リクエストを行うダイアログ
 */
public class PromoteReviewDialog extends DialogFragment {

    /**
     * ダイアログ表示を制御するクラス
     */
    @Inject
    PromoteReviewPresenter presenter;

    /** レビューリクエストのリスナー */
    private ReviewListener listener;

    /** 講師のアイコン画像 */
    private ImageView teacherImage;

    /** プログレスバー */
    private ProgressBar progressBar;

    /** 評価バー */
    private RatingBar ratingBar;

    // **********************************************************************
    // static methods
    // **********************************************************************

    public static PromoteReviewDialog newInstance(Fragment targetFragment) {
        // The caller is stored as the target fragment with request code 0, so onAttach can use it
        // as the ReviewListener when the host activity does not implement the interface.
        PromoteReviewDialog fragment = new PromoteReviewDialog();
        fragment.setTargetFragment(targetFragment, 0);
        return fragment;
    }

    // **********************************************************************
    // View層からの委譲処理
    // **********************************************************************

    public void hideProgress() {
        // progressBar is only assigned in onCreateDialog, so this and showProgress need the dialog
        // to have been created first.
        progressBar.setVisibility(View.GONE);
    }

    public int getRating() {
        // Hands the value held by the custom RatingBar to the presenter side, so the chosen rating
        // can be read without exposing the view itself.
        return ratingBar.getRating();
    }

    public void loadTeacherImage(String url) {
        // The Picasso instance comes from the Application, which must be a PrideNo; the loaded
        // image goes through a ColorCircleTransformation built from the bg_point color before it
        // is put into teacherImage.
        RequestCreator requestCreator = PicassoProvider.getInstance((PrideNo) getActivity().getApplication()).load(url);
        requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_point)));
        requestCreator.into(teacherImage);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    // **********************************************************************
    // lifecycle methods
    // **********************************************************************

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // presenter is null only before the first injection, so attaching the same instance again
        // neither re-injects nor re-binds the presenter.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectPromoteReviewDialog(this);
            presenter.setDialog(this);
        }
        // The host activity wins over the target fragment; when neither implements ReviewListener,
        // attaching fails with a ClassCastException.
        if (context instanceof ReviewListener) {
            listener = (ReviewListener) context;
        } else if (getTargetFragment() != null && getTargetFragment() instanceof ReviewListener) {
            listener = (ReviewListener) getTargetFragment();
        } else {
            throw new ClassCastException("PromoteReviewDialog.OnDismissListener required");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before setContentView, which is why the title is removed
        // before the layout is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_promote_review);
        // A transparent window background lets the layout draw its own shape over the full-screen
        // window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        teacherImage = (ImageView) dialog.findViewById(R.id.teacher_image_view);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        ratingBar = (RatingBar) dialog.findViewById(R.id.review_rating_bar);

        TextView reviewRequestText = (TextView) dialog.findViewById(R.id.request_text_view);
        // The request string is parsed as HTML, so markup in the resource is rendered rather than
        // shown as text.
        reviewRequestText.setText(Html.fromHtml(getString(R.string.promote_review__request)));

        // 今は対応しない
        dialog.findViewById(R.id.not_now_button).setOnClickListener(notNowListener);

        // 今後表示しない
        dialog.findViewById(R.id.never_show_text_view).setOnClickListener(neverShowListener);

        // 評価のために流入する
        dialog.findViewById(R.id.do_review_button).setOnClickListener(doReviewListener);

        // Registration happens each time the dialog is created; the matching unregisterEventBus
        // call is in onPause.
        presenter.registerEventBus();

        return dialog;
    }

    @Override
    public void onPause() {
        presenter.unregisterEventBus();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting this in onStart means the back key and outside touches never close the dialog,
        // so the three buttons are the only way out.
        setCancelable(false);
    }

    // **********************************************************************
    // click listeners
    // **********************************************************************

    private View.OnClickListener notNowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The order is presenter state first, then the listener, then onDismiss with the
            // current dialog instead of the framework's dismiss.
            presenter.resetPromotion();

            listener.onNotNow(PromoteReviewDialog.this);
            onDismiss(getDialog());
        }
    };

    private View.OnClickListener neverShowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The same three-step order as the other buttons, with stopPromotion as the presenter
            // call.
            presenter.stopPromotion();

            listener.onNeverShow(PromoteReviewDialog.this);
            onDismiss(getDialog());
        }
    };

    private View.OnClickListener doReviewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The same three-step order, with startPromotion as the presenter call before the
            // listener is asked to start the review.
            presenter.startPromotion();

            listener.onDoReview(PromoteReviewDialog.this);
            onDismiss(getDialog());
        }
    };

    // **********************************************************************
    // listener
    // **********************************************************************

    public interface ReviewListener {
        // 「あとで」を選択したときに呼び出すもの
        void onNotNow(PromoteReviewDialog dialog);
        // 「今後表示しない」を選択したときに呼び出すもの
        void onNeverShow(PromoteReviewDialog dialog);
        // 「評価」を選択したときに呼び出すもの
        void onDoReview(PromoteReviewDialog dialog);
    }
}
