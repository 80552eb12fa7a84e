/*
 * Contract giving, for one course id, either a plain Lesson list or a CourseLessons entity. Both
 * methods declare NetworkException.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.entity.CourseLessons;
import jp.prideno.android.domain.entity.Lesson;
import network.NetworkException;

public interface LessonListSource {
	List<Lesson> getLessons(int courseId) throws NetworkException;

	CourseLessons getCourseLessons(int courseId) throws NetworkException;
}
