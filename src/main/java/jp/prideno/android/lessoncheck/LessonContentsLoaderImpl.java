/*
 * Fetches the current lesson's contents from the repository on a worker thread and posts the
 * outcome to the event bus as a sticky event. Each start call queues one task, and the tasks run
 * one at a time. Each task posts one ContentsSuccess or ContentsFailure. Because the event is
 * sticky, the bus keeps the latest one, so a subscriber that registers for sticky events after the
 * load still receives it.
 */
package jp.prideno.android.lessoncheck;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.datasource.LessonContentsSource;

import retrofit2.HttpException;

public class LessonContentsLoaderImpl implements LessonContentsLoader {
    /**
     * The single thread means overlapping start calls never run the repository query concurrently;
     * the second waits for the first.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private LessonContentsSource lessonRepository;
    private de.greenrobot.event.EventBus results;

    public LessonContentsLoaderImpl(LessonContentsSource lessonRepository, de.greenrobot.event.EventBus results) {
        this.lessonRepository = lessonRepository;
        this.results = results;
    }

    @Override
    public Future<?> start() {
        // The Future completes with null. The outcome goes only to results.postSticky.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // A HttpException becomes Network; any other exception becomes Unknown. Neither is recorded.
                try {
                    LessonContents contents = lessonRepository.getCurrent();

                    // A null result is posted as an Unknown failure, so ContentsSuccess is only
                    // ever built with non-null contents.
                    if (contents != null) {
                        results.postSticky(new ContentsSuccess(contents));
                    } else {
                        results.postSticky(new ContentsFailure(ErrorKind.Unknown));
                    }

                } catch (HttpException e) {
                    results.postSticky(new ContentsFailure(ErrorKind.Network));
                } catch (Exception e) {
                    results.postSticky(new ContentsFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
