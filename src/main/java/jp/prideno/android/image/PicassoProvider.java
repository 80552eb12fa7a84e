/*
 * Lazily builds one shared Picasso whose OkHttp client adds the stored authorization to image
 * requests. While no authorization is stored, nothing is built and null is returned, so a later
 * call made once one exists builds it. After that, the token inside is never updated.
 */
package jp.prideno.android.image;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import jp.prideno.android.PrideNo;
import jp.prideno.android.network.interceptor.AuthInterceptor;

import okhttp3.OkHttpClient;

public class PicassoProvider {
    static private Picasso instance;

    static public Picasso getInstance(PrideNo prideNo){
        // 毎回同じpicassoインスタンスを返す様にする
        if (instance == null) {

            if (prideNo.getAppComponent().getAuthRepository().getAuthorization() != null) {
                Picasso.Builder builder = new Picasso.Builder(prideNo);
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.addInterceptor(new AuthInterceptor(prideNo.getAppComponent().getAuthRepository().getAuthorization()));

                builder.downloader(new OkHttp3Downloader(clientBuilder.build()));

                instance = builder.build();
            }
        }

        return instance;
    }
}
