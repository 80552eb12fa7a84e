/*
 * Loads the teacher and the user's weekly study progress on a background thread and posts them
 * together as one sticky TeacherRankResult. A null user and any exception both post a LoadError,
 * and each of those cases is also recorded to Crashlytics. The returned Future completes normally
 * even on those failures, so callers must use the events to learn the outcome.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.WeeklyRank;
import jp.prideno.android.download.ErrorKind;

public class StudyTargetAchievementUseCaseImpl implements TeacherRankLoader {

    private TeacherSource teacherRepository;
    private UserStore userRepository;
    private ExecutorService executor;
    private de.greenrobot.event.EventBus eventBus;

    public StudyTargetAchievementUseCaseImpl(
            TeacherSource teacherRepository,
            UserStore userRepository,
            de.greenrobot.event.EventBus eventBus)
    {
        // A single worker thread, so overlapping calls to loadTeacherRank run one after another.
        this.executor = Executors.newSingleThreadExecutor();
        this.teacherRepository = teacherRepository;
        this.userRepository = userRepository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> loadTeacherRank() {

        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The teacher is fetched first and is passed on without a null check; only the
                    // user is checked.
                    Teacher teacher = teacherRepository.getTeacher();
                    User user = userRepository.getUser(false);
                    if (user != null) {
                        // Target and weekly elapsed time are read as seconds and passed on
                        // unconverted.
                        double targetSeconds = user.getStudyTargetTimeSec();
                        double elapsedSeconds = user.getWeeklyElapsedTimeSec();
                        WeeklyRank rank = user.getWeeklyRank();
                        boolean premium = user.isPremium();
                        boolean achieved = user.isAchieved();
                        TeacherRankResult result =
                                new TeacherRankResult(
                                        teacher,
                                        targetSeconds,
                                        elapsedSeconds,
                                        rank,
                                        premium,
                                        achieved);
                        // Sticky, so a screen that registers after the load finishes still
                        // receives the latest result.
                        eventBus.postSticky(result);
                    } else {
                        // A null user has no exception to record, so a new one with a fixed
                        // message is recorded instead.
                        FirebaseCrashlytics.getInstance().recordException(
                                new Exception("GetStudyTargetAchievementUseCase user is null"));
                        eventBus.postSticky(new LoadError(ErrorKind.Unknown));
                    }
                } catch (retrofit2.HttpException ex) {
                    // A retrofit2.HttpException failure is posted as ErrorKind.Network. This catch must stay above
                    // the Exception catch, or it would never be reached.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    eventBus.postSticky(new LoadError(ErrorKind.Network));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    // Every other failure is recorded as it was caught and posted as
                    // ErrorKind.Unknown.
                    eventBus.postSticky(new LoadError(ErrorKind.Unknown));
                }
            }
        });
    }
}
