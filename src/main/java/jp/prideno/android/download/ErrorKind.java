package jp.prideno.android.download;

/**
 * エラーの種類
 */
public enum ErrorKind {
    //1.端末側のネットワークエラー
    Network,
    // サーバーエラー
    ServerError,
    //2.入出力エラー
    IO,
    //3.パラメータエラー
    InvalidParameter,
    // 不明のエラー
    Unknown,
}
