/*
 * Declares an asynchronous check of whether a banner should show.
 */
package jp.prideno.android.usecase

import io.reactivex.Single

internal interface BannerVisibility {
    fun isBannerVisible(forced: Boolean): Single<Boolean>
}
