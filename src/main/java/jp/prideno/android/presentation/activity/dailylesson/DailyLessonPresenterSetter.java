/*
 * Lets code in the same package assign the package-private presenter field of a
 * DailyLessonTrainingActivity from outside that class.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import jp.prideno.android.lesson.presenter.DailyLessonTrainingPresenter;

public final class DailyLessonPresenterSetter {

    public static void setPresenter(DailyLessonTrainingActivity instance, DailyLessonTrainingPresenter presenter) {
        instance.presenter = presenter;
    }
}
