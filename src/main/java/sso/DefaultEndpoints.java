package sso;

import android.net.Uri;

/**
 * RSO SDKのサーバの接続情報。<br>
 * Builderで値を設定しない場合使用される値。
 */
public class DefaultEndpoints {
  /**
   * Parsed once at class load; every new builder starts from these shared immutable Uri instances.
   */
  public static final Uri frontUri = Uri.parse("https://front.sso.example");
  public static final Uri apiUri = Uri.parse("https://api.sso.example");
  public static final Uri pointUri = Uri.parse("https://points.sso.example");
}
