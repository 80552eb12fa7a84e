/*
 * Abstract binding for a quick-response examination screen. It keeps public references to the mic
 * image, the root, two included child bindings, the hint, count and status texts, the result
 * panel, the mic view, the timer and the toolbar. It also declares setters for four model objects
 * and a presenter. The constructor receives more views than it keeps: the two linear layouts, the
 * second and fourth relative layouts, and the third and fifth text views are not stored.
 * Subclasses implement the setters.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.teacher.TeacherData;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationPresenter;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizFlags;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.RecognizerMicView;
import jp.prideno.android.presentation.view.TimerView;

public abstract class FragmentDailylessonQuickresponseMannerModeExaminationBinding extends ViewDataBinding {
    public final ImageView micImage;
    public final RelativeLayout rootLayout;

    /**
     * The QuizFlags, QuizPlaybackState and QuizSession slots match, by type, the parameters of
     * setCardA, setCardC and setCardB; the presenter slot matches setPresenter.
     */
    protected QuizFlags audioModel;
    protected QuizPlaybackState commentaryModel;
    protected QuizSession expressionModel;
    protected ExaminationPresenter examinationModel;
    /**
     * Included-layout bindings that let callers reach the nested views; the field named
     * examination holds the quick-response binding type, and quickResponse holds the daily-lesson
     * one.
     */
    public final QuickResponseExaminationBinding examination;
    public final DailyLessonExaminationBinding quickResponse;
    public final TextView hintText;
    public final FrameLayout progressFrame;
    public final TextView countText;
    public final RelativeLayout resultPanel;
    public final RecognizerMicView micView;
    public final TextView statusText;
    public final RelativeLayout toolbarHolder;
    public final TimerView timerView;
    public final LessonToolbar toolbar;

    protected FragmentDailylessonQuickresponseMannerModeExaminationBinding(Object obj, View view, int i, ImageView imageView, RelativeLayout relativeLayout, QuickResponseExaminationBinding quickResponseExaminationBinding, LinearLayout linearLayout, RelativeLayout relativeLayout2, DailyLessonExaminationBinding dailyLessonExaminationBinding, TextView textView, FrameLayout frameLayout, TextView textView2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, TextView textView3, RecognizerMicView recognizerMicView, LinearLayout linearLayout2, TextView textView4, RelativeLayout relativeLayout5, TextView textView5, TimerView timerView2, LessonToolbar lessonToolbar) {
        super(obj, view, i);
        this.micImage = imageView;
        this.rootLayout = relativeLayout;
        this.examination = quickResponseExaminationBinding;
        this.quickResponse = dailyLessonExaminationBinding;
        this.hintText = textView;
        this.progressFrame = frameLayout;
        this.countText = textView2;
        this.resultPanel = relativeLayout3;
        this.micView = recognizerMicView;
        this.statusText = textView4;
        this.toolbarHolder = relativeLayout5;
        this.timerView = timerView2;
        this.toolbar = lessonToolbar;
    }

    public abstract void setCardA(QuizFlags quizFlags);

    public abstract void setCardC(QuizPlaybackState quizPlaybackState);

    public abstract void setPresenter(ExaminationPresenter examinationPresenter);

    public abstract void setCardB(QuizSession quizSession);

    /**
     * No protected field here has the TeacherData type, so whether and where this value is kept is
     * up to the subclass.
     */
    public abstract void setCardD(TeacherData teacherData);
}
