package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.entity.Course;
import network.NetworkException;

public interface CourseStore {
	List<Course> getCourses(boolean force) throws NetworkException;
	int getTargetCourseId();

	Course findCourse(final int courseId) throws NetworkException;

	Course fetchCourse() throws NetworkException;

	Course getCurrentCourse();

	/**
	 * Selection can be set by sequence id or by course id; only selectCourse declares NetworkException.
	 */
	void setSelectedCourseBySequenceId(final int sequenceId);

	int getSelectedCourseId();

	void selectCourse(final int courseId) throws NetworkException;

	void clear();
}
