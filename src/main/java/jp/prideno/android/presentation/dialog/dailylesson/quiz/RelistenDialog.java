/*
 * Full-screen transparent dialog offering to replay the listening or to start the quiz, driven by
 * an injected RelistenPresenter. onAttach injects the presenter through the app component the
 * first time and hands it this dialog with setDialog. It then takes the listener from the activity
 * or, failing that, the target fragment, and throws when neither implements RelistenListener.
 * onCreateDialog builds the views, routes both button clicks to the presenter and calls
 * presenter.start. The public methods that fill the views and report the choice are there for the
 * presenter, which holds this dialog; onResume and onPause subscribe and unsubscribe it.
 */
package jp.prideno.android.presentation.dialog.dailylesson.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import jp.prideno.android.dailylesson.quiz.presenter.RelistenPresenter;

public class RelistenDialog extends DialogFragment
{
    /**
     * The implementer is the host activity or the target fragment; the activity wins when both
     * implement it.
     */
    public interface RelistenListener {
        void onRelisten(RelistenDialog quizResultDialog);
        void onStartQuiz(RelistenDialog quizResultDialog);
    }

    /**
     * Never null once onAttach returns, because onAttach throws otherwise.
     */
    private RelistenListener listener;

    private ImageView teacherImageView;
    private TextView pointOneText;
    private TextView pointTwoText;
    private TextView pointThreeText;

    /**
     * Package-private so RelistenDialogInjector in the same package can assign it.
     */
    @Inject
    RelistenPresenter presenter;

    public static RelistenDialog newInstance(Fragment targetFragment) {

        RelistenDialog result = new RelistenDialog();
        result.setTargetFragment(targetFragment, 0);

        return result;
    }

    /**
     * The listener hears the choice before the dialog closes; both finish methods need onAttach to
     * have set the listener.
     */
    public void finishWithRelisten() {
        listener.onRelisten(this);
        dismiss();
    }

    public void finishWithStartQuiz() {
        listener.onStartQuiz(this);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Closing is routed into onDismiss with the current dialog instead of the base class
        // dismiss.
        onDismiss(getDialog());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The null check makes injection happen once per instance; a later attach keeps the
        // existing presenter and does not call setDialog again.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectRelistenDialog(this);
            // Must follow injection, since the presenter is null until then.
            presenter.setDialog(this);
        }

        Fragment targetFragment = getTargetFragment();

        if (activity instanceof RelistenListener) {
            listener = (RelistenListener)activity;
        } else if (targetFragment != null && targetFragment instanceof RelistenListener) {
            listener = (RelistenListener) targetFragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature has to come before setContentView, because a window rejects feature
        // requests once content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_dailylesson_quiz_relisten);
        // A transparent background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // アニメーションを適用させる
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;

        teacherImageView = (ImageView) dialog.findViewById(R.id.teacher_image_view);
        pointOneText = (TextView) dialog.findViewById(R.id.point_one_text_view);
        pointTwoText = (TextView) dialog.findViewById(R.id.point_two_text_view);
        pointThreeText = (TextView) dialog.findViewById(R.id.point_three_text_view);
        TextView listeningRecommendationTextView = (TextView) dialog.findViewById(R.id.listening_recommendation_text_view);
        Button relistenButton = (Button) dialog.findViewById(R.id.relisten_button);
        Button startQuizButton = (Button) dialog.findViewById(R.id.start_quiz_button);

        // The string resource holds HTML markup, which Html.fromHtml turns into styled text.
        listeningRecommendationTextView.setText(Html.fromHtml(getString(R.string.dailylesson_quiz_relisten__listening_recommendation)));
        // Clicks go to the presenter, not straight to the listener.
        relistenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onRelistenClick();
            }
        });

        startQuizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onStartQuizClick();
            }
        });

        // start runs after the view fields are assigned, so any call it makes into
        // loadTeacherImage or setPointTexts finds them set.
        presenter.start();

        return dialog;
    }

    @Override
    public void onPause() {
        // Unsubscribes before super.onPause, mirroring onResume, which subscribes after
        // super.onResume.
        presenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    public void loadTeacherImage(String teacherImageUrl) {

        // Needs the dialog attached, since getActivity supplies the application context cast to
        // PrideNo.
        PrideNo prideNo = (PrideNo) getActivity().getApplicationContext();

        RequestCreator requestCreator = PicassoProvider
                .getInstance(prideNo)
                .load(teacherImageUrl);
        requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(prideNo, R.color.bg_icon_listening)));
        requestCreator.into(teacherImageView);
    }

    /**
     * Parameters share the field names, so this selects the TextViews; these are null until
     * onCreateDialog has run.
     */
    public void setPointTexts(String pointOneText, String pointTwoText, String pointThreeText) {
        this.pointOneText.setText(pointOneText);
        this.pointTwoText.setText(pointTwoText);
        this.pointThreeText.setText(pointThreeText);
    }
}
