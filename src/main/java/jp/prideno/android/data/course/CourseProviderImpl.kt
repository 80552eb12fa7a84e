/*
 * Wraps the store's current course in a Single that reads it only when subscribed, running that
 * read on the RxJava IO scheduler.
 */
package jp.prideno.android.data.course

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import jp.prideno.android.domain.entity.Course
import jp.prideno.android.datasource.CourseStore

class CourseProviderImpl(
    private val courseRepository: CourseStore
) : CourseProvider {
    override fun fetchCourse(): Single<Course> {
        return Single.fromCallable { courseRepository.currentCourse }
            .subscribeOn(Schedulers.io())
    }
}
