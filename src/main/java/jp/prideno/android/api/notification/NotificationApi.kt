/*
 * Declares the Retrofit endpoints of the notification service: registering a push token, marking
 * notifications as glanced or read, and fetching the notification list, the unread set and a
 * single global notification. NotificationApiClient supplies the implementation, resolving each
 * relative path against its base URL and sending every call through its OkHttp client. Calls that
 * return no data yield a Completable, while fetches yield a Single that emits one Gson-parsed
 * response or an error; no request is sent until the caller subscribes.
 */
package jp.prideno.android.api.notification

import io.reactivex.Completable
import io.reactivex.Single
import jp.prideno.android.api.notification.request.RegisterPushTokenRequestJson
import jp.prideno.android.notification.response.NotificationItem
import jp.prideno.android.notification.response.NotificationListResponse
import jp.prideno.android.notification.response.NotificationUnreadResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationApi {
    /**
     * Sends the token fields as the JSON body; the Completable completes on a successful response
     * and emits an error otherwise.
     */
    @POST("v1/user/push_token")
    fun registerPushToken(@Body request: RegisterPushTokenRequestJson): Completable

    /**
     * 通知の既読化・読み記録 POST /v1/notification/glance <br/>
     * [clientType] クライアント種別
     */
    @POST("v1/notification/glance")
    fun glanceNotification(
        @Query("clientType") clientType: Int,
        @Body body: Any,
    ): Completable

    /**
     * グローバル通知の既読化 POST /v1/global_notification/read <br/>
     * [globalNotificationId] GlobalNotificationId
     */
    @POST("v1/global_notification/read")
    fun readGlobalNotification(
        @Query("globalNotificationId") globalNotificationId: String,
        @Body body: Any,
    ): Completable

    /**
     * 通知の取得 GET /v1/notification <br/>
     * [clientType] クライアント種別
     */
    @GET("v1/notification")
    fun getNotifications(
        @Query("clientType") clientType: Int,
    ): Single<NotificationListResponse>

    /**
     * 未既読の通知の取得 GET /v1/notification/unread <br/>
     * [clientType] クライアント種別
     */
    @GET("v1/notification/unread")
    fun getUnreadNotifications(
        @Query("clientType") clientType: Int,
    ): Single<NotificationUnreadResponse>

    /**
     * グローバル通知の取得 GET /v1/global_notification <br/>
     * [globalNotificationId] GlobalNotificationId <br/>
     * [clientType] クライアント種別
     */
    @GET("v1/global_notification")
    fun getGlobalNotification(
        @Query("globalNotificationId") globalNotificationId: String,
        @Query("clientType") clientType: Int,
    ): Single<NotificationItem>
}
