package jp.prideno.android.data.course

import io.reactivex.Single
import jp.prideno.android.domain.entity.Course

/**
 * Emits the user's current course.
 */
interface CourseProvider {
    fun fetchCourse(): Single<Course>
}
