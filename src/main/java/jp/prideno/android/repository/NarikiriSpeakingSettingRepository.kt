/*
 * Fetches the narikiri speaking options from the account API with the current auth token and
 * converts them to NarikiriSpeakingSetting.
 */
package jp.prideno.android.repository

import jp.prideno.android.datasource.AuthStore
import jp.prideno.android.datasource.SpeakingSettingRepository
import jp.prideno.android.o.account.AccountApiFactory
import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting

/**
 * NarikiriSpeakingSettingRepository
 *
 * @property apiClient [AccountApiFactory]
 * @property tokenRepository [AuthStore]
 *
 */
class NarikiriSpeakingSettingRepository(
    private val apiClient: AccountApiFactory,
    private val tokenRepository: AuthStore,
) : SpeakingSettingRepository {
    /**
     * Get speaking setting
     *
     * @return [NarikiriSpeakingSetting]
     */
    override fun getSpeakingSetting(): NarikiriSpeakingSetting {
        // blockingGet() waits on the calling thread for the network reply and rethrows any error,
        // so this method must be called off the main thread.
        return apiClient.createAccountApi(tokenRepository.getToken()).getNarikiriOptions()
            .blockingGet()
            .toNarikiriSpeakingSetting()
    }
}
