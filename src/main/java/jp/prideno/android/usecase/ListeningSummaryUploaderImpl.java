/*
 * Uploads a training summary on a single background worker and turns the outcome into event-bus
 * posts. Progress values that repeat are dropped. Success, HTTP errors and ContentsException each
 * map to their own sticky event, and any other exception goes to Crashlytics and is posted as an
 * Unknown error. Nothing is returned, so callers learn the result only from the bus.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.listener.ProgressListener;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.datasource.LiaisonTrainingSource;

public class ListeningSummaryUploaderImpl implements ListeningSummaryUploader {

    // repository
    private LiaisonTrainingSource listeningRepository;
    // message
    private de.greenrobot.event.EventBus eventBus;


    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public ListeningSummaryUploaderImpl(LiaisonTrainingSource listeningRepository, de.greenrobot.event.EventBus eventBus) {
        this.listeningRepository = listeningRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void upload(final ListeningPlusTrainingSummary summary) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    listeningRepository.buildContentsWith(summary, new ProgressListener() {
                        // Starts at 0, so an opening report of 0 is not posted. A run of reports
                        // 10, 10, 25 posts 10 and 25 once each.
                        int lastPercent = 0;

                        @Override
                        public void onProgress(int percent) {
                            if (lastPercent != percent) {
                                // A plain post, not a sticky one, so only subscribers registered
                                // at that moment see the progress.
                                eventBus.post(new UploadProgress(percent));
                            }
                            lastPercent = percent;
                        }
                    });
                    eventBus.postSticky(new UploadSuccess());
                } catch (retrofit2.HttpException networkException) {
                    eventBus.postSticky((new UploadError(ErrorKind.Network)));
                } catch (ContentsException ce) {
                    if (ce.getReason() == ContentsException.ErrorReason.FailUnzip) {
                        FirebaseCrashlytics.getInstance().recordException(
                                new RuntimeException("Fail Unzip: liaison training subsection id is "
                                        + summary.getSubsectionId()));
                    }
                    // Runs for every ContentsException, not only unzip failures: the training for
                    // the summary's subsection is selected again before the failure is posted.
                    listeningRepository.selectTraining(summary.getSubsectionId());
                    eventBus.postSticky(new UploadFailure(ce));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky((new UploadError((ErrorKind.Unknown))));
                }
            }
        });
    }
}
