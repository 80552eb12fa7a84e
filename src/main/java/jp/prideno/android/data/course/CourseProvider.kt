package jp.prideno.android.data.course

import io.reactivex.Single
import jp.prideno.android.domain.entity.Course

/**
 * The emitted course is typed as nullable.
 */
interface CourseProvider {
    fun fetchCourse(): Single<Course?>
}
