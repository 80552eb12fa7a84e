/*
 * Explains a pronunciation error for one word, with a teacher line formatted with the word, the
 * reason, a commentary and an optional link to a commentary movie. newInstance stores these texts
 * in arguments, and onAttach restores them, injects a PhonemeErrorDialogPresenter on first attach
 * and finds the movie-link listener. onCreateDialog fills the views and starts loading presenter
 * data. The bus is unregistered on pause and data is loaded again on the following resume. Public
 * methods show or hide the progress bar and load the teacher image.
 */
package jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.narikiri.presenter.PhonemeErrorDialogPresenter;
import jp.prideno.android.presentation.view.CommentaryMovieLinkView;
import jp.prideno.android.image.CircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class PhonemeErrorDialog extends DialogFragment {

    public interface CommentaryMovieLinkClickListener {
        void onMovieLinkClicked(String movieReferenceId);
    }

    /**
     * Package-private so PhonemeErrorDialogInjector can assign it.
     */
    PhonemeErrorDialogPresenter presenter;

    private CommentaryMovieLinkClickListener listener;

    private String word;
    private String reason;
    private String commentary;
    private String movieReferenceId;

    private ImageView teacherImageView;
    private ProgressBar progressBar;
    /**
     * Without this flag the first onResume would load a second time right after onCreateDialog.
     */
    private boolean presenterStopped;

    /**
     * Argument order is reason before word, unlike the stored fields; a null movieReferenceId
     * hides the movie link.
     */
    public static PhonemeErrorDialog newInstance(Fragment fragment, String reason, String word, String commentary, String movieReferenceId) {
        PhonemeErrorDialog dialog = new PhonemeErrorDialog();

        Bundle args = new Bundle();
        args.putString("WORD", word);
        args.putString("REASON", reason);
        args.putString("COMMENTARY", commentary);
        args.putString("MOVIE_REFERENCE_ID", movieReferenceId);

        dialog.setTargetFragment(fragment, 0);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();

        word = args.getString("WORD");
        reason = args.getString("REASON");
        commentary = args.getString("COMMENTARY");
        movieReferenceId = args.getString("MOVIE_REFERENCE_ID");

        if (presenter == null) {
            PrideNo app = (PrideNo) getActivity().getApplicationContext();
            app.getAppComponent().injectPhonemeErrorDialog(this);
            presenter.setDialog(this);
        }

        Fragment targetFragment = getTargetFragment();

        // The hosting activity takes precedence over the target fragment. If neither implements
        // the interface, attaching throws ClassCastException, so every host must supply a listener
        // even when no movie id is passed.
        if (activity instanceof CommentaryMovieLinkClickListener) {
            listener = (CommentaryMovieLinkClickListener) activity;
        } else if (targetFragment != null && targetFragment instanceof CommentaryMovieLinkClickListener) {
            listener = (CommentaryMovieLinkClickListener) targetFragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnCommentaryMovieLinkClickListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_dailylesson_narikiri_speaking_phoneme_error);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        teacherImageView = (ImageView) dialog.findViewById(R.id.teacher_image_view);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        TextView teacherCommentTextView = (TextView) dialog.findViewById(R.id.teacher_comment_text_view);
        TextView reasonTextView = (TextView) dialog.findViewById(R.id.reason_text_view);
        TextView commentaryTextView = (TextView) dialog.findViewById(R.id.commentary_text_view);
        CommentaryMovieLinkView commentaryMovieLinkView = (CommentaryMovieLinkView) dialog.findViewById(R.id.commentary_movie_link_view);

        // The word fills the format argument of the teacher message string.
        teacherCommentTextView.setText(getString(R.string.dailylesson_narikiri_speaking_phoneme_error_commentary__teacher_message, word));
        reasonTextView.setText(reason);
        commentaryTextView.setText(commentary);

        // With an id, the link's play action forwards that id to the listener chosen in onAttach;
        // without one, the view is removed from layout.
        if (movieReferenceId != null) {
            commentaryMovieLinkView.setOnClickPlayMovie(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMovieLinkClicked(movieReferenceId);
                }
            });
        } else {
            commentaryMovieLinkView.setVisibility(View.GONE);
        }

        // Uses the inherited dismiss; this dialog defines no dismiss callback of its own.
        dialog.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        presenter.loadDialogData();

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenterStopped) {
            presenterStopped = false;
            presenter.loadDialogData();
        }
    }

    @Override
    public void onPause() {
        // Unregistering on every pause, together with the reload in onResume, restarts loading
        // each time the fragment returns to the foreground.
        presenter.unregisterBus();
        presenterStopped = true;
        super.onPause();
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Crops the teacher image with the plain CircleTransformation, with no background colour.
     */
    public void loadTeacherImage(String url) {
        PrideNo app = ((PrideNo) getActivity().getApplication());
        PicassoProvider.getInstance(app)
                .load(url)
                .transform(new CircleTransformation())
                .into(teacherImageView);
    }
}
