/*
 * Builds HomeworkPagerViewModel instances from four injected providers, following the javax.inject
 * Provider contract. The constructor stores the providers without resolving them, and get() calls
 * each provider's get() at that moment. Every call therefore yields a new view model built from
 * whatever application, homework source, lesson progress contract and course source the providers
 * return at that time. The static create method builds the same factory as the constructor.
 */
package jp.prideno.android.presentation.fragment.homework;

import android.app.Application;

import javax.inject.Provider;

import jp.prideno.android.usecase.LessonProgressContract;
import jp.prideno.android.data.course.CourseProvider;
import jp.prideno.android.data.course.HomeworkProvider;

final public class HomeworkPagerViewModelFactory implements Provider {

    private final Provider<Application> applicationProvider;
    private final Provider<HomeworkProvider> homeworkProvider;
    private final Provider<LessonProgressContract> lessonProgressProvider;
    private final Provider<CourseProvider> courseProvider;

    public HomeworkPagerViewModelFactory(
            Provider<Application> applicationProvider,
            Provider<HomeworkProvider> homeworkProvider,
            Provider<LessonProgressContract> lessonProgressProvider,
            Provider<CourseProvider> courseProvider) {
        this.applicationProvider = applicationProvider;
        this.homeworkProvider = homeworkProvider;
        this.lessonProgressProvider = lessonProgressProvider;
        this.courseProvider = courseProvider;
    }

    public static HomeworkPagerViewModelFactory create(
            Provider<Application> applicationProvider,
            Provider<HomeworkProvider> homeworkProvider,
            Provider<LessonProgressContract> lessonProgressProvider,
            Provider<CourseProvider> courseProvider) {
        return new HomeworkPagerViewModelFactory(applicationProvider, homeworkProvider, lessonProgressProvider, courseProvider);
    }

    @Override
    public HomeworkPagerViewModel get() {
        // Each call makes a fresh view model; nothing is cached between calls.
        return new HomeworkPagerViewModel(applicationProvider.get(), homeworkProvider.get(), lessonProgressProvider.get(), courseProvider.get());
    }
}
