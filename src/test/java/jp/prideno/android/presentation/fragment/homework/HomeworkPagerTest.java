/*
 * Builds a HomeworkPagerViewModel from three doubles: a homework list parsed from JSON, a course
 * selector that records the course it is asked for, and a fixed current course. After onResume and
 * an idle main looper, the test checks the pages and the initial page. It then selects a lesson of
 * the current course, which opens at once. Finally it selects a lesson of another course, which
 * first raises a course-switch event and opens only after selectCurrentCourse has switched the
 * course.
 */
package jp.prideno.android.presentation.fragment.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.infra.api.response.GetHomeworksResponse;
import jp.prideno.android.presentation.fragment.homework.detail.HomeworkDetailViewHolder;
import jp.prideno.android.presentation.fragment.homework.detail.LessonViewHolder;
import jp.prideno.android.usecase.LessonProgressContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The homework pager: one page per homework; a lesson of another course opens after the course is switched. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkPagerTest {

    /**
     * Two homeworks. The first holds a lesson of course 3 (lesson 301) and one of course 2 (lesson
     * 205); the second has no lessons.
     */
    private static final String JSON = "{\"userHomeworks\":[{\"id\":\"h1\",\"name\":\"Week 1\",\"comment\":\"Do both\","
            + "\"startAt\":1767225600000,\"endAt\":1767830400000,\"totalLessonCount\":2,\"masterLessonCount\":1,"
            + "\"status\":\"open\",\"primary\":true,\"organizationAdminName\":\"Teacher\",\"lessons\":["
            + "{\"courseId\":3,\"courseSequenceId\":3,\"lessonId\":301,\"lessonSequenceId\":1,\"isMastered\":false},"
            + "{\"courseId\":2,\"courseSequenceId\":2,\"lessonId\":205,\"lessonSequenceId\":5,\"isMastered\":true}]},"
            + "{\"id\":\"h2\",\"name\":\"Week 2\",\"comment\":\"\",\"startAt\":1767830400000,\"endAt\":1768435200000,"
            + "\"totalLessonCount\":0,\"masterLessonCount\":0,\"status\":\"open\",\"primary\":false,"
            + "\"organizationAdminName\":\"Teacher\",\"lessons\":[]}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Course ids passed to selectCourse, in call order.
     */
    private final List<Integer> switchedTo = new ArrayList<>();

    private final LessonProgressContract selectCourse = new LessonProgressContract() {
        @Override
        public void setLessonId(int courseId) {
        }

        @Override
        public Completable selectCourse(int courseId) {
            switchedTo.add(courseId);
            return Completable.complete();
        }
    };

    /**
     * LiveData values and events are posted to the main looper, so each step is followed by an
     * idle before they are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLessonOfAnotherCourseOpensOnlyAfterTheSwitch() {
        // The current course has id 2, so lesson 205 belongs to it and lesson 301 does not.
        Course current = new Course(2, 2, "Course 2", "", "", "", "", "", 0, 0.0, true, 1, null, Collections.emptyList());
        HomeworkPagerViewModel viewModel = new HomeworkPagerViewModel(app,
                () -> Single.just(new Gson().fromJson(JSON, GetHomeworksResponse.class).getHomeworks()),
                selectCourse, () -> Single.just(current));
        // Asks for the second homework as the initial page. The pair returned by
        // getHomeworksLiveData keeps this page as its second element.
        viewModel.setInitialPage(new HomeworkPage.Specific(new jp.prideno.android.domain.entity.homework.Homework.Id("h2")));
        viewModel.onResume();
        idle();

        // The first element of the pair is the page list, one page per homework.
        List<HomeworkDetailViewHolder.HomeworkItem> pages = viewModel.getHomeworksLiveData().getValue().getFirst();
        assertEquals(2, pages.size());
        assertEquals("h2", ((HomeworkPage.Specific) viewModel.getHomeworksLiveData().getValue().getSecond()).getHomeworkId().getValue());
        HomeworkDetailViewHolder.HomeworkItem week1 = pages.get(0);
        // The name is built from course and lesson sequence ids: course 3 and lesson sequence 1
        // give "Course 3 Lesson 1".
        assertEquals("Course 3 Lesson 1", week1.getCurricula().get(0).getName());
        // A homework with no lessons hides its curricula list.
        assertEquals(View.GONE, pages.get(1).getCurriculaVisibility());
        assertEquals(Integer.valueOf(View.GONE), viewModel.getBottomVisibility().getValue());

        LessonViewHolder.Item sameCourse = week1.getCurricula().get(1);
        viewModel.selectLesson(sameCourse);
        idle();
        // A lesson of the current course emits its lesson id (205, not its sequence id 5) at once.
        assertEquals(Integer.valueOf(205), viewModel.getLessonClickEvent().getValue());

        LessonViewHolder.Item otherCourse = week1.getCurricula().get(0);
        viewModel.selectLesson(otherCourse);
        idle();
        // A lesson of another course only raises the switch event; no course has been selected
        // yet.
        assertEquals(kotlin.Unit.INSTANCE, viewModel.getCourseSwitchEvent().getValue());
        assertEquals(Collections.emptyList(), switchedTo);

        // Confirming the switch selects course 3. The lesson id 301 is emitted only after the
        // returned Completable completes.
        viewModel.selectCurrentCourse();
        idle();
        assertEquals(Collections.singletonList(3), switchedTo);
        assertEquals(Integer.valueOf(301), viewModel.getLessonClickEvent().getValue());
    }
}
