/*
 * Finds the lesson that comes just before a given lesson in the list of the currently targeted
 * course, returning its id, or null when there is no earlier lesson or the given id is not in that
 * list.
 */
package jp.prideno.android.lesson.navigation;

import java.util.List;

import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.LessonListSource;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.lesson.mapping.LessonIdMapper;

/**
 * 選択されたレッスンに対して前のレッスンを見つける。
 */
public class PreviousLessonFinder implements LessonIdMapper {

    private LessonListSource lessonRepository;
    private CourseStore courseProgress;

    public PreviousLessonFinder(CourseStore courseProgress, LessonListSource lessonRepository) {
        this.courseProgress = courseProgress;
        this.lessonRepository = lessonRepository;
    }

    @Override
    public LessonId map(LessonId reference) throws Exception {
        int seq = this.courseProgress.getTargetCourseId();
        List<Lesson> lessonList = this.lessonRepository.getLessons(seq);

        for (int i=0; i<lessonList.size(); i++) {
            if (lessonList.get(i).getId() == reference.getValue()) {

                // The match is the first entry, so there is no predecessor. For example, with ids
                // [10, 20, 30], reference 10 gives null and reference 20 gives 10.
                if (i == 0) return null;

                Lesson previousLesson = lessonList.get(i-1);
                return new LessonId((long)previousLesson.getId());
            }
        }

        return null;
    }
}
