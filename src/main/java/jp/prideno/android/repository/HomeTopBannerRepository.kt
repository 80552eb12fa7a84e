/*
 * Implements HomeTopBannerStateRepository by forwarding each call unchanged to
 * HomeTopBannerPreference, so the hidden flag lives in that preference file.
 */
package jp.prideno.android.repository

import jp.prideno.android.core.repository.HomeTopBannerStateRepository
import jp.prideno.android.homebanner.HomeTopBannerPreference

/**
 * HomeTopBannerRepository
 *
 * @property homeTopBannerPreference [HomeTopBannerPreference]
 *
 */
class HomeTopBannerRepository(
    private val homeTopBannerPreference : HomeTopBannerPreference,
) : HomeTopBannerStateRepository {
    /**
     * Set hidden
     *
     * @param isHidden [Boolean]
     */
    override fun setHidden(isHidden: Boolean) {
        homeTopBannerPreference.setHidden(isHidden)
    }

    override fun clear() {
        // Wipes the whole preference file, after which isHidden() returns false until setHidden is
        // called again.
        homeTopBannerPreference.clear()
    }

    /**
     * Is hidden
     *
     * @return [Boolean]
     */
    override fun isHidden(): Boolean {
        return homeTopBannerPreference.isHidden()
    }
}
