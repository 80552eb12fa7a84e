package jp.prideno.android.repository

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.core.repository.HomeworkListRepository
import jp.prideno.android.api.exception.ApiServiceFactory
import jp.prideno.android.domain.entity.homework.Homework

/**
 * 宿題レポジトリ
 *
 * @property apiClient [ApiServiceFactory]
 * @property tokenRepository [AuthStore]
 *
 */
class HomeworkRepository(
    private val apiClient: ApiServiceFactory,
    private val tokenRepository: AuthStore,
) : HomeworkListRepository {
    /**
     * 宿題一覧の監視（オンデマンド）
     *
     * @return [Single]
     */
    override fun observeHomework(): Single<List<Homework>> =
        apiClient.createAuthenticatedApi(tokenRepository.getToken()).getHomeworks().map(
            HomeworkListMapper
        )
            .subscribeOn(Schedulers.io())
}
