/*
 * Builds listening contents for a summary on one background thread, forwarding progress as plain
 * EventBus events and the final outcome as a sticky event. On success ReportCompleted is posted,
 * and an HttpException yields ReportError(Network). A ContentsException selects the subsection's
 * quiz and posts a SummaryHolder wrapping the exception, with an extra Crashlytics record only for
 * unzip failures. Any other exception is recorded and becomes ReportError(Unknown).
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.download.listener.ProgressListener;
import jp.prideno.android.datasource.QuickWordQuizSource;

public class ListeningDownloader implements ListeningSummaryReporter {

    private QuickWordQuizSource downloadRepository;
    private de.greenrobot.event.EventBus callback;
    private ExecutorService executor;

    public ListeningDownloader(QuickWordQuizSource downloadRepository, de.greenrobot.event.EventBus callback) {
        this.executor = Executors.newSingleThreadExecutor();
        this.downloadRepository = downloadRepository;
        this.callback = callback;
    }

    @Override
    public void report(ListeningPlusTrainingSummary summary) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    downloadRepository.buildContentsWith(summary, new ProgressListener() {

                        // Starts at 0 and lives in a new listener for each report call, so a first
                        // callback of 0 posts nothing; for callbacks 0, 10, 10, 25 only 10 and 25
                        // are posted.
                        private int lastProgress = 0;

                        @Override
                        public void onProgress(int progress) {
                            if (lastProgress != progress) {
                                // Uses post rather than postSticky, so only subscribers registered
                                // at that moment see intermediate progress.
                                callback.post(new ReportCode(progress));
                            }

                            lastProgress = progress;
                        }
                    });

                    // Reached only when buildContentsWith returns without throwing.
                    callback.postSticky(new ReportCompleted());
                } catch (retrofit2.HttpException e) {
                    callback.postSticky(new ReportError(ErrorKind.Network));
                } catch (ContentsException e) {
                    if (e.getReason() == ContentsException.ErrorReason.FailUnzip) {
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Fail Unzip: quick word quiz subsection id is " + summary.getSubsectionId()));
                    }

                    // Runs for every ContentsException reason, not only FailUnzip, before the
                    // SummaryHolder is posted.
                    downloadRepository.selectQuiz(summary.getSubsectionId());
                    callback.postSticky(new SummaryHolder(e));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new ReportError(ErrorKind.Unknown));
                }
            }
        });
    }
}
