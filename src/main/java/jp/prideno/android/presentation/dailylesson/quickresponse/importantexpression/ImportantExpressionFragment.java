/*
 * Shows the important expression screen of the quick response lesson and leaves its logic to
 * ImportantExpressionPresenter. onAttach injects the presenter and gives it the lesson id and
 * silent flag from the arguments. createContentView then binds the presenter to the layout and
 * calls start, and onPause and onResume forward to pause and resume. The presenter calls back into
 * the show methods to fill the binding, and into the navigate methods, which pass the request to
 * the host through Listener. onDetach drops the presenter, so the next attach injects a fresh one.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.databinding.QuickResponseBaseBinding;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.lesson.explanation.LessonExplanationItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.util.DialogUtils;

/**
 * 重要表現を表示するフラグメント。
 */
public class ImportantExpressionFragment extends DailyLessonPausableFragment
        implements MannerModeIntroductionDialog.DismissListener {

    /**
     * Package-private so that ImportantExpressionFragmentInjector can assign it; null until
     * onAttach, and null again after onDetach.
     */
    ImportantExpressionPresenter presenter;
    private QuickResponseBaseBinding binding;
    private ImportantExpressionFragment.Listener listener;

    /**
     * 重要表現を表示するフラグメントを生成します。
     * @param id レッスンID。
     * @param isSilent マナーモードのイントロダクションダイアログを表示する場合にtrue。
     * @return インスタンス。
     */
    public static ImportantExpressionFragment newInstance(LessonId id, boolean isSilent) {
        // onAttach reads these arguments back under the same keys, lessonId and isSilent.
        ImportantExpressionFragment instance = new ImportantExpressionFragment();
        Bundle b = new Bundle();
        b.putLong("lessonId", id.getValue());
        b.putBoolean("isSilent", isSilent);
        instance.setArguments(b);
        return instance;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_dailylesson_quickresponse_important_expression, container,
                false);
        // Needs onAttach to have run first, because the presenter is injected there; start then
        // begins the loads whose results come back through the show methods.
        binding.setExaminationHandler(presenter);

        presenter.start();
        return binding.getRoot();
    }

    public void navigateToLessonList() {
        listener.onLessonList(this);
    }

    public void navigateToPractice() {
        listener.onPractice(this);
    }

    public void showExplanation(LessonExplanationItem item) {
        binding.setLessonExplanation(item);
    }

    public void showKeyPhrase(QuizSession item) {
        binding.setQuickResponseItem(item);
    }

    public void showPhraseDetail(TeacherData phrase) {
        binding.setQuizSummary(phrase);
    }

    /**
     * This fragment becomes the dialog's target, which is how the dialog finds a DismissListener
     * when the host activity does not implement one.
     */
    public void showMannerModeIntroduction() {
        MannerModeIntroductionDialog.newInstance(this)
                .show(getFragmentManager(), "MannerModeIntroductionDialog");
    }

    public void showLoadError() {
        // Tapping the dialog goes through presenter.navigateBack to navigateToLessonList, so a
        // load failure ends on the lesson list.
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.navigateBack();
            }
        });
    }

    @Override
    public void onDismiss(MannerModeIntroductionDialog sender) {
        presenter.release();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        // Injection and setup run once per attach cycle, because onDetach nulls the presenter and
        // a later attach repeats them. The arguments must hold lessonId, while isSilent defaults
        // to false.
        if (presenter == null) {
            PrideNo app = (PrideNo) getActivity().getApplicationContext();
            app.getAppComponent().injectImportantExpressionFragment(this);
            presenter.attachFragment(this);
            presenter.setLessonId(new LessonId(args.getLong("lessonId")));
            presenter.setSilent(args.getBoolean("isSilent", false));
        }

        if (!(context instanceof Listener)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        listener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter = null;
        listener = null;
    }

    @Override
    public void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * {@link ImportantExpressionFragment}からの遷移リスナー。
     */
    public interface Listener {

        /**
         * 瞬間対応トレーニングに移動。
         * @param sender 送信元。
         */
        void onPractice(ImportantExpressionFragment sender);

        /**
         * レッスンリストを表示。
         * @param sender 送信元。
         */
        void onLessonList(ImportantExpressionFragment sender);
    }
}
