/*
 * Shows the screen before an examination. An injected SubOpeningForExaminationPresenter is given
 * this fragment and the lesson id on attach, saves the lesson when the view is created, and is
 * registered only between onResume and onPause. The public methods bind quiz data to the layout
 * and forward start or error confirmation to the host's SubOpeningTransition.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.databinding.ExaminationOpeningBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.util.DialogUtils;

/**
 * テスト画面直前に表示する画面
 */
public class SubOpeningForExaminationFragment extends Fragment {
    @Inject
    SubOpeningForExaminationPresenter presenter;

    private ExaminationOpeningBinding binding;
    private SubOpeningTransition transition;

    public interface SubOpeningTransition {
        void navigateToLessonList(SubOpeningForExaminationFragment fragment);
        void openExamination(SubOpeningForExaminationFragment fragment);
    }

    public static SubOpeningForExaminationFragment newInstance(LessonId lessonId) {
        SubOpeningForExaminationFragment fragment = new SubOpeningForExaminationFragment();

        Bundle args = new Bundle();
        args.putLong("lessonId", lessonId.getValue());
        fragment.setArguments(args);

        return fragment;
    }

    public void notifyStartClicked() {
        transition.openExamination(this);
    }

    public void notifyErrorConfirmed() {
        transition.navigateToLessonList(this);
    }

    public void bindHint(QuizSession quizItem) {
        binding.setQuizItem(quizItem);
    }

    public void showQuitDialog() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming the dialog only calls presenter.hideLoading; it does not navigate
                // anywhere.
                presenter.hideLoading();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Setup runs only while presenter is null, that is on first attach or after onDetach
        // cleared it; the "lessonId" key matches the one written by newInstance.
        if (presenter == null) {
            PrideNo prideNo = (PrideNo) this.getActivity().getApplicationContext();
            prideNo.getAppComponent().injectSubOpeningForExaminationFragment(this);
            presenter.setFragment(this);

            Bundle args = this.getArguments();
            presenter.setLessonId(new LessonId(args.getLong("lessonId")));
        }

        // The host check runs after presenter setup; a host lacking SubOpeningTransition throws
        // ClassCastException.
        if (!(context instanceof SubOpeningTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        transition = (SubOpeningTransition) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_dailylesson_quickresponse_sub_opening_for_examination,
                container, false);
        binding.setPresenter(presenter);

        // saveLesson runs every time the view is created, so a recreated view saves the lesson
        // again.
        presenter.saveLesson();

        return binding.getRoot();
    }

    /**
     * After detach, presenter and transition are null, so notifyStartClicked,
     * notifyErrorConfirmed and the quit dialog click must not run.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter = null;
        transition = null;
    }

    @Override
    public void onPause() {
        // unregister here pairs with register in onResume, limiting the presenter's registration
        // to the resumed period.
        presenter.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }
}
