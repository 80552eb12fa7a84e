/*
 * Downloads lesson contents on one background worker and reports progress and outcome as bus
 * events. downloadLesson loads one lesson and forwards each changed progress value.
 * downloadLessons loads a list in order and scales each lesson's progress into that lesson's share
 * of the total. The volatile flags downloading and cancelRequested are shared between the worker
 * and callers of cancel. A cancel takes effect only between lessons of a batch, and it posts
 * DownloadCompleted in place of DownloadSucceeded. On a ContentsException, selectLesson runs
 * before DownloadFailed is posted.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.download.listener.ProgressListener;

public class LessonDownloaderImpl implements LessonDownloader {

    /**
     * Used only through submit, so tasks run one at a time in submission order; a batch queued
     * behind another waits for it to finish.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Written by cancel on the caller's thread and read by the worker, hence volatile.
     */
    private volatile boolean cancelRequested = false;
    /**
     * Set only while a downloadLessons task runs; downloadLesson never sets it, so cancel has no
     * effect on a single download.
     */
    private volatile boolean downloading = false;
    private LessonContentsSource lessonRepository;
    private de.greenrobot.event.EventBus eventBus;

    public LessonDownloaderImpl(LessonContentsSource lessonRepository, de.greenrobot.event.EventBus eventBus) {
        this.lessonRepository = lessonRepository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> downloadLesson(final int lessonId) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    lessonRepository.loadContentsWith(lessonId, new ProgressListener() {

                        // Each listener instance starts at 0, so a first report of 0 is not
                        // posted.
                        int lastProgress = 0;

                        @Override
                        public void onProgress(int progress) {
                            // Repeated identical values are dropped, so the bus sees only changes.
                            if (lastProgress != progress) {
                                // Posted with plain post, not postSticky as in the batch path, so
                                // subscribers that register later never receive it.
                                eventBus.post(new DownloadProgress(progress));
                            }
                            lastProgress = progress;
                        }
                    });

                    eventBus.postSticky(new DownloadSucceeded());
                } catch (retrofit2.HttpException e) {
                    eventBus.postSticky(new DownloadError(ErrorKind.Network));
                } catch (ContentsException e) {
                    if(e.getReason() == ContentsException.ErrorReason.FailUnzip) {
                        FirebaseCrashlytics.getInstance()
                                .recordException(
                                        new RuntimeException("Fail Unzip: lessonId is " + lessonId));
                    }
                    // The single download passes the exception's contents id here, whereas the
                    // batch path passes the loop's lessonId.
                    lessonRepository.selectLesson(e.getContentsId());
                    eventBus.postSticky(new DownloadFailed(e));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new DownloadError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void cancel() {
        // A cancel that arrives while no batch is running is dropped, so it cannot stop a batch
        // that starts later.
        if (downloading) {
            cancelRequested = true;
        }
    }

    @Override
    public Future<?> downloadLessons(final List<Integer> lessonIds) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // Set when the task starts on the worker, not when it is submitted, so a cancel
                // made while the batch is still queued is ignored.
                downloading = true;

                try {
                    // Each lesson's share of the total; with 4 ids this is 25.0. An empty list
                    // gives Infinity here, but the loop body never runs, so DownloadSucceeded is
                    // posted at once.
                    float progressInterval = 100.0f / lessonIds.size();
                    float baseProgress = 0.0f;

                    Iterator<Integer> lessons = lessonIds.iterator();
                    int lessonId;
                    while (lessons.hasNext()) {
                        lessonId = lessons.next();

                        // ダウンロード中断/キャンセルされたかチェック
                        if(downloading && cancelRequested) {
                            // The check runs before each lesson, so a lesson already loading
                            // finishes before the cancel is seen; finally clears the flags again.
                            downloading = false;
                            cancelRequested = false;
                            // A cancelled batch posts DownloadCompleted instead of
                            // DownloadSucceeded, so subscribers can tell the two apart.
                            eventBus.postSticky(new DownloadCompleted());
                            return;
                        }
                        // Copies baseProgress into an effectively final local, because the
                        // anonymous listener can capture only such locals.
                        final float base = baseProgress;
                        try {
                            lessonRepository.loadContentsWith(lessonId, new ProgressListener() {
                                int lastProgress = 0;
                                @Override
                                public void onProgress(int progress) {
                                    if (lastProgress != progress) {
                                        // With 4 lessons, base is 50.0 on the third lesson; a
                                        // reported 60 adds 15.0, so 65 is posted after truncation
                                        // to int.
                                        float increment = progress * 1.0f / lessonIds.size();
                                        int currentProgress = (int) (base + increment);
                                        eventBus.postSticky(new DownloadProgress(currentProgress));
                                    }
                                    lastProgress = progress;
                                }
                            });
                            // Advances only after a lesson loads without throwing.
                            baseProgress += progressInterval;
                        } catch (ContentsException e) {
                            if(e.getReason() == ContentsException.ErrorReason.FailUnzip) {
                                FirebaseCrashlytics.getInstance()
                                        .recordException(
                                                new RuntimeException("Fail Unzip: lessonId is " + lessonId));
                            }
                            lessonRepository.selectLesson(lessonId);
                            // Rethrowing ends the whole batch, so the remaining lessons are not
                            // loaded, and the outer catch posts DownloadFailed.
                            throw e;
                        }
                    }
                    eventBus.postSticky(new DownloadSucceeded());
                } catch (retrofit2.HttpException e) {
                    eventBus.postSticky(new DownloadError(ErrorKind.Network));
                } catch (ContentsException e) {
                    eventBus.postSticky(new DownloadFailed(e));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new DownloadError(ErrorKind.Unknown));
                } finally {
                    // Clears both flags on every exit, including the cancel return and every
                    // exception.
                    downloading = false;
                    cancelRequested = false;
                }
            }
        });
    }
}
