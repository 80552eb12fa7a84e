/*
 * Loads the total score for the current lesson on a background thread and posts it as a sticky
 * ScoreResult, or posts a ScoreLoadError. The lesson's id from LessonContentsSource is passed to
 * TotalScoreSource, and a null score is reported to Crashlytics and posted as Unknown.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.TotalScoreSource;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.TotalScore;
import retrofit2.HttpException;
import jp.prideno.android.download.ErrorKind;

public class TotalScoreLoadTask implements TotalScoreUseCase {

    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private LessonContentsSource lessonRepository;
    private TotalScoreSource totalScoreRepository;
    private EventBus eventBus;

    public TotalScoreLoadTask(LessonContentsSource lessonRepository, TotalScoreSource totalScoreRepository, EventBus eventBus){

        this.lessonRepository = lessonRepository;
        this.totalScoreRepository = totalScoreRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void loadScore(){
        // loadScore returns void and drops the Future, so results arrive only as events.
        executor.submit(new Runnable() {
            @Override
            public void run() {

                try {

                    LessonContents lessonContents = lessonRepository.getCurrent();

                    // When there is no current lesson nothing is posted at all, so a subscriber
                    // waiting for a result or an error receives neither.
                    if(lessonContents != null){

                        TotalScore totalScore = totalScoreRepository.getTotalScore(lessonContents.getId());

                        // A null score counts as a failure, not as an empty result.
                        if(totalScore != null){
                            eventBus.postSticky(new ScoreResult(totalScore));
                        }
                        else {
                            FirebaseCrashlytics.getInstance().recordException(new Exception("totalScore is null"));
                            eventBus.postSticky(new ScoreLoadError(ErrorKind.Unknown));
                        }
                    }
                }catch (HttpException e) {
                    // A HttpException from either source maps to Network. Other exceptions are recorded and
                    // map to Unknown.
                    eventBus.postSticky(new ScoreLoadError(ErrorKind.Network));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    eventBus.postSticky(new ScoreLoadError(ErrorKind.Unknown));
                }
            }
        });
    }
}
