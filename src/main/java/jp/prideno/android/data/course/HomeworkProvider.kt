package jp.prideno.android.data.course

import io.reactivex.Single
import jp.prideno.android.domain.entity.homework.Homework

/**
 * Gives callers the homework list as a single emission.
 */
interface HomeworkProvider {
    fun fetchHomework(): Single<List<Homework>>
}
