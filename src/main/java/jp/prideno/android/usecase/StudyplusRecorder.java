/*
 * Gathers study data and submits a result through studyplusClient, reporting every outcome as
 * sticky EventBus events. Several methods each queue one task on a single-thread executor that
 * reads a repository and posts either a data event (Record, ResultCode, Tally) or FetchError, with
 * Crashlytics records for unexpected nulls and exceptions. setResult runs on the caller's thread:
 * it builds a request from the elapsed time and coaching text, passes this object to it, and hands
 * it to studyplusClient. Outcomes come back through the three @Subscribe handlers, which share the
 * sent flag so that only the first outcome is posted until reset clears the flag.
 */
package jp.prideno.android.usecase;

import com.google.common.eventbus.Subscribe;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.LessonExplanationProgress;
import jp.prideno.android.domain.entity.LiaisonTrainingContents;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.domain.entity.QuickWordQuizContents;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.datasource.AutoListeningRepository;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.LessonExplanationSource;
import jp.prideno.android.datasource.LiaisonTrainingSource;
import jp.prideno.android.datasource.QuickWordQuizSource;

public class StudyplusRecorder implements StudyplusSubmitter, k.b.a.a.b.a.f_2 {

    private ExecutorService executor;
    private CourseStore courseRepository;
    private LessonContentsSource lessonContentsRepository;
    private LessonExplanationSource lessonProgressRepository;
    private LiaisonTrainingSource liaisonRepository;
    private QuickWordQuizSource quickWordRepository;
    private AutoListeningRepository studyRepository;
    private k.b.a.a.b.a.b studyplusClient;
    private de.greenrobot.event.EventBus callback;
    /**
     * Starts as not sent with elapsed time -1. setResult stores the elapsed duration, and
     * onSuccess marks the result sent before posting it in ResultReady.
     */
    private StudyplusResult result;
    /**
     * Shared by the three outcome handlers: the first to run sets it and posts, and later ones
     * return early until reset clears it.
     */
    private boolean sent;

    public StudyplusRecorder(CourseStore courseRepository, LessonContentsSource lessonContentsRepository, LessonExplanationSource lessonProgressRepository, LiaisonTrainingSource liaisonRepository, QuickWordQuizSource quickWordRepository, AutoListeningRepository studyRepository, k.b.a.a.b.a.b studyplusClient, de.greenrobot.event.EventBus callback) {
        this.result = new StudyplusResult(false, -1L);
        this.executor = Executors.newSingleThreadExecutor();
        this.sent = false;

        this.courseRepository = courseRepository;
        this.lessonContentsRepository = lessonContentsRepository;
        this.lessonProgressRepository = lessonProgressRepository;
        this.liaisonRepository = liaisonRepository;
        this.quickWordRepository = quickWordRepository;
        this.studyRepository = studyRepository;
        this.studyplusClient = studyplusClient;
        this.callback = callback;
    }

    @Override
    public boolean isSynced() {
        // True whenever a client was given to the constructor, since the field is not reassigned
        // in this class.
        return studyplusClient != null;
    }

    @Override
    public Future<?> submitStudyplus() {
        // Returns the Future so a caller can wait until Record or FetchError has been posted. This
        // task has no HttpException branch, so every failure is recorded and reported as Unknown.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    QuickWordQuizContents contents = quickWordRepository.getContents();
                    if (contents != null) {
                        // Reads the summary from the quick word quiz contents; uploadResult
                        // follows the same steps with the liaison training contents.
                        ListeningPlusTrainingSummary summary = contents.getSummary();
                        if (summary != null) {
                            callback.postSticky(new Record(summary.getMenuTitle(), summary.getLevel(), summary.getSectionNumber(), summary.getSubsectionNumber()));
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(new Exception("summary is null"));
                            callback.postSticky(new FetchError(ErrorKind.Unknown));
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("contents is null"));
                        callback.postSticky(new FetchError(ErrorKind.Unknown));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new FetchError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void setResult(String coaching, long elapsedDuration) {
        // When result is null, SubmitError(Unknown) is posted at once on the caller's thread and
        // no request is sent.
        if (result != null) {
            // One minute is added before truncating to whole minutes. For example, 90,000 ms gives
            // 150,000 ms, which is 2 minutes or 120 seconds; 0 ms and 59,999 ms both give 1
            // minute.
            long offset = TimeUnit.MINUTES.toMillis(1L);
            long totalTime = TimeUnit.MILLISECONDS.toMinutes(offset + elapsedDuration);

            // The raw millisecond value is stored here, not the rounded minutes sent in the
            // record.
            result.setElapsedTimeMillis(elapsedDuration);

            k.b.a.a.b.c.d_2 record = new k.b.a.a.b.c.d_2();
            // whole minutes plus one, sent as seconds
            record.g((int) TimeUnit.MINUTES.toSeconds(totalTime));
            record.f(coaching);
            // The timestamp is the current time in the GMT time zone.
            record.h(Calendar.getInstance(TimeZone.getTimeZone("GMT")));

            k.b.a.a.b.a.e_2 request = k.b.a.a.b.c.e_2.g(record.e());
            request.f(this);
            // studyplusClient must be non-null here, which isSynced reports. Because sent is not
            // cleared here, reset must run before a new submission, or the handlers will drop its
            // outcome.
            studyplusClient.a(request);
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception("studyplus result is null"));
            callback.postSticky(new SubmitError(ErrorKind.Unknown));
        }
    }

    @Override
    public Future<?> uploadResult() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same steps as submitStudyplus, but reads the liaison training contents.
                    LiaisonTrainingContents contents = liaisonRepository.getContents();
                    if (contents != null) {
                        ListeningPlusTrainingSummary summary = contents.getSummary();
                        if (summary != null) {
                            callback.postSticky(new Record(summary.getMenuTitle(), summary.getLevel(), summary.getSectionNumber(), summary.getSubsectionNumber()));
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(new Exception("summary is null"));
                            callback.postSticky(new FetchError(ErrorKind.Unknown));
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("contents is null"));
                        callback.postSticky(new FetchError(ErrorKind.Unknown));
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new FetchError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public Future<?> retryUpload() {
        // retrofit2.HttpException maps to a network error without a crash report. Any other failure is recorded and
        // reported as Unknown.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The value returned by getCourseId is posted as the ResultCode payload.
                    int size = studyRepository.getCourseId();
                    callback.postSticky(new ResultCode(size));
                } catch (retrofit2.HttpException e) {
                    callback.postSticky(new FetchError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new FetchError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public Future<?> fetchSubmission() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The course is checked before the lesson contents are read, so a null course
                    // posts its own error without touching the other repositories.
                    Course course = courseRepository.getCurrentCourse();
                    if (course != null) {
                        LessonContents contents = lessonContentsRepository.getCurrent();
                        if (contents != null) {
                            LessonExplanationProgress progress = lessonProgressRepository.getProgress(contents.getId());
                            // The Tally pairs the course's sequence id with the sequence id of the
                            // progress for the current contents.
                            callback.postSticky(new Tally(course.getSequenceId(), progress.getSequenceId()));
                        } else {
                            FirebaseCrashlytics.getInstance().recordException(new Exception("lesson contents is null"));
                            callback.postSticky(new FetchError(ErrorKind.Unknown));
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("course is null"));
                        callback.postSticky(new FetchError(ErrorKind.Unknown));
                    }
                } catch (retrofit2.HttpException e) {
                    callback.postSticky(new FetchError(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new FetchError(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public StudyplusResult getResult() {
        return result;
    }

    // Events

    @Subscribe
    public void onFailure(k.b.a.a.b.a.j.a e) {
        // The first handler to run after a reset wins; for example, a failure followed by a
        // success posts only SubmitError.
        if (sent) {
            return;
        }

        sent = true;
        callback.postSticky(new SubmitError(ErrorKind.Unknown));
    }

    @Subscribe
    public void onSuccess(k.b.a.a.b.a.j.c e) {
        if (sent) {
            return;
        }

        sent = true;
        // The result is marked sent before it is posted, so ResultReady carries sent set to true
        // along with the stored elapsed time.
        result.setSent(true);
        callback.postSticky(new ResultReady(result));
    }

    @Subscribe
    public void onUnknownErrorOcurred(Exception e) {
        if (sent) {
            return;
        }

        sent = true;
        // A plain Exception event is reported as a network error, while onFailure reports Unknown.
        callback.postSticky(new SubmitError(ErrorKind.Network));
    }

    @Override
    public void reset() {
        // Leaves result untouched, so a result already marked sent stays sent.
        sent = false;
    }
}
