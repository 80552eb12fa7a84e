/*
 * Lets a homework provider serve as the get-homeworks use case: invoking it simply delegates to
 * fetchHomework.
 */
package jp.prideno.android.data.course

import io.reactivex.Single
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.model.usecase.homework.GetHomeworksUseCase

interface HomeworkProvider : GetHomeworksUseCase {
    fun fetchHomework(): Single<List<Homework>>

    override fun invoke(): Single<List<Homework>> = fetchHomework()
}
