package jp.prideno.android.core.repository

import io.reactivex.Single
import jp.prideno.android.domain.entity.homework.Homework

/**
 * The homework that the user's organization has set.
 */
interface HomeworkListRepository {
    fun observeHomework(): Single<List<Homework>>
}
