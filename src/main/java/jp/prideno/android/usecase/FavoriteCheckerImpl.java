/*
 * Checks lesson ids against LessonContentsSource.isAvailable on a single background thread and
 * posts the results as sticky EventBus events. loadPhrases reports the subset of ids that are not
 * available. loadLessonById reports one id together with its negated availability as a flag. Both
 * return the task's Future so a caller can wait or cancel. Both map retrofit2.HttpException to
 * Network and any other exception, recorded to Crashlytics, to Unknown.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.download.ErrorKind;

public class FavoriteCheckerImpl implements PhraseLoader {

    private ExecutorService executor;

    private LessonContentsSource favoriteRepository;

    private de.greenrobot.event.EventBus eventBus;


    public FavoriteCheckerImpl(LessonContentsSource favoriteRepository, de.greenrobot.event.EventBus eventBus) {
        // The scheduled executor is used only through submit, so it acts as a plain single worker
        // and queued calls run one after another.
        executor = Executors.newSingleThreadScheduledExecutor();

        this.favoriteRepository = favoriteRepository;

        this.eventBus = eventBus;
    }


    @Override
    public Future<?> loadPhrases(final List<Integer> ids) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Collects the ids that are not available
                    List<Integer> result = new ArrayList<>();
                    // Keeps the input order. For example, ids [3, 5, 8] with only 5 available give
                    // [3, 8], and an empty input list posts an empty PhraseIdList. If isAvailable
                    // throws partway through, no partial list is posted.
                    for (int id : ids) {
                        if (!favoriteRepository.isAvailable(id)) {
                            result.add(id);
                        }
                    }

                    eventBus.postSticky(new PhraseIdList(result));
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException is not recorded to Crashlytics; other exceptions are.
                    eventBus.postSticky(new PhraseLoadError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new PhraseLoadError(ErrorKind.Unknown));
                }
            }
        });
    }


    @Override
    public Future<?> loadLessonById(final int id) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is the inverse of isAvailable, so an available id is posted with
                    // false.
                    boolean isFavorite = !favoriteRepository.isAvailable(id);

                    eventBus.postSticky(new PhraseRequest(id, isFavorite));
                } catch (retrofit2.HttpException e) {
                    eventBus.postSticky(new PhraseLoadError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new PhraseLoadError(ErrorKind.Unknown));
                }
            }
        });
    }
}
