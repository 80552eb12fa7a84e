/*
 * Holds the three default server URIs, each parsed once at class load from the ServerAddress.of
 * result. RsoConfigBuilder copies them as its starting values.
 */
package sso;

import android.net.Uri;

import jp.prideno.android.network.ServerAddress;

/**
 * RSO SDKのサーバの接続情報。<br>
 * Builderで値を設定しない場合使用される値。
 */
public class DefaultEndpoints {
  public static final Uri frontUri = Uri.parse(ServerAddress.of("https://front.sso.example"));
  public static final Uri apiUri = Uri.parse(ServerAddress.of("https://api.sso.example"));
  public static final Uri pointUri = Uri.parse(ServerAddress.of("https://points.sso.example"));
}
