package jp.prideno.android.repository

import i.a.m_2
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
     * @return [m_2]
     */
    override fun observeHomework(): m_2<List<Homework>> =
        apiClient.createAuthenticatedApi(tokenRepository.getToken()).getHomeworks().k(
            HomeworkListMapper
        )
            .o(Schedulers.io())
}
