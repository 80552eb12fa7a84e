package jp.prideno.android.push.notification

import androidx.annotation.StringRes
import jp.prideno.android.R

/**
 * Only channelId is kept as a property; the two resource ids are constructor parameters only.
 */
internal enum class NotificationChannelType(
    val channelId: String,
    @StringRes nameResId: Int,
    @StringRes descriptionResId: Int
) {
    Default(
        "default",
        R.string.notification__default_name, R.string.notification__default_description
    ),
}
