/*
 * State lives in redirectUrl: handle records it from a URL's redirect_url query parameter,
 * shouldHandle matches later URLs against it by prefix, and finish clears it.
 */
package com.app.navigation.ui.utils;

import android.net.Uri;

import kotlin.text.Regex;

/**
 * 微信H5支付: 支付页在WebView内打开, weixin:// 交给微信, 支付后回到 redirect_url 时结束.
 */
public final class UrlHandler {
    public static final Regex payUrlPattern = new Regex("https?://wx\\.tenpay\\.com/.*");
    private String redirectUrl;

    public boolean handle(String url) {
        redirectUrl = Uri.parse(url).getQueryParameter("redirect_url");
        return false;
    }

    public boolean canHandle(String url) {
        return url.startsWith("weixin://");
    }

    /**
     * Before handle has seen a redirect_url, or after finish, this is false for every URL.
     */
    public boolean shouldHandle(String url) {
        return redirectUrl != null && url.startsWith(redirectUrl);
    }

    public boolean finish() {
        redirectUrl = null;
        return false;
    }
}
