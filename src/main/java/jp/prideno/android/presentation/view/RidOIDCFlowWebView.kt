/*
 * Hosts a browser-based sign-in flow inside a WebView. An AuthFlow is started at construction and
 * drives the view by asking it to load URLs; when the flow receives an authorization code, the
 * view loads the redirect URI with the code verifier appended. A fixed WebViewClient keeps
 * navigation within a list of allowed origins, sends other links to an external app, and reads
 * tokens or an error code from callback paths. Results reach the caller through
 * OnCompleteListener, and page start and finish go to optional lambdas. All three listeners are
 * plain fields read only when an event fires, so they should be set before the first page reports
 * back.
 */
package jp.prideno.android.presentation.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.prideno.android.domain.exception.ApiError
import jp.prideno.android.network.ServerAddress
import sso.client.android.auth.oidc.flow.AuthFlow

class RidOIDCFlowWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private var onPageStarted: (() -> Unit)? = null
    private var onPageFinished: (() -> Unit)? = null
    private var completeListener: OnCompleteListener? = null
    private val flow = AuthFlow(
        object : AuthFlow.Callbacks {
            override fun openUrl(url: String) {
                val uri = Uri.parse(url)
                loadUrl(uri.toString())
            }

            override fun applicationContext(): Context {
                return context.applicationContext
            }

            override fun onAuthResponse(
                code: String,
                codeVerifier: String,
                state: String,
                authNResponseRedirectUri: Uri
            ) {
                with(authNResponseRedirectUri.buildUpon()) {
                    appendQueryParameter("code_verifier", codeVerifier)
                    val redirectUri = build().toString()
                    openUrl(redirectUri)
                }
            }

            override fun onError(code: Int, message: String?) {
                // The flow's numeric code and message are wrapped in a CodedApiError. If no
                // listener is set, the error is dropped.
                completeListener?.onFailure(ApiError.CodedApiError(code, message))
            }
        }
    )

    init {
        // start() runs before the custom client is installed and JavaScript is enabled, so any
        // load it triggers during start() is issued before those are in place.
        flow.start()
        // 差し替え防止のため override した setWebViewClient を通さずに設定する
        super.setWebViewClient(createWebViewClient())
        settings.javaScriptEnabled = true
    }

    private fun createWebViewClient() = object : WebViewClient() {

        // Returning true cancels the WebView's own load of the URL. Disallowed URLs never reach
        // the flow. Allowed URLs are first checked for a callback path, then offered to the flow.
        override fun shouldOverrideUrlLoading(view: WebView, urlString: String): Boolean {
            // 許可されていない URL への遷移は外部ブラウザで開く
            if (!isAllowedUrl(urlString)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                try {
                    view.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // 開けるアプリがない場合は何もしない
                }
                // Returns true even when no activity could be started, so the WebView never loads
                // a disallowed URL itself.
                return true
            }

            // callback url の場合は特別扱い
            val uri = Uri.parse(urlString)
            // The match is a substring test, so any path containing /ecp/ or /callback anywhere
            // (for example /a/callbackx) is treated as a callback.
            return if (uri.path?.contains("/ecp/") == true || uri.path?.contains("/callback") == true) {
                val errorCode = uri.getQueryParameter("errorCode")
                val authorization = uri.getQueryParameter("authorization")
                val refreshToken = uri.getQueryParameter("refreshToken")
                val userTokenId = uri.getQueryParameter("userTokenId")

                // Success needs all three token parameters at once; an errorCode that is also
                // present is then ignored. After success is reported, the URL is still offered to
                // the flow and to the default handling.
                if (authorization != null && refreshToken != null && userTokenId != null) {
                    completeListener?.onSuccess(userTokenId, refreshToken, authorization)
                    flow.handles(urlString) || super.shouldOverrideUrlLoading(view, urlString)
                } else if (errorCode != null) {
                    // With an error code and incomplete tokens, failure is reported and the load
                    // is blocked by returning true.
                    completeListener?.onFailure(ApiError.Factory.fromErrorCode(errorCode))
                    true
                } else {
                    // A callback path carrying neither a full token set nor an error code is
                    // handled like any other allowed URL.
                    flow.handles(urlString) || super.shouldOverrideUrlLoading(view, urlString)
                }
            } else {
                // The flow is asked first. The base WebViewClient, which returns false and so lets
                // the WebView load the page, is reached only if the flow declines.
                flow.handles(urlString) || super.shouldOverrideUrlLoading(view, urlString)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Nothing happens if no lambda was set through setOnPageStarted.
            onPageStarted?.invoke()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            onPageFinished?.invoke()
        }

        //　NOTE: Basic 認証の場合に入る。
        override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String,
        ) {
            handler.proceed("", "")
        }
    }

    /**
     * Called from shouldOverrideUrlLoading for callback URLs and from AuthFlow.onError. Nothing
     * here stops further calls after a first result.
     */
    interface OnCompleteListener {
        /** 登録完了 */
        fun onSuccess(userTokenId: String, refreshToken: String, authorization: String)

        /** 登録が出来なかった */
        fun onFailure(error: ApiError)
    }

    companion object {
        /**
         * Declared as a getter, so the list is rebuilt on every access, which means once for each
         * URL checked.
         */
        private val allowedUrlPrefixes get() = listOf(
            ServerAddress.of("https://account-api.example/account-api/"),
            "https://gate.points.example",
            "https://points.example",
            "https://app.example",
        )

        private fun isAllowedUrl(urlString: String): Boolean {
            val uri = Uri.parse(urlString)
            return allowedUrlPrefixes.any { prefix ->
                val allowed = Uri.parse(prefix)
                uri.scheme == allowed.scheme &&
                    uri.host == allowed.host &&
                    uri.port == allowed.port &&
                    (uri.path ?: "").startsWith(allowed.path ?: "")
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnCompleteRkpnListener(onRikponCompleteListener: OnCompleteListener) {
        completeListener = onRikponCompleteListener
    }

    fun setOnPageFinished(onPageFinished: () -> Unit) {
        this.onPageFinished = onPageFinished
    }

    fun setOnPageStarted(onPageStarted: () -> Unit) {
        this.onPageStarted = onPageStarted
    }

    // WebViewClient を差し替えさせないためのトラップ
    override fun setWebViewClient(client: WebViewClient) {
        // Throws for every caller, including framework or library code that calls this setter on
        // the view. init sidesteps it by calling super directly.
        throw IllegalAccessException("Can not set WebViewClient to RidOIDCFlowWebView")
    }
}
