/*
 * Looks up the current lesson contents, then the pronunciation movies for that lesson's id, on a
 * single background thread. On success it posts a sticky MovieList. A missing lesson and a null
 * movie list both end in a recorded Failure(Unknown). Thrown exceptions are all recorded too, with
 * retrofit2.HttpException mapped to Network and everything else to Unknown. The returned Future
 * lets a caller wait for or cancel the load.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.MovieSource;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.download.ErrorKind;

public class PronounceMovieLoaderImpl implements PronounceMovieLoader {

    private ExecutorService executor;

    private LessonContentsSource lessonContentsRepository;
    private MovieSource pronounceMovieRepository;

    private de.greenrobot.event.EventBus eventBus;


    public PronounceMovieLoaderImpl(LessonContentsSource lessonContentsRepository, MovieSource pronounceMovieRepository, de.greenrobot.event.EventBus eventBus) {
        executor = Executors.newSingleThreadScheduledExecutor();

        this.lessonContentsRepository = lessonContentsRepository;
        this.pronounceMovieRepository = pronounceMovieRepository;

        this.eventBus = eventBus;
    }


    @Override
    public Future<?> loadPronounceMovies(final boolean isUserStudying) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LessonContents lesson = lessonContentsRepository.getCurrent();

                    // movies starts as null, so a null lesson skips the movie query and falls into
                    // the same failure branch as a null query result. The posted event cannot tell
                    // the two cases apart.
                    List<PronounceMovie> movies = null;
                    if (lesson != null) {
                        movies = pronounceMovieRepository.getPronounceMovies(lesson.getId(), isUserStudying);
                    }

                    // An empty list is not null, so it is posted as a normal MovieList.
                    if (movies != null) {
                        eventBus.postSticky(new MovieList(movies));
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("pronounce movies is null"));

                        eventBus.postSticky(new Failure(ErrorKind.Unknown));
                    }
                } catch (retrofit2.HttpException e) {
                    // Unlike the other loaders here, retrofit2.HttpException is also recorded to Crashlytics before
                    // Network is sent.
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new Failure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    eventBus.postSticky(new Failure(ErrorKind.Unknown));
                }

            }
        });
    }
}
