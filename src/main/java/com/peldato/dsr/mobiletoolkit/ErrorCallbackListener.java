package com.peldato.dsr.mobiletoolkit;

/**
 * エラーコールバックのためのインターフェースクラスです。<br>
 * <br>
 * エラー発生時、セットされた callBackメソッド を実行します。<br>
 * <br>
 * 以下のように用います。<br>
 * <code>
 * private ErrorCallbackListener mErrorCallbackListener = new ErrorCallbackListener() {<br>
 * @Override<br>
 * public void callBack() {<br>
 * 	 // エラーハンドリング処理<br>
 * }<br>
 * };<br>
 * </code>
 * <br>
 */
public interface ErrorCallbackListener {
    /**
     * エラーコールバック
     */
    public void callBack();
}
