/*
 * Shows the outcome of one answered quiz question in a dialog: the teacher image, a right or wrong
 * comment, the quiz text, the learner's answer (only when wrong), the correct answer and the
 * commentary. newInstance stores every value in the arguments bundle under string keys. onAttach
 * reads those values back into fields and adopts the target fragment as listener if it implements
 * CommentaryListener. onCreateDialog then builds the views from the fields, so onAttach must have
 * run before it. The back key and outside touches cannot close the dialog; the next button calls
 * dismiss, and the dismissed flag makes the listener fire at most once.
 */
package jp.prideno.android.presentation.dialog.dailylesson.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class QuizCommentaryDialog extends DialogFragment
{
    /**
     * Callback for the target fragment, called from dismiss() before the dialog closes.
     */
    public interface CommentaryListener {
        void onCommentaryDismissed(QuizCommentaryDialog dialog);
    }

    /**
     * Guards dismiss so the listener and super.dismiss run once per instance; a double tap on the
     * next button calls dismiss twice, and the second call returns at once.
     */
    private boolean dismissed = false;
    private String teacherImageUrl;
    private String quizBody;
    private boolean isCorrect;
    private String yourAnswer;
    private String correctAnswer;
    private String commentary;
    private CommentaryListener listener;

    /**
     * The target fragment is kept with request code 0 so onAttach can check it for
     * CommentaryListener. The values travel in the arguments bundle, which the fragment keeps
     * across recreation, and are read back under the same keys.
     */
    public static QuizCommentaryDialog newInstance(Fragment targetFragment, String teacherImageUrl, String quizBody, boolean isCorrect, String yourAnswerBody, String correctAnswerBody, String commentary) {

        QuizCommentaryDialog quizCommentaryDialog = new QuizCommentaryDialog();
        quizCommentaryDialog.setTargetFragment(targetFragment, 0);

        Bundle args = new Bundle();

        args.putString("TEACHER_IMAGE_URL", teacherImageUrl);
        args.putString("QUIZ_BODY", quizBody);
        args.putBoolean("IS_CORRECT", isCorrect);
        args.putString("YOUR_ANSWER", yourAnswerBody);
        args.putString("CORRECT_ANSWER", correctAnswerBody);
        args.putString("COMMENTARY", commentary);

        quizCommentaryDialog.setArguments(args);

        return quizCommentaryDialog;
    }

    @Override
    public void dismiss() {
        if (dismissed)
            return;
        dismissed = true;
        // The listener is told before the base dismissal runs; it is null when the target fragment
        // does not implement the interface, and then the dialog just closes.
        if (listener != null)
            listener.onCommentaryDismissed(this);
        super.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // Requires creation through newInstance, which sets the arguments; without a bundle this
        // line throws.
        Bundle args = getArguments();

        this.teacherImageUrl = args.getString("TEACHER_IMAGE_URL");
        this.quizBody = args.getString("QUIZ_BODY");
        // getBoolean yields false when the key is absent, which selects the wrong-answer layout.
        this.isCorrect = args.getBoolean("IS_CORRECT");
        this.yourAnswer = args.getString("YOUR_ANSWER");
        this.correctAnswer = args.getString("CORRECT_ANSWER");
        this.commentary = args.getString("COMMENTARY");

        Fragment parentFragment = getTargetFragment();
        // Otherwise listener stays null and dismiss notifies nobody.
        if (parentFragment != null && parentFragment instanceof CommentaryListener) {
            listener = (CommentaryListener) parentFragment;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Builds its own Dialog with DialogTheme instead of the base dialog; the fields it reads
        // were filled in onAttach.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_dailylesson_quiz_commentary);

        // アニメーションを適用させる
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;

        FrameLayout container = (FrameLayout) (dialog.findViewById(R.id.container));
        ImageView teacherImageView = (ImageView) dialog.findViewById(R.id.teacher_image_view);
        TextView commentTextView = (TextView) dialog.findViewById(R.id.teacher_comment_text_view);
        TextView quizBodyTextView = (TextView) dialog.findViewById(R.id.quiz_body_text_view);
        LinearLayout yourAnswerContainer = (LinearLayout) dialog.findViewById(R.id.your_answer_container);
        TextView yourAnswerTextView = (TextView) dialog.findViewById(R.id.your_answer_text_view);
        TextView correctAnswerTextView = (TextView) dialog.findViewById(R.id.correct_answer_text_view);
        TextView commentaryTextView = (TextView) dialog.findViewById(R.id.commentary_text_view);

        // A correct answer shows the OK text and hides the whole your-answer row, so only the
        // correct answer appears; a wrong one shows the NG text and fills that row with the
        // learner's answer.
        if (isCorrect) {
            commentTextView.setText(R.string.dailylesson_quiz_commentary__ok);
            yourAnswerContainer.setVisibility(View.GONE);
        } else {
            commentTextView.setText(R.string.dailylesson_quiz_commentary__ng);
            yourAnswerTextView.setText(yourAnswer);
        }

        // The teacher image goes through the app's Picasso instance, transformed with the
        // bg_icon_listening colour; the application must be a PrideNo for the cast to succeed.
        RequestCreator requestCreator = PicassoProvider
                .getInstance((PrideNo) getActivity().getApplication())
                .load(teacherImageUrl);
        requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_listening)));
        requestCreator.into(teacherImageView);
        quizBodyTextView.setText(quizBody);
        correctAnswerTextView.setText(correctAnswer);
        commentaryTextView.setText(commentary);

        // The next button is the control here that closes the dialog.
        dialog.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The back key is consumed so that it cannot close the dialog
        dialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Other keys, and the back key's down event, return false and go on to normal
                // handling.
                if ((event.getAction() == KeyEvent.ACTION_UP) &&
                        (keyCode == KeyEvent.KEYCODE_BACK)) {
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // setCancelable(false) also stops cancelling by a touch outside the dialog.
        setCancelable(false);
    }
}
