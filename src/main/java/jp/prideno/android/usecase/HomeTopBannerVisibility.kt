/*
 * Decides whether the home top banner shows. It is hidden when forced is true or the repository
 * reports it hidden, and the repository is read only when the Single is subscribed.
 */
package jp.prideno.android.usecase

import io.reactivex.Single
import jp.prideno.android.repository.HomeTopBannerRepository

internal class HomeTopBannerVisibility(
    private val homeTopBannerRepository: HomeTopBannerRepository
) : BannerVisibility {

    override fun isBannerVisible(forced: Boolean): Single<Boolean> {
        return Single.fromCallable {
            return@fromCallable !forced && !homeTopBannerRepository.isHidden()
        }
    }
}
