/*
 * Decides which navigations stay inside the WebView and which are handed to other apps, and
 * forwards page-finished, main-frame error and request-interception callbacks to an optional
 * delegate. Both shouldOverrideUrlLoading overloads go through handleUrl, whose return value
 * follows the WebViewClient rule that true means the WebView does not load the URL itself. A
 * network URL either starts or ends a UrlHandler session, or, outside jump mode, gets a goindex
 * flag appended, is passed to the callback and is loaded explicitly. Other schemes are sent to an
 * ACTION_VIEW intent when an installed activity can resolve them. currentHandler is the only state
 * kept between calls.
 */
package com.app.navigation.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExternalLinkWebViewClient extends WebViewClient {
    public static final UrlUtils urlUtils = new UrlUtils();
    /**
     * Set when a network URL matches payUrlPattern, and cleared on the next network URL. While
     * set, it decides what happens to the custom-scheme URLs it can handle.
     */
    private UrlHandler currentHandler;
    private final WebViewClient delegate;
    /**
     * When true, plain network URLs are left for the WebView to load. When false, they are
     * rewritten and loaded through loadUrl.
     */
    private final boolean jumpMode;
    private Function1<? super String, Unit> urlCallback;

    public ExternalLinkWebViewClient(WebViewClient delegate, boolean jumpMode,
                                     Function1<? super String, Unit> urlCallback) {
        super();
        this.delegate = delegate;
        this.jumpMode = jumpMode;
        this.urlCallback = urlCallback;
    }

    /**
     * 补全协议头, 得到WebView可加载的地址
     */
    public static String buildUrl(String url) {
        return Uri.parse(url).getScheme() == null ? "https://" + url : url;
    }

    public static void recordUrl(String url) {
        CrashLogger.INSTANCE.log("h5 url=" + url);
    }

    /**
     * Returns true to stop the WebView's own load and false to let it proceed. Null or empty URLs
     * are blocked outright.
     */
    private boolean handleUrl(String url, WebView view) {
        if (url == null || url.length() == 0) {
            return true;
        }
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        }

        if (uri == null) return true;

        if (URLUtil.isNetworkUrl(url)) {
            // 是合法的网络路径
            if (UrlHandler.payUrlPattern.matches(url)) {
                currentHandler = new UrlHandler();
                return currentHandler.handle(url);
            }
            // Any other network URL ends the session. If the handler accepts that URL, finish()
            // decides the result; otherwise the session is dropped and normal handling continues.
            if (currentHandler != null) {
                if (currentHandler.shouldHandle(url)) {
                    boolean result = currentHandler.finish();
                    currentHandler = null;
                    return result;
                }
                currentHandler = null;
            }
            if (!jumpMode) {
                // The callback receives the rewritten URL before the WebView loads it. Returning
                // true prevents a second load of the unmodified URL.
                String newUrl = urlUtils.appendGoIndex(url);
                urlUtils.parseQueryParams(newUrl);
                urlCallback.invoke(newUrl);
                if (view != null) {
                    view.loadUrl(newUrl);
                }
                return true;
            }
            // In jump mode, returning false lets the WebView load the original URL itself.
            return false;
        } else if (currentHandler != null && currentHandler.canHandle(url)) {
            // 自定义路径
            if (urlUtils.canOpenExternally(url)) {
                urlUtils.openExternally(url);
                return true;
            } else {
                Toast.makeText(
                        BaseApplication.Companion.getApp(),
                        "您未安装微信，请先安装微信~",
                        Toast.LENGTH_SHORT
                ).show();
                return true;
            }
        } else {
            // Every other non-network URL is blocked in the WebView and only opened externally
            // when some activity resolves it. Any exception during that attempt is ignored.
            try {
                if (urlUtils.canOpenExternally(url)) {
                    urlUtils.openExternally(url);
                }
            } catch (Exception ignored) {
            }
            return true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // super runs first and the delegate is optional, so a null delegate still leaves default
        // behaviour.
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Android 6及以上交给带 WebResourceRequest 的重载处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures are forwarded. Failed sub-resources such as images do not reach
        // the delegate.
        if (request != null && request.isForMainFrame()) {
            if (delegate != null) {
                delegate.onReceivedError(view, request, error);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书有问题时不继续加载
        if (handler != null) {
            // Cancelling stops the load of the page with the certificate error.
            handler.cancel();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The delegate's response wins. When it returns null or is absent, super is used, which
        // lets the WebView fetch the resource normally.
        WebResourceResponse response = delegate == null ? null : delegate.shouldInterceptRequest(view, request);
        if (response == null) {
            return super.shouldInterceptRequest(view, request);
        } else {
            return response;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = null;
        if (request != null) {
            Uri requestUrl = request.getUrl();
            if (requestUrl != null) {
                url = requestUrl.toString();
            }
        }
        // Either overload produces the same result because both call handleUrl. Here a request
        // without a URL becomes null and is blocked.
        Log.e("wvjbtest", "shouldOverrideUrlLoading-WebResourceRequest-url:" + url);
        return handleUrl(url, view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("wvjbtest", "shouldOverrideUrlLoading-url:" + url);
        return handleUrl(url, view);
    }

    public static final class UrlUtils {
        private UrlUtils() {}

        /**
         * Both host and scheme must be non-empty, so an opaque link such as "tel:123" (no host)
         * returns false without any query. A result also needs the router to hold an activity and
         * at least one default-category activity to match the intent.
         */
        public final boolean canOpenExternally(String link) {
            Uri uri = Uri.parse(link);
            //检查设备上是否安装了可以处理该协议内容的 App
            String host = uri.getHost();
            String scheme = uri.getScheme();
            boolean result = false;

            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Activity activity = FragmentRouter.INSTANCE.getActivity();
                Integer targetNum = null;
                if (activity != null) {
                    PackageManager packageManager = activity.getPackageManager();
                    if (packageManager != null) {
                        List<ResolveInfo> list = packageManager.queryIntentActivities(
                                intent,
                                PackageManager.MATCH_DEFAULT_ONLY
                        );
                        if (list != null) {
                            targetNum = list.size();
                        }
                    }
                }

                // 没有可用的 Activity 时 targetNum 为 null，视为无法打开
                if (targetNum != null && targetNum.intValue() > 0) {
                    result = true;
                }
            }
            return result;
        }

        public final void openExternally(String link) {
            try {
                // Links starting with http, ftp or rtsp are never launched; "https" is already
                // covered by the "http" prefix. Any launch exception, such as a missing target
                // activity, is swallowed.
                if (!link.startsWith("http") && !link.startsWith("https") && !link.startsWith("ftp")
                        && !link.startsWith("rtsp")) {
                    Uri uri = Uri.parse(link);
                    String host = uri.getHost();
                    String scheme = uri.getScheme();

                    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK is added because the target is another app's activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Activity activity = FragmentRouter.INSTANCE.getActivity();
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Query parameters are gathered only when "report" is present and is neither empty nor
         * "0". Names and values that are null are skipped, and a LinkedHashMap keeps the URL's
         * order.
         */
        public final void parseQueryParams(String loadUrl) {
            Uri uri = Uri.parse(loadUrl);
            if (uri != null && uri.isHierarchical()) {
                String reportParameter = uri.getQueryParameter("report");
                // 参数不存在、为空或为0时跳过
                if (reportParameter != null && reportParameter.length() != 0 && !"0".equals(reportParameter)) {
                    Map<String, String> queryParams = new LinkedHashMap<>();
                    Iterable<String> paramNames = uri.getQueryParameterNames();
                    if (paramNames != null) {
                        for (String paramName : paramNames) {
                            if (paramName == null) {
                                continue;
                            }
                            String paramValue = uri.getQueryParameter(paramName);
                            if (paramValue == null) {
                                continue;
                            }
                            queryParams.put(paramName, paramValue);
                        }
                    }
                }
            }
        }

        public final String appendGoIndex(String url) {
            int index = url.indexOf("goindex=true");
            if (index > 0) return url;
            if (url.indexOf("?") > 0) {
                return url + "&goindex=true";
            } else {
                return url + "?goindex=true";
            }
        }
    }
}
