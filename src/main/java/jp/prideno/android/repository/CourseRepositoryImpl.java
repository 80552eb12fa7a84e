/*
 * Holds the course list fetched from the lesson API and the user's target course, caching both in
 * memory. getCourses loads the list on first use or when told not to use the cache; findCourse,
 * getCurrentCourse and setSelectedCourseBySequenceId all read through it with the cache on.
 * selectCourse posts the new target to the server, drops the cached list and looks the target up
 * again, which causes a fresh fetch. The selected course id is kept apart in
 * UserSettingPreferences and only changes through setSelectedCourseBySequenceId and clear.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.api.exception.LessonApi;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.homebanner.UserSettingPreferences;
import jp.prideno.android.infra.api.request.SaveTargetCourseRequest;
import jp.prideno.android.infra.api.response.GetCoursesResponse;
import network.NetworkException;

public class CourseRepositoryImpl implements CourseStore {

    /**
     * Set by getCourses and reused by selectCourse; it carries the token that was current when it
     * was built.
     */
    private LessonApi authorizedApi;
    /**
     * null means not loaded; any read through getCourses refills it.
     */
    private List<Course> courses = null;
    /**
     * Cached result of getCurrentCourse; also stays null when no course matched, so the lookup
     * runs again on the next call.
     */
    private Course targetCourse;
    private UserStore userProfileStore;
    private ApiServiceFactory apiClient;
    private AuthStore authSession;
    private UserSettingPreferences courseStorage;

    public CourseRepositoryImpl(UserStore userProfileStore,
                                ApiServiceFactory apiClient,
                                AuthStore authSession,
                                UserSettingPreferences courseStorage) {
        this.userProfileStore = userProfileStore;
        this.apiClient = apiClient;
        this.authSession = authSession;
        this.courseStorage = courseStorage;
    }

    /**
     * Stores the course id. With no match nothing is written.
     */
    @Override
    public void setSelectedCourseBySequenceId(int sequenceId) {
        // Reads the cached list, so a sequence id added on the server after the last fetch is not
        // found.
        List<Course> courses = getCourses(true);

        for (Course course : courses) {
            if (course.getSequenceId() == sequenceId) {
                courseStorage.setRecommendedId(course.getId());
                break;
            }
        }
    }

    @Override
    public int getSelectedCourseId() {
        return courseStorage.getRecommendedId();
    }

    /**
     * authorizedApi is kept.
     */
    @Override
    public void clear() {
        // With both caches gone, the next getCourses or getCurrentCourse goes back to the server.
        courses = null;
        targetCourse = null;

        courseStorage.resetToDefaults();
    }

    // with useCache false the list is always fetched again
    @Override
    public List<Course> getCourses(boolean useCache) throws NetworkException {
        if (courses == null || !useCache) {
            String token = authSession.getToken();
            // The client is rebuilt on every fetch so the current token is used, and the new list
            // replaces the old one as a whole.
            authorizedApi = apiClient.createAuthenticatedApi(token);
            GetCoursesResponse response = authorizedApi.getCourses().blockingGet();
            courses = response.getCourses();
        }
        return courses;
    }

    /**
     * Asks getUser with true, unlike getCurrentCourse, and does not update targetCourse.
     */
    @Override
    public Course fetchCourse() throws NetworkException {
        // The id is matched against the cached list, so null means the id is not in the most
        // recently fetched list.
        int targetCourseId = userProfileStore.getUser(true).getTargetCourseId();

        return findCourse(targetCourseId);
    }

    @Override
    public Course getCurrentCourse() {
        // Only reaches the user store and course list while nothing is cached; once found, the
        // same object is returned until clear or selectCourse.
        if (targetCourse == null) {
            int targetCourseId = userProfileStore.getUser(false).getTargetCourseId();

            targetCourse = findCourse(targetCourseId);
        }
        return targetCourse;
    }

    @Override
    public Course findCourse(int courseId) throws NetworkException {
        List<Course> courses = getCourses(true);
        for (Course course : courses) {
            if (course.getId() == courseId) {
                return course;
            }
        }
        // null when no course has this id, including when the list is empty.
        return null;
    }

    @Override
    public void selectCourse(int courseId) throws NetworkException {
        // Reuses a client from an earlier fetch, which may hold an older token; one is built only
        // if none exists yet.
        if (authorizedApi == null) {
            String token = authSession.getToken();
            authorizedApi = apiClient.createAuthenticatedApi(token);
        }
        SaveTargetCourseRequest request = new SaveTargetCourseRequest(courseId);
        authorizedApi.updateTargetCourse(request).blockingAwait();

        // Dropping the list makes findCourse below fetch again, so targetCourse is taken from the
        // list as it stands after the update.
        courses = null;

        targetCourse = findCourse(courseId);
    }

    /**
     * Returns the target course id from getUser(true).
     */
    @Override
    public int getTargetCourseId() {
        return userProfileStore.getUser(true).getTargetCourseId();
    }
}
