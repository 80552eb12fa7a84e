/*
 * Combines the user, a stored course and lesson range, and the course's lesson list into
 * per-lesson enabled flags. A stored course id wins over the user's target course. The stored
 * range is used only when that stored course is present and both ends are set. Enabling then
 * depends, in order, on premium status, the stored range and the course's target lesson. The whole
 * computation runs inside one Runnable, so any exception from the stores becomes a
 * CourseLoadFailure instead of propagating.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.AutoListeningRepository;
import jp.prideno.android.datasource.LessonListSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.CourseLessons;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.download.ErrorKind;

/**
 * Builds the auto-listening list for one course on a single background thread and passes either
 * CourseData or CourseLoadFailure to eventBus.postSticky.
 */
public class LoadAutoListeningLessonsUseCase implements CourseLessonLoader {
    private ExecutorService executor;
    private AutoListeningRepository lessonRangeStore;
    private LessonListSource courseRepository;
    private UserStore userRepository;
    private de.greenrobot.event.EventBus eventBus;


    public LoadAutoListeningLessonsUseCase(AutoListeningRepository lessonRangeStore, LessonListSource courseRepository, UserStore userRepository, de.greenrobot.event.EventBus eventBus) {
        // The scheduled executor is used only through submit, so tasks run one after another in
        // submission order.
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.lessonRangeStore = lessonRangeStore;
        this.courseRepository = courseRepository;
        this.userRepository = userRepository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> loadLesson() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    User user = userRepository.getUser(true);
                    boolean isRangeSelected = false;
                    int courseId;
                    // -1 from getCourseId() means nothing is stored, so the user's target course
                    // is used.
                    if (lessonRangeStore.getCourseId() != -1) {
                        isRangeSelected = true;
                        courseId = lessonRangeStore.getCourseId();
                    } else {
                        courseId = user.getTargetCourseId();
                    }
                    // These are the stored range start and end, which CourseData receives as its
                    // third and fourth arguments unless they are overwritten below.
                    int repeatCount = lessonRangeStore.getLessonSequenceIdStart();
                    int position = lessonRangeStore.getLessonSequenceIdEnd();
                    // Range values are used only when a course was stored and neither end is -1; a
                    // stored range without a stored course is ignored.
                    boolean isExistRange = isRangeSelected && (repeatCount != -1 && position != -1);

                    // Without a usable range both values fall back to 1; for example, no stored
                    // course gives repeatCount 1 and position 1 before the loop.
                    if (!isExistRange) {
                        repeatCount = 1;
                        position = 1;
                    }

                    CourseLessons fullLessonList = courseRepository.getCourseLessons(courseId);
                    int targetLessonId = fullLessonList.getTargetLessonId();
                    // A target lesson id of 0 or below means no target, so the last branch enables
                    // only sequence id 1.
                    boolean isProceeding = targetLessonId > 0;
                    List<AutoListeningLesson> autoListeningLessons = new ArrayList<>();
                    boolean isFirstNotYet = true;
                    // Flags are computed in list order, which matters for the target-lesson branch
                    // because isFirstNotYet changes once the target is passed.
                    for (Lesson lesson : fullLessonList.getLessons()) {
                        boolean enabled;
                        // Non-premium users get only sequence id 1 enabled, regardless of any
                        // stored range or target.
                        if (!user.isPremium()) {
                            enabled = lesson.getSequenceId() == 1;
                        } else if (isExistRange) {
                            // Both ends are inclusive and are re-read from the store; for example,
                            // range 3 to 5 enables sequence ids 3, 4 and 5.
                            enabled = lesson.getSequenceId() >= lessonRangeStore.getLessonSequenceIdStart() && lesson.getSequenceId() <= lessonRangeStore.getLessonSequenceIdEnd();
                        } else if (isProceeding) {
                            // Lessons before the target are enabled, the target is enabled and
                            // sets position to its sequence id, and all later lessons are
                            // disabled. For example, ids 10, 11 and 12 with sequence ids 1, 2 and
                            // 3 and target 11 give true, true, false and position 2. If the target
                            // id is not in the list, every lesson stays enabled and position stays
                            // 1.
                            if (lesson.getId() == targetLessonId || !isFirstNotYet) {
                                enabled = false;
                                if (lesson.getId() == targetLessonId) {
                                    enabled = true;
                                    position = lesson.getSequenceId();
                                    isFirstNotYet = false;
                                }
                            } else {
                                enabled = true;
                            }
                        } else {
                            enabled = lesson.getSequenceId() == 1;
                        }
                        autoListeningLessons.add(new AutoListeningLesson(lesson, enabled));
                    }
                    // position holds the range end, the target lesson's sequence id, or 1,
                    // depending on which branch applied.
                    eventBus.postSticky(new CourseData(fullLessonList.getCourse(), autoListeningLessons, repeatCount, position, user.isPremium()));
                } catch (retrofit2.HttpException ne) {
                    // HTTP failures map to ErrorKind.Network without a Crashlytics record;
                    // anything else is recorded and maps to Unknown.
                    eventBus.postSticky(new CourseLoadFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new CourseLoadFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
