/*
 * Opens a practice session for one lesson. The lesson id travels in the fragment arguments as a
 * long, and on first attach an injected presenter receives the fragment and that id. The presenter
 * is bound to the layout and asked to load the lesson when the view is created, and is registered
 * only while the fragment is resumed. Navigation goes through the host activity, which must
 * implement ScreenTransition.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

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
import jp.prideno.android.databinding.PracticeSubOpeningBinding;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;

public class SubOpeningForPracticeFragment extends Fragment {

  public interface ScreenTransition {
    void navigateToLessonList(SubOpeningForPracticeFragment fragment);
    void openPractice(SubOpeningForPracticeFragment fragment);
  }

  SubOpeningPracticePresenter presenter;
  private PracticeSubOpeningBinding binding;

  private ScreenTransition transition;

  public static SubOpeningForPracticeFragment newInstance(LessonId lessonId) {
    SubOpeningForPracticeFragment fragment = new SubOpeningForPracticeFragment();
    Bundle args = new Bundle();
    // Kept in the arguments so the id survives fragment recreation; onAttach rebuilds it as a
    // LessonId.
    args.putLong("lessonId", lessonId.getValue());
    fragment.setArguments(args);
    return fragment;
  }

  public void onErrorConfirmed() {
    transition.navigateToLessonList(this);
  }

  public void onPracticeClicked() {
    transition.openPractice(this);
  }

  public void bindQuestion(QuizSession session) {
    binding.setViewModel(session);
  }

  public void showConfirmDialog() {
    // Shows the unknown-error dialog. Pressing its button returns to the lesson list.
    DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The dialog's click handler delegates to presenter.hideLoading.
        presenter.hideLoading();
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection runs only when no presenter is held; onDetach clears it, so each attach after a
    // detach injects a new presenter.
    if (presenter == null) {
      ((PrideNo)getActivity().getApplicationContext()).getAppComponent().injectSubOpeningForPracticeFragment(this);
      presenter.attachFragment(this);
      presenter.setLessonId(new LessonId(getArguments().getLong("lessonId")));
    }

    // Only the host context is checked, so the activity must implement ScreenTransition or the
    // attach fails.
    if (!(context instanceof ScreenTransition)) {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
    transition = (ScreenTransition)context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater,
        R.layout.fragment_dailylesson_quickresponse_sub_opening_for_practice, container, false);
    binding.setPresenter(presenter);
    presenter.loadLesson();
    return binding.getRoot();
  }

  @Override
  public void onDetach() {
    presenter = null;
    transition = null;
    super.onDetach();
  }

  @Override
  public void onPause() {
    presenter.unregister();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.register();
  }
}
