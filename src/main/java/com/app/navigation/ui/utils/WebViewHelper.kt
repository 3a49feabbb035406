/*
 * Configures a WVJBWebView for H5 pages and bridges named JavaScript calls to native actions.
 * setupWebView applies rendering settings, installs an ExternalLinkWebViewClient and registers
 * handlers for navigation, clipboard, reload, base64 image saving and URI pushing, several of
 * which answer the page through the callback with "1" or "0". setupChromeClient installs
 * FileChooserChromeClient, whose onShowFileChooser stores the page's ValueCallback in the shared
 * filePathCallback and opens a chooser from the fragment; the host must then pass the fragment's
 * activity result to handleFileChooserResult, which delivers the URIs and clears the stored
 * callback. loadH5Page resolves the URL and sets the shared jumpMode flag, which setupWebView
 * reads only when it builds the client, so the order of these two calls decides the value that
 * client receives.
 */
package com.app.navigation.ui.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.fragment.app.Fragment

import org.json.JSONObject

import wendu.webviewjavascriptbridge.WVJBWebView
import wendu.webviewjavascriptbridge.WVJBWebView.WVJBResponseCallback

object WebViewHelper {
    /**
     * Set by loadH5Page and read once in setupWebView; because this is a singleton object, the
     * flag is shared by every web view configured here.
     */
    private var jumpMode = false

    // 声明一个文件选择回调变量
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * handleFileChooserResult recognises only results that carry this request code.
     */
    private const val FILE_CHOOSER_REQUEST_CODE = 10000
    /**
     * Ignores data and never invokes callback, so the page receives no reply; it always pushes the
     * same fixed route.
     */
    private fun goToAppPage(data: Any?, callback: WVJBResponseCallback<Any?>) {
        //跳转到指定页面
        CrashLogger.INSTANCE.log("jump page")
        FragmentRouter.push("/module_flavors/jokeimage")
    }

    private fun onPayByWx(data: Any?, callback: WVJBResponseCallback<Any?>) {
    }

    private fun onGoBack(data: Any?, callback: WVJBResponseCallback<Any?>) {
        // Sends no reply to the page; navigation back is left to FragmentRouter.
        CrashLogger.INSTANCE.log("h5 click goBack out")
        FragmentRouter.goBack()
    }

    private fun onSafeBrowsingResult(res: Boolean) {
    }

    /**
     * Replies "1" only if reload and then clearHistory both return without throwing, otherwise
     * "0".
     */
    private fun reloadAndClearHistory(webView: WVJBWebView, data: Any?, callback: WVJBResponseCallback<Any?>) {
        try {
            webView.reload()
            webView.clearHistory()
            callback.onResult("1")
        } catch (e: Exception) {
            callback.onResult("0")
        }
    }

    /**
     * Expects data whose toString is a JSON object with a "text" key, e.g. {"text":"abc"} copies
     * abc and replies "1"; a missing key or invalid JSON replies "0", and so does a null activity,
     * because casting null to ClipboardManager throws inside the try.
     */
    private fun copyTextToClipboard(data: Any?, callback: WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("text")) {
                val text = jsonObject.getString("text")
                val clipboard =
                    FragmentRouter.getActivity()
                        ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("copyText", text)
                clipboard.setPrimaryClip(clip)
                callback.onResult("1")
            } else {
                callback.onResult("0")
            }
        } catch (e: Exception) {
            callback.onResult("0")
        }

    }

    private fun openImageChooser(fragment: Fragment, intent: Intent?) {
        // Uses the intent supplied by WebView when there is one, otherwise a GET_CONTENT intent
        // for openable images; the result comes back to the fragment under
        // FILE_CHOOSER_REQUEST_CODE.
        val finalIntent = intent ?: Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        val chooserIntent = Intent.createChooser(finalIntent, "Image Chooser")
        fragment.startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE)
    }

    /**
     * 解析Base64图片数据
     */
    private fun decodeBase64Bitmap(base64: String): Bitmap? {
        // Drops everything up to the first comma, so "data:image/png;base64,AAAA" becomes "AAAA";
        // with no comma, indexOf gives -1 and the whole string is kept. Bad Base64 throws from
        // decode, and undecodable bytes make decodeByteArray return null.
        val pureBase64Encoded = base64.substring(base64.indexOf(",") + 1)
        val decodedBytes = Base64.decode(pureBase64Encoded, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }

    /**
     * Only failures answer the page: a null bitmap or any exception shows a toast and replies "0";
     * a successful save through GalleryImageSaver sends no reply.
     */
    private fun uploadBase64Image(data: Any?, callback: WVJBResponseCallback<Any?>) {
        //解析Base64数据并保存图片
        try {
            val base64 = data.toString()
            val dataBitmap = decodeBase64Bitmap(base64)
            if (dataBitmap == null) {
                Toast.makeText(BaseActivity.currentActivity(), "保存失败", Toast.LENGTH_SHORT).show()
                callback.onResult("0")
                return
            }
            GalleryImageSaver.INSTANCE.saveBitmap(dataBitmap, BaseActivity.currentActivity())
        } catch (e: Exception) {
            Toast.makeText(BaseActivity.currentActivity(), "保存失败", Toast.LENGTH_SHORT).show()
            callback.onResult("0")
        }
    }

    /**
     * Expects {"url": ...}; the value is parsed as a Uri and handed to FragmentRouter.navigateTo
     * as a string, with no reply on success; a missing key or any Throwable replies "0".
     */
    private fun openUri(data: Any?, callback: WVJBResponseCallback<Any?>) {
        try {
            val jsonObject = JSONObject(data.toString())
            if (jsonObject.has("url")) {
                val uri = Uri.parse(jsonObject.getString("url"))
                FragmentRouter.navigateTo(uri.toString())
            } else {
                callback.onResult("0")
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            callback.onResult("0")
        }
    }

    fun setFileCallback(callback: ValueCallback<Array<Uri>>?) {
        // Overwrites any pending callback; an earlier one that was not yet answered is dropped
        // without onReceiveValue.
        this.filePathCallback = callback
    }

    fun setupWebView(webView: WVJBWebView, client: WebViewClient?) {
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // URL回调不做处理
        webView.webViewClient = ExternalLinkWebViewClient(client, jumpMode) { }
        // Handler names must match the names the page's JavaScript calls; each handler delegates
        // to a private method of this object.
        webView.registerHandler<Any?, Any?>("payByWX") { data, callback ->
            onPayByWx(data, callback)
        }
        webView.registerHandler<Any?, Any?>("goBack") { data, callback ->
            onGoBack(data, callback)
        }
        webView.registerHandler<Any?, Any?>("goAppPage") { data, callback ->
            goToAppPage(data, callback)
        }
        //关闭安全浏览检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.settings.safeBrowsingEnabled = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WebView.setSafeBrowsingWhitelist(listOf("h5page.example")) {
                onSafeBrowsingResult(it)
            }
        }
        webView.registerHandler<Any?, Any?>("pushUri") { data, callback ->
            openUri(data, callback)
        }
        webView.registerHandler<Any?, Any?>("copyText") { data, callback ->
            copyTextToClipboard(data, callback)
        }
        webView.registerHandler<Any?, Any?>("refreshAndClear") { data, callback ->
            reloadAndClearHistory(webView, data, callback)
        }
        webView.registerHandler<Any?, Any?>("uploadBase64Img") { data, callback ->
            uploadBase64Image(data, callback)
        }
    }

    fun setupChromeClient(fragment: Fragment, webView: WVJBWebView, chromeClient: WebChromeClient) {
        webView.webChromeClient = FileChooserChromeClient(fragment, chromeClient)
    }

    fun clearAndReload(webView: WVJBWebView?) {
        // Does nothing when webView is null.
        webView?.clearHistory()
        webView?.reload()
    }

    fun handleFileChooserResult(requestCode: Int?, resultCode: Int?, data: Intent?): Boolean {
        // Returns true for any result with FILE_CHOOSER_REQUEST_CODE, even when no callback is
        // pending, so the caller treats it as handled; any other code returns false.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback != null) {
                // On RESULT_OK a null parseResult becomes an empty array; any other result code
                // passes null to the page's callback.
                val results = if (resultCode == Activity.RESULT_OK) {
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                        ?: arrayOf()
                } else {
                    null
                }
                filePathCallback?.onReceiveValue(results)
                // Cleared after delivery so the callback is answered once and the next
                // onShowFileChooser can store a fresh one.
                filePathCallback = null
            }
            return true
        }
        return false
    }

    // 重写WebChromeClient处理文件选择

    class FileChooserChromeClient(
        private val fragment: Fragment,
        private val client :WebChromeClient
    ) : WebChromeClient() {

        /**
         * Only progress and file choosing reach the wrapped client or this helper; other
         * WebChromeClient events are not forwarded to it.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            client.onProgressChanged(view, newProgress)
        }
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true means the app answers the callback itself, later through
            // handleFileChooserResult.
            setFileCallback(filePathCallback)
            val customIntent = fileChooserParams?.createIntent()
            openImageChooser(fragment, customIntent)
            return true
        }
    }

    fun loadH5Page(webView: WVJBWebView, h5Url: String, args: Bundle?, autoLaunch: Boolean = true) {
        // A non-empty h5Url wins; otherwise the "url" entry of args is used, and if both are empty
        // the method returns without changing jumpMode or loading anything.
        var url: String? = h5Url
        if (TextUtils.isEmpty(url)) {
            url = args?.getString("url")
        }

        if (url.isNullOrEmpty()) {
            return
        }

        // When the marker is present, jumpMode is set and the marker removed: "a?jumpyket6=2&b=1"
        // becomes "a?b=1", "a?x=1&jumpyket6=2" becomes "a?x=1", and "a?jumpyket6=2" becomes "a".
        if (url.contains("jumpyket6=2")) {
            jumpMode = true
            url =
                url.replace("?jumpyket6=2&", "?").replace(Regex("&jumpyket6=2|\\?jumpyket6=2"), "")
        } else {
            jumpMode = false
        }
        // With autoLaunch false nothing is loaded, but the cleaned URL is still recorded and
        // jumpMode is still updated.
        if (autoLaunch) {
            // The cleaned URL goes through ExternalLinkWebViewClient.buildUrl before loading,
            // while recordUrl below receives it without that step.
            webView.loadUrl(ExternalLinkWebViewClient.buildUrl(url))
        }
        ExternalLinkWebViewClient.recordUrl(url)
    }
}
