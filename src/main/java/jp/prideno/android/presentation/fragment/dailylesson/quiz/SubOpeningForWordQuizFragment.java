/*
 * Shows the intro screen before a word quiz, with its word-question count and a start button,
 * backed by SubOpeningForWordQuizPresenter. The presenter is injected on first attach, started
 * each time the view is created, registered on resume and stopped on pause. Its public methods let
 * it fill in the count and ask for a back confirmation, while start and back requests go to the
 * host's WordSubOpeningListener.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.dailylesson.quiz.presenter.SubOpeningForWordQuizPresenter;

public class SubOpeningForWordQuizFragment extends Fragment {
    @Inject
    SubOpeningForWordQuizPresenter presenter;

    private TextView numOfWordQuizzesText;
    private WordSubOpeningListener listener;

    public static SubOpeningForWordQuizFragment newInstance() {
        return new SubOpeningForWordQuizFragment();
    }

    public void startQuiz() {
        listener.onStartRequested(this);
    }

    /**
     * Formats the count into the word-quiz string resource; usable only after onCreateView has
     * found the text view.
     */
    public void setNumOfWordQuizzes(int numOfWordQuizzes) {
        numOfWordQuizzesText.setText(getString(R.string.dailylesson_quiz_sub_opening_for_word_quiz__num_of_word_quizzes, numOfWordQuizzes));
    }

    /**
     * Pressing the error dialog's button asks the host to go back.
     */
    public void confirmBack() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onBackRequested(SubOpeningForWordQuizFragment.this);
            }
        });
    }

    /**
     * The listener cast comes first, so a host without WordSubOpeningListener throws before any
     * injection; the presenter is injected only once per instance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof WordSubOpeningListener) {
            listener = (WordSubOpeningListener) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        if (presenter == null) {
            ((PrideNo)getActivity().getApplicationContext()).getAppComponent().injectSubOpeningForWordQuizFragment(this);
            presenter.setFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dailylesson_quiz_sub_opening_for_word_quiz, container, false);

        numOfWordQuizzesText = (TextView) root.findViewById(R.id.num_of_word_quizzes_text_view);
        Button startButton = (Button) root.findViewById(R.id.start_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuiz();
            }
        });

        // Runs after the count view is assigned, so the presenter can already set the count during
        // start.
        presenter.start();

        return root;
    }

    @Override
    public void onPause() {
        presenter.stop();
        super.onPause();
    }

    /**
     * Registering here pairs with stop in onPause, so the presenter is active only while the
     * screen is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        presenter.register();
    }

    public interface WordSubOpeningListener {
        void onStartRequested(SubOpeningForWordQuizFragment fragment);
        void onBackRequested(SubOpeningForWordQuizFragment fragment);
    }
}
