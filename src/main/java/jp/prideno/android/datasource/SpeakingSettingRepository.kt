package jp.prideno.android.datasource

import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting

/**
 * The account's speech recognition settings for role-play speaking.
 */
interface SpeakingSettingRepository {
    fun getSpeakingSetting(): NarikiriSpeakingSetting
}
