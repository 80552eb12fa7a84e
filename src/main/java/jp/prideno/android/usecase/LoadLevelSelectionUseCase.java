/*
 * Looks up the user, the course list and the user's abilities, then finds which ability row
 * corresponds to the user's target course. Abilities are matched to courses by comparing ability
 * level with course sequence id. The matching index is posted together with the abilities and the
 * user's icon id. All work happens in one submitted Runnable whose Future is discarded, so results
 * arrive only as sticky events.
 */
package jp.prideno.android.usecase;

import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.UserAbilitySource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.entity.UserAbility;
import jp.prideno.android.download.ErrorKind;

/**
 * Loads level-selection data on one background thread and passes AbilityData or AbilityLoadFailure
 * to eventBus.postSticky.
 */
public class LoadLevelSelectionUseCase implements UserAbilityLoader {
    private ExecutorService executor;
    private UserStore userRepository;
    private UserAbilitySource abilityRepository;
    private CourseStore courseRepository;
    private de.greenrobot.event.EventBus eventBus;


    public LoadLevelSelectionUseCase(UserStore userRepository, UserAbilitySource abilityRepository, CourseStore courseRepository, de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadExecutor();
        this.userRepository = userRepository;
        this.abilityRepository = abilityRepository;
        this.courseRepository = courseRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void load() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    User user = userRepository.getUser(true);
                    List<Course> courseList = courseRepository.getCourses(true);
                    List<UserAbility> abilities = abilityRepository.getAbilities();
                    // Courses are indexed by sequence id; if two courses share one, the later
                    // course in the list replaces the earlier.
                    SparseArray<Course> courses = new SparseArray<>();
                    for (Course course : courseList) {
                        courses.put(course.getSequenceId(), course);
                    }
                    int userIconId = user.getUserIconResourceId();
                    // Stays 0 when no ability maps to the target course, so the first row is
                    // selected by default.
                    int position = 0;
                    // Picks the first matching index. For example, abilities with levels 1, 2 and
                    // 3, courses with sequence ids 1, 2 and 3 and ids 7, 8 and 9, and target
                    // course 8 give position 1.
                    for (int i = 0; i < abilities.size(); i++) {
                        Course course = courses.get(abilities.get(i).getLevel());
                        // course is null when an ability's level has no course with that sequence
                        // id, and such rows are skipped.
                        if (course != null && course.getId() == user.getTargetCourseId()) {
                            position = i;
                            break;
                        }
                    }
                    eventBus.postSticky(new AbilityData(userIconId, abilities, position));
                } catch (retrofit2.HttpException ne) {
                    eventBus.postSticky(new AbilityLoadFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new AbilityLoadFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
