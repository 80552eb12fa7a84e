/*
 * Creates a new HomeworkSummaryListViewModel on each get() call, resolving the application and
 * homework source providers only at that moment. The constructor stores both providers unresolved,
 * and the static create method returns the same factory as calling the constructor.
 */
package jp.prideno.android.presentation.fragment.homework.summaryList;

import android.app.Application;

import javax.inject.Provider;

import jp.prideno.android.data.course.HomeworkProvider;

final public class HomeworkSummaryListViewModelFactory implements Provider {

    private final Provider<Application> applicationProvider;
    private final Provider<HomeworkProvider> repositoryProvider;

    public HomeworkSummaryListViewModelFactory(
            Provider<Application> applicationProvider,
            Provider<HomeworkProvider> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static HomeworkSummaryListViewModelFactory create(
            Provider<Application> applicationProvider,
            Provider<HomeworkProvider> repositoryProvider) {
        return new HomeworkSummaryListViewModelFactory(applicationProvider, repositoryProvider);
    }

    @Override
    public HomeworkSummaryListViewModel get() {
        // No instance is cached, so two calls give two separate view models.
        return new HomeworkSummaryListViewModel(applicationProvider.get(), repositoryProvider.get());
    }
}
