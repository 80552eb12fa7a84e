package jp.co.prilelor.ridsso.view.addaccount;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * View層クラスが備えるべきメソッドの定義
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
interface AddAccountView {
    /**
     * View層が持つ関連付いているActivityクラスのインスタンスを取得する。
     */
    Activity getActivity();

    /**
     * 指定されたURLをWebViewで開く。
     */
    void loadUrl(String url);

    /**
     * 関連付いているActivityクラスを終了させる。
     *
     */
    void close();

    /**
     * ApplicationContextを取得。
     */
    Context getContext();

    /**
     * WebView上の設定を行う。
     */
    void initWebView();

    /**
     * Progress BArを表示する。
     *
     */
    void showProgress();

    /**
     * WebViewに対して指定URLを表示する。
     */
    void loadPageUrl(String url);

    /**
     * Progress Barを隠す。
     *
     */
    void hideProgress();
}
