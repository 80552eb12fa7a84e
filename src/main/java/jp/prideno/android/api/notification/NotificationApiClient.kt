/*
 * Builds a NotificationApi whose requests pass through an AuthInterceptor made from the given JWT,
 * with Gson conversion and RxJava 2 call adapters.
 */
package jp.prideno.android.api.notification

import com.google.gson.Gson
import jp.prideno.android.network.ServerAddress
import jp.prideno.android.network.interceptor.AuthInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NotificationApiClient {
    fun createNotificationApi(jwtToken: String?): NotificationApi {
        // A null token fails with NullPointerException before any client is built.
        val token = jwtToken ?: throw NullPointerException("you must set jwtToken.")

        val okhttpBuilder = OkHttpClient.Builder()

        val okhttpClient = okhttpBuilder
            .addInterceptor(AuthInterceptor(token))
            .build()

        return Retrofit.Builder()
            .baseUrl(ServerAddress.of(API_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okhttpClient)
            .build()
            .create(NotificationApi::class.java)
    }

    companion object {
        /**
         * Passed through ServerAddress.of before use; relative paths such as "v1/notification"
         * resolve after its last slash.
         */
        private const val API_BASE_URL = "https://notification-api.example/notification-api/"
    }
}
