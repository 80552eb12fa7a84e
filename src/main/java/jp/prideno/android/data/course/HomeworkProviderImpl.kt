/*
 * Returns the repository's homework Single unchanged; any scheduling, caching or error handling is
 * whatever that repository's Single already carries.
 */
package jp.prideno.android.data.course

import io.reactivex.Single
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.repository.HomeworkRepository

class HomeworkProviderImpl(
    private val homeworkRepository: HomeworkRepository
) : HomeworkProvider {
    override fun fetchHomework(): Single<List<Homework>> {
        return homeworkRepository.observeHomework()
    }
}
