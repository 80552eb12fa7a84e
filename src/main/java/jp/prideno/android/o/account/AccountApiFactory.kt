/*
 * Builds an authenticated Retrofit client for the account API: each call creates a fresh OkHttp
 * client whose requests pass through an AuthInterceptor holding the given JWT, with Gson bodies
 * and RxJava 2 return types.
 */
package jp.prideno.android.o.account

import com.google.gson.Gson
import jp.prideno.android.network.ServerAddress
import jp.prideno.android.network.interceptor.AuthInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AccountApiFactory {
    fun createAccountApi(jwtToken: String): PrideNoAccountApi {
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(jwtToken))
            .build()
        val adapter = Retrofit.Builder()
            .baseUrl(ServerAddress.of("https://account-api.example/account-api/"))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        // Each call returns a new proxy bound to that one token, so a changed token needs another
        // call to this factory.
        return adapter.create(PrideNoAccountApi::class.java)
    }
}
