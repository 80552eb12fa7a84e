/*
 * Decides, on a worker thread, whether the current lesson maps to another lesson id, and posts the
 * answer as a sticky event. The repository supplies the current contents. Their id is wrapped in a
 * LessonId and passed to the mapper, and a non-null mapped id means true. A missing current lesson
 * is posted as a failure rather than as false, so subscribers can tell no current lesson apart
 * from no mapping.
 */
package jp.prideno.android.lessoncheck;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.lesson.mapping.LessonIdMapper;

import retrofit2.HttpException;

public class LessonExistenceCheckImpl implements LessonExistenceCheck {
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private LessonIdMapper lessonIdMapper;
    private LessonContentsSource lessonRepository;
    private de.greenrobot.event.EventBus results;

    public LessonExistenceCheckImpl(LessonIdMapper lessonIdMapper, LessonContentsSource lessonRepository, de.greenrobot.event.EventBus results) {
        this.lessonIdMapper = lessonIdMapper;
        this.lessonRepository = lessonRepository;
        this.results = results;
    }

    @Override
    public Future<?> start() {
        // The returned Future completes with null. The outcome is passed only to results.postSticky.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // A HttpException becomes a Network failure. Any other exception, including one from the
                // mapper, becomes Unknown.
                try {
                    LessonContents contents = lessonRepository.getCurrent();

                    if (contents != null) {
                        // The raw id from the contents is wrapped because the mapper takes and
                        // returns LessonId values.
                        LessonId id = new LessonId(contents.getId());
                        LessonId mappedId = lessonIdMapper.map(id);

                        // Only the presence of a mapped id is reported; the mapped value itself is
                        // dropped. For example, current id 12 mapped to 34 posts exists = true,
                        // while a null mapping posts exists = false.
                        results.postSticky(new ExistenceSuccess(mappedId != null));
                    } else {
                        results.postSticky(new ExistenceFailure(ErrorKind.Unknown));
                    }

                } catch (HttpException e) {
                    results.postSticky(new ExistenceFailure(ErrorKind.Network));
                } catch (Exception e) {
                    results.postSticky(new ExistenceFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
