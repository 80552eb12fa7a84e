/*
 * Keeps a per-lesson running total of AutoListening results in memory, writes the whole set to a
 * store on every save, and sends the totals to the server on submit. Each public method only
 * submits a task to one single-thread executor and returns its Future, so every task that touches
 * the in-memory totals runs one at a time, in the order the calls were made. Outcomes are reported
 * as sticky EventBus events rather than through the Future, which completes normally on handled
 * failures. Retry resends whatever the store holds and records failures to Crashlytics without
 * posting any event.
 */
package jp.prideno.android.usecase;

import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.datasource.AutoListeningResultStore;
import jp.prideno.android.domain.valueobject.AutoListeningResult;
import jp.prideno.android.download.ErrorKind;

public class AutoListeningUseCaseImpl implements AutoListeningUseCase {

    /**
     * Aggregated results keyed by lesson ID. It is read and written only inside executor tasks,
     * which is what keeps it consistent without locking.
     */
    private SparseArray<AutoListeningResult> resultsByLesson;
    private ExecutorService executor;
    private AutoListeningResultStore repository;
    private de.greenrobot.event.EventBus eventBus;

    public AutoListeningUseCaseImpl(
            AutoListeningResultStore repository,
            de.greenrobot.event.EventBus eventBus) {
        this.resultsByLesson = new SparseArray<>();
        // One worker thread, so a submit queued after a save always sees that save's total.
        this.executor = Executors.newSingleThreadExecutor();
        this.repository = repository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> saveResult(final AutoListeningResult incoming) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                int lessonId = incoming.getLessonId();
                // The first result for a lesson is stored as the same object that was passed in,
                // so later results for that lesson are added into the caller's object.
                AutoListeningResult aggregate =
                        resultsByLesson.get(lessonId) != null ?
                        resultsByLesson.get(lessonId) :
                        incoming;
                if (resultsByLesson.get(lessonId) != null) {
                    // Example: a stored 120 s with 2 plays plus an incoming 30 s with 1 play
                    // becomes 150 s with 3 plays.
                    aggregate.setElapsedTime(
                            aggregate.getElapsedTime() + incoming.getElapsedTime());
                    aggregate.setNumOfPlayed(
                            aggregate.getNumOfPlayed() + incoming.getNumOfPlayed());
                }
                resultsByLesson.put(lessonId, aggregate);

                // Every lesson's total is saved each time, not just the lesson that changed, so
                // the store always mirrors the whole in-memory set.
                List<AutoListeningResult> entities = new ArrayList<AutoListeningResult>();
                for (int i = 0, size = resultsByLesson.size(); i < size; ++i) {
                    entities.add(resultsByLesson.valueAt(i));
                }
                try {
                    repository.save(entities);
                    // Sticky posting keeps the latest SaveSuccess or SaveFailure available to a
                    // subscriber that registers after this task finishes.
                    eventBus.postSticky(new SaveSuccess());
                } catch (IOException ex) {
                    eventBus.postSticky(new SaveFailure());
                } catch (Exception ex) {
                    eventBus.postSticky(new SaveFailure());
                }
            }
        });
    }

    @Override
    public Future<?> submitResults() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // Summed from each result's getElapsedTime and treated as seconds when converted
                // to milliseconds below.
                long elapsedSeconds = 0;
                try {
                    List<AutoListeningResult> results =
                            new ArrayList<>();
                    for (int i = 0, size = resultsByLesson.size(); i < size; ++i) {
                        AutoListeningResult result = resultsByLesson.valueAt(i);
                        results.add(result);
                        // Example: lessons with 30 and 45 give 75, which is posted as 75000 ms.
                        elapsedSeconds += result.getElapsedTime();
                    }

                    // saveAll is skipped when there is nothing to send, but the totals are still
                    // cleared and clearCache still runs.
                    if (results.size() > 0) {
                        repository.saveAll(results);
                    }
                    // Reached only when saveAll did not throw. On failure the totals stay in
                    // memory, so a later submit includes them again.
                    resultsByLesson.clear();
                    repository.clearCache();
                    eventBus.postSticky(new ListeningTime(TimeUnit.SECONDS.toMillis(elapsedSeconds)));
                } catch (retrofit2.HttpException ex) {
                    // A retrofit2.HttpException failure is posted as ErrorKind.Network. Nothing is recorded to
                    // Crashlytics on this path.
                    eventBus.postSticky(new ListeningError(ErrorKind.Network));
                } catch (Exception ex) {
                    // Any other failure, including one thrown by clearCache, is posted as
                    // ErrorKind.Unknown.
                    eventBus.postSticky(new ListeningError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public Future<?> retryPendingUploads() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // Nothing is done unless the store reports stored results, so calling this when
                // there is nothing to resend does no I/O.
                if (repository.isSaved()) {
                    try {
                        repository.sendCachedResults();
                    } catch (IOException e) {
                        // Each failure type is recorded as a new exception with a fixed message,
                        // not the caught exception, so Crashlytics shows which step failed but not
                        // its cause.
                        FirebaseCrashlytics.getInstance().recordException(
                                new Exception("Failure: read from autolistening results file"));
                    } catch (retrofit2.HttpException e) {
                        FirebaseCrashlytics.getInstance().recordException(
                                new Exception("Failure: send autolistening results to server"));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(
                                new Exception("Failure Unknown: score autolistening results"));
                    }
                    // Runs whether or not sendCachedResults threw. An exception from clearCache
                    // itself ends up in the returned Future.
                    repository.clearCache();
                }
            }
        });
    }
}
