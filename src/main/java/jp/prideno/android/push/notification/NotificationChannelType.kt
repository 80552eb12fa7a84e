/*
 * Describes notification channels as an id plus string resources for the user-visible name and
 * description; Default is the only entry.
 */
package jp.prideno.android.push.notification

import androidx.annotation.StringRes
import jp.prideno.android.R

internal enum class NotificationChannelType(
    val channelId: String,
    @StringRes val nameResId: Int,
    @StringRes val descriptionResId: Int
) {
    Default(
        "default",
        R.string.notification__default_name, R.string.notification__default_description
    ),
}
