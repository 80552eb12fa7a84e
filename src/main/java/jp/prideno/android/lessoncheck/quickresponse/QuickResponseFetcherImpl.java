/*
 * Loads a lesson's quick-response content on a worker thread and posts it to the event bus as a
 * sticky event. It implements this package's QuickResponseLoader interface by delegating to a
 * loader type of the same simple name from another package. Each call queues one task, and each
 * task posts either a QuickResponseSuccess or a QuickResponseFailure.
 */
package jp.prideno.android.lessoncheck.quickresponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.dailylesson.model.quickresponse.QuickResponse;

import retrofit2.HttpException;

public class QuickResponseFetcherImpl implements QuickResponseLoader {
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The type is written out in full because its simple name clashes with the interface this
     * class implements.
     */
    private jp.prideno.android.quickresponse.loader.QuickResponseLoader quickResponseLoader;
    private de.greenrobot.event.EventBus results;

    public QuickResponseFetcherImpl(jp.prideno.android.quickresponse.loader.QuickResponseLoader quickResponseLoader, de.greenrobot.event.EventBus results) {
        this.quickResponseLoader = quickResponseLoader;
        this.results = results;
    }

    @Override
    public Future<?> loadQuickResponse(final LessonId lessonId) {
        // lessonId is captured by the task, so calls with different ids queue separately and run
        // one after another on the single thread.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // A HttpException becomes Network and anything else becomes Unknown; nothing is recorded.
                try {
                    QuickResponse response = quickResponseLoader.load(lessonId);

                    // A null response is posted as an Unknown failure, so QuickResponseSuccess is
                    // only built with a non-null response.
                    if (response != null) {
                        results.postSticky(new QuickResponseSuccess(response));
                    } else {
                        results.postSticky(new QuickResponseFailure(ErrorKind.Unknown));
                    }

                } catch (HttpException e) {
                    results.postSticky(new QuickResponseFailure(ErrorKind.Network));
                } catch (Exception e) {
                    results.postSticky(new QuickResponseFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
