/*
 * Builds the account update API on the same base address and Gson and RxJava 2 setup as
 * AccountApiFactory, but with a plain OkHttp client carrying no interceptor, so this code attaches
 * no JWT.
 */
package jp.prideno.android.o.account

import com.google.gson.Gson
import jp.prideno.android.network.ServerAddress
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class PublicAccountApiFactory {
    fun createPublicAccountApi(): PrideNoAccountPublicApi {
        val client = OkHttpClient.Builder()
            .build()

        val adapter = Retrofit.Builder()
            .baseUrl(ServerAddress.of("https://account-api.example/account-api/"))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        return adapter.create(PrideNoAccountPublicApi::class.java)
    }
}
