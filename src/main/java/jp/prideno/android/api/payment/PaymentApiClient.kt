/*
 * Builds a PremiumAppealApi for the payment service, attaching an AuthInterceptor made from the
 * given JWT and using Gson and RxJava 2 adapters.
 */
package jp.prideno.android.api.payment

import com.google.gson.Gson
import jp.prideno.android.network.ServerAddress
import jp.prideno.android.network.interceptor.AuthInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class PaymentApiClient {
    companion object {
        private const val API_BASE_URL = "https://payment-api.example/payment-api/"
    }

    /**
     * API呼び出し用のリクエストを作成する
     */
    fun createPaymentApi(jwtToken: String): PremiumAppealApi {
        // A new builder is used on every call, so each returned API has its own OkHttp client and
        // connection pool.
        val okhttpBuilder = OkHttpClient.Builder()

        val okhttpClient = okhttpBuilder
            .addInterceptor(AuthInterceptor(jwtToken))
            .build()

        // Relative endpoint paths of PremiumAppealApi resolve under the payment base URL.
        return Retrofit.Builder()
            .baseUrl(ServerAddress.of(API_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okhttpClient)
            .build()
            .create(PremiumAppealApi::class.java)
    }
}
