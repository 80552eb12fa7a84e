/*
 * Shows the review opening screen for one lesson, leaving its logic to an injected
 * SubOpeningForReviewPresenter and its navigation and background image to the host. On first
 * attach the presenter is injected and given this fragment and the lesson id from the arguments;
 * each view creation binds the presenter to the layout and asks it to load. Event registration
 * follows the resume and pause lifecycle. The public methods at the end drive the screen: they set
 * the lesson on the binding, forward to the host, or show an error dialog.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.databinding.FragmentDailylessonQuickresponseSubOpeningForReviewBinding;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;

public class SubOpeningForReviewFragment extends Fragment {

    private FragmentDailylessonQuickresponseSubOpeningForReviewBinding binding;
    SubOpeningForReviewPresenter presenter;
    private SubOpeningForReviewFragment.ScreenTransition transition;
    private SubOpeningForReviewFragment.BackgroundControl backgroundControl;

    public interface ScreenTransition {
        void goToLessonList(SubOpeningForReviewFragment fragment);
        void onClose(SubOpeningForReviewFragment fragment);
    }

    public interface BackgroundControl {
        void showBackgroundImage(String imagePath);
    }

    /**
     * The lesson id travels as a long argument so it survives fragment recreation, and onAttach
     * rebuilds the LessonId from it.
     */
    public static SubOpeningForReviewFragment newInstance(LessonId lessonId) {
        SubOpeningForReviewFragment instance = new SubOpeningForReviewFragment();
        Bundle args = new Bundle();
        args.putLong("lessonId", lessonId.getValue());
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs only when no presenter is held; onDetach clears it, so each fresh attach
        // injects and configures a new one.
        if (presenter == null) {
            PrideNo application = (PrideNo) getActivity().getApplicationContext();
            application.getAppComponent().injectSubOpeningForReviewFragment(this);

            presenter.setFragment(this);
            presenter.setLessonId(new LessonId(getArguments().getLong("lessonId")));
        }

        // The host context must implement both callback interfaces; a host missing either fails at
        // attach time with ClassCastException rather than later, during navigation.
        if (!(context instanceof SubOpeningForReviewFragment.ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        transition = (SubOpeningForReviewFragment.ScreenTransition) context;

        if (!(context instanceof BackgroundControl)) {
            throw new ClassCastException("activity or fragment must implement BackgroundControl");
        }

        backgroundControl = (SubOpeningForReviewFragment.BackgroundControl) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is bound and loads the lesson on every view creation, so loadLesson can run
        // more than once within one attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dailylesson_quickresponse_sub_opening_for_review, container, false);
        binding.setReview(presenter);
        presenter.loadLesson();
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // goToLessonList and closeScreen need the fragment to be attached, since transition is
        // null from here on.
        presenter = null;
        transition = null;
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause pairs with registerEvents in onResume, so events
        // reach the presenter only while the fragment is resumed.
        presenter.unregisterEvents();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerEvents();
    }

    public void showBackgroundImage(String imagePath) {
        backgroundControl.showBackgroundImage(imagePath);
    }

    public void goToLessonList() {
        transition.goToLessonList(this);
    }

    public void closeScreen() {
        transition.onClose(this);
    }

    public void showLesson(QuizSession lesson) {
        // Needs onCreateView to have run, since binding is assigned there.
        binding.setQuizItem(lesson);
    }

    public void showRetryDialog() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing the error dialog returns to the lesson list.
                presenter.onErrorConfirmed();
            }
        });
    }
}
