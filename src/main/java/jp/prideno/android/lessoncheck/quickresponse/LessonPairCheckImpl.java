/*
 * On a worker thread, finds the lesson linked to the current one and whether that linked lesson is
 * available, then posts the outcome as a sticky event. The repository supplies the current id and
 * the availability check, and the mapper supplies the link. A missing link is still a PairResult,
 * with a null linked id, not a failure. Only thrown exceptions become a PairFailure.
 */
package jp.prideno.android.lessoncheck.quickresponse;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.lesson.mapping.LessonIdMapper;

import retrofit2.HttpException;

public class LessonPairCheckImpl implements LessonPairCheck {

    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private LessonContentsSource lessonRepository;
    private LessonIdMapper lessonIdMapper;
    private de.greenrobot.event.EventBus results;

    public LessonPairCheckImpl(LessonContentsSource lessonRepository, LessonIdMapper lessonIdMapper, de.greenrobot.event.EventBus results) {
        this.lessonRepository = lessonRepository;
        this.lessonIdMapper = lessonIdMapper;
        this.results = results;
    }

    @Override
    public Future<?> start() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // getCurrent's result is dereferenced directly, so a null current lesson
                    // throws a NullPointerException here. It then ends as a recorded Unknown
                    // failure.
                    int currentLessonId = lessonRepository.getCurrent().getId();

                    LessonId myLessonId = new LessonId(currentLessonId);
                    LessonId linkedLessonId = lessonIdMapper.map(myLessonId);

                    if (linkedLessonId != null) {
                        boolean unfinished = false;

                        // unfinished is true exactly when the linked lesson is not available. For
                        // example, current 12 linked to 34 with isAvailable(34) false posts
                        // PairResult(12, 34, true).
                        if (!lessonRepository.isAvailable(linkedLessonId.getValue().intValue())) {
                            unfinished = true;
                        }

                        results.postSticky(new PairResult(myLessonId, linkedLessonId, unfinished));
                    } else {
                        // With no link, the linked id is null and unfinished is false, so
                        // subscribers must null-check linkedLessonId before using it.
                        results.postSticky(new PairResult(myLessonId, null, false));
                    }
                } catch (HttpException e) {
                    results.postSticky(new PairFailure(ErrorKind.Network));
                } catch (Exception e) {
                    // Only non-HttpException exceptions are recorded; HttpException is reported as Network without
                    // recording.
                    FirebaseCrashlytics.getInstance().recordException(e);

                    results.postSticky(new PairFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
