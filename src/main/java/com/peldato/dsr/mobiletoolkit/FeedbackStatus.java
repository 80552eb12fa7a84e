/*
 * Holds the same seven result-status strings that FeedbackServerSender defines; the status given
 * to that sender's constructor is sent to the server as the result_status form field.
 */
package com.peldato.dsr.mobiletoolkit;

/**
 * フィードバック情報をまとめたものです。
 */
public class FeedbackStatus {
  // 結果状態
  public final static String STATUS_ACCEPT = "ACCEPT"; // 認識結果が画面に表示された
  public final static String STATUS_REJECT = "REJECT"; // 認識結果が還ってきたけど画面に表示されなかった
  public final static String STATUS_DISCONNECT = "DISCONNECT"; // サーバとの通信が途中で切断された
  public final static String STATUS_RECOGNITION_TIMEOUT = "RECOGNITION_TIMEOUT"; // 認識処理がタイムアウトした
  public final static String STATUS_RECOGNITION_CANCEL = "RECOGNITION_CANCEL"; // 録音した後にUIから認識の取り消しを行った
  public final static String STATUS_NO_INPUT_TIMEOUT = "NO_INPUT_TIMEOUT"; // 録音開始から発話終了を検知しなかった
  public final static String STATUS_INPUT_CANCEL = "INPUT_CANCEL"; // 録音中にUIから録音を取り消し
}
