/*
 * Declares refreshing the push token registration as a Completable.
 */
package jp.prideno.android.usecase

import io.reactivex.Completable

internal interface PushTokenUpdater {
    fun update(): Completable
}
