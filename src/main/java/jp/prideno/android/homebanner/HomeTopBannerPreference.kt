/*
 * Persists one boolean, whether the home top banner is hidden, in a private SharedPreferences
 * file, fetching the preferences and a fresh editor on every access.
 */
package jp.prideno.android.homebanner

import android.content.Context
import android.content.SharedPreferences

class HomeTopBannerPreference(private val context: Context) {
    private val editor: SharedPreferences.Editor
        get() = preferences.edit()
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun setHidden(isHidden: Boolean) {
        editor.putBoolean(KEY_HOME_TOP_BANNER_HIDDEN, isHidden).commit()
    }

    fun isHidden() : Boolean {
        // A missing key, including after clear(), reads as false, so the banner shows by default.
        return preferences.getBoolean(KEY_HOME_TOP_BANNER_HIDDEN,false)
    }

    fun clear() {
        editor.clear().commit()
    }

    companion object {
        private const val PREFERENCE_NAME = "home_top_banner"
        private const val KEY_HOME_TOP_BANNER_HIDDEN = "home_top_banner_hidden"
    }
}
