package jp.prideno.android.core.repository

/**
 * Whether the user has closed the banner at the top of the home screen.
 */
interface HomeTopBannerStateRepository {
    fun setHidden(isHidden: Boolean)

    fun clear()

    fun isHidden(): Boolean
}
