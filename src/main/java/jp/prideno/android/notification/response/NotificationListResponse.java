/*
 * A Gson response wrapper that exposes the "items" array as a list of NotificationInfo, or null
 * when the key is absent.
 */
package jp.prideno.android.notification.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.entity.NotificationInfo;

public class NotificationListResponse {
    @SerializedName("items")
    private List<NotificationInfo> items;

    public List<NotificationInfo> getItems() {
        return items;
    }
}
