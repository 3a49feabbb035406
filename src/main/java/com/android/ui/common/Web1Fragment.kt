/*
 * Hosts a WVJBWebView page in a routed fragment and loads pageUrl when the fragment first becomes
 * visible. onFirstVisible sets up the chrome client and settings, installs a client that swaps in
 * the error layout on either error callback, logs the URL, loads it with the fragment arguments
 * and arms the retry click. ProgressChromeClient drives the progress view and brings the web view
 * back after a load completes, while loadPage resets the error and progress views and reloads.
 * Lifecycle overrides forward pause, resume, destroy and activity results, and back presses on one
 * host are handed to the page.
 */
package com.android.ui.common

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.navigation.ui.utils.BaseApplication
import com.app.navigation.ui.utils.BaseFragment
import com.app.navigation.ui.utils.CrashLogger
import com.app.navigation.ui.utils.WebViewHelper
import com.app.sdk.ProgressView
import app.ui.agreement.AgreementUrls
import app.ui.agreement.res.AttrIds
import app.ui.agreement.res.BoolIds
import wendu.webviewjavascriptbridge.WVJBWebView

@Route(path = "/module_king/webview1")
class Web1Fragment : BaseFragment() {

    /**
     * Fixed at construction; onFirstVisible loads this URL, and the "url" argument only when it is
     * empty.
     */
    private var pageUrl = AgreementUrls.tab1Url

    /**
     * 初始化WebView配置与加载进度显示。
     */
    private fun initWebView() {
        // Without an attached context nothing is configured here, but onFirstVisible still goes on
        // to install the client and load the page.
        if (context == null) return
        WebViewHelper.setupChromeClient(this, requireView().findViewById<WVJBWebView>(AttrIds.webViewId),
            ProgressChromeClient()
        )
        requireView().findViewById<WVJBWebView>(AttrIds.webViewId).settings.apply {
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            val progressView = this@Web1Fragment.view?.findViewById<ProgressView>(AttrIds.progressViewId)
            // At 100 the progress view is hidden instead of updated, so loadPage has to make it
            // visible again before the next load.
            if (newProgress == 100) {
                progressView?.visibility = View.GONE
            } else {
                progressView?.setProgress(newProgress)
            }
            // Shows the web view again only when a load finishes while both it and the error
            // layout are hidden. For example, after showErrorView (web view gone, error visible) a
            // retry through loadPage hides the error layout, and the next 100 restores the web
            // view; while the error layout still shows, the web view stays hidden.
            if (this@Web1Fragment.view?.findViewById<WVJBWebView>(AttrIds.webViewId) != null &&
                requireView().findViewById<WVJBWebView>(AttrIds.webViewId).visibility == View.GONE &&
                requireView().findViewById<ConstraintLayout>(AttrIds.errorLayoutId).visibility == View.GONE &&
                newProgress == 100
            ) {
                requireView().findViewById<WVJBWebView>(AttrIds.webViewId).visibility = View.VISIBLE
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Called from both onReceivedError overloads, so an error reported through either callback
     * puts up the error layout and hides the page.
     */
    private fun showErrorView() {
        requireView().findViewById<ConstraintLayout>(AttrIds.errorLayoutId).visibility = View.VISIBLE
        requireView().findViewById<WVJBWebView>(AttrIds.webViewId).visibility = View.GONE
    }

    /**
     * 初始化错误页面的重试逻辑。
     */
    private fun setupRetry() {
        requireView().findViewById<ConstraintLayout>(AttrIds.errorLayoutId).setOnClickListener {
            // A tap on the error layout reloads only when a network reports available; otherwise
            // the toast appears and the error layout stays.
            if (isNetworkAvailable()) {
                loadPage()
            } else {
                showToast("网络已断开，请检查网络设置后重试~")
            }
        }
    }

    /**
     * 重新加载页面
     */
    fun loadPage() {
        //隐藏错误页面
        requireView().findViewById<ConstraintLayout>(AttrIds.errorLayoutId).visibility = View.GONE
        //显示加载圈
        val progressView = requireView().findViewById<ProgressView>(AttrIds.progressViewId)
        progressView?.visibility = View.VISIBLE
        WebViewHelper.clearAndReload(requireView().findViewById<WVJBWebView>(AttrIds.webViewId))
    }

    /**
     * 判断当前网络是否可用。
     */
    fun isNetworkAvailable(): Boolean {
        val app = BaseApplication.Companion.app
        // The cast throws if the application instance is null, and a null active network makes the
        // result false.
        val manager = app?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetworkInfo
        return activeNetwork?.isAvailable ?: false
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        val params = arguments
        initWebView()
        // 加载出错时显示错误页面
        WebViewHelper.setupWebView(requireView().findViewById<WVJBWebView>(AttrIds.webViewId),
            object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView?, errorCode: Int, description: String?, failingUrl: String?
                ) {
                    showErrorView()
                }

                override fun onReceivedError(
                    view: WebView?, request: WebResourceRequest?, error: WebResourceError?
                ) {
                    showErrorView()
                }
            }
        )
        // Logs the URL before it is loaded.
        CrashLogger.INSTANCE.log("h5-urlTrack$pageUrl")
        // 加载页面h5链接
        WebViewHelper.loadH5Page(requireView().findViewById<WVJBWebView>(AttrIds.webViewId), pageUrl, params)
        // 读取no_bar参数，结果未使用
        params?.getBoolean("no_bar", false)
        //配置错误页面的重试功能
        setupRetry()
    }

    /**
     * Only the reply "0" from the page navigates back; any other value, including null, leaves the
     * page in place, and the back press has already been consumed.
     */
    private fun handleBackClick(fragment: Web1Fragment, data: Any?) {
        if ("0" == data) {
            fragment.router.goBack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(BoolIds.layoutWeb1, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // requireView still returns the view here because Fragment clears its view only after
        // onDestroyView returns.
        requireView().findViewById<WVJBWebView>(AttrIds.webViewId).destroy()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WVJBWebView>(AttrIds.webViewId).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WVJBWebView>(AttrIds.webViewId).onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WebViewHelper.handleFileChooserResult(requestCode, resultCode, data)
    }

    override fun shouldInterceptBack(): Boolean {
        val hybridWebView = requireView().findViewById<WVJBWebView>(AttrIds.webViewId)
        // With no URL yet, for example when back is pressed before anything loaded, back is not
        // taken over.
        val url = hybridWebView.url ?: return false
        // For pages under this prefix the back press is consumed immediately, and the page's
        // clickBack handler decides asynchronously, through handleBackClick, whether to leave.
        if (url.startsWith("https://h5.webapp.example")) {
            hybridWebView.callHandler(
                "clickBack",
                null
            ) { data: Any? -> handleBackClick(this@Web1Fragment, data) }
            return true
        }
        // Other URLs leave the back press to the default handling.
        return false
    }
}
