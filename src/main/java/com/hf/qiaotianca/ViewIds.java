/*
 * Collects layout view ids as constants; the policy web screens pass webViewId and toolbarId to
 * their findCachedView caches.
 */
package com.hf.qiaotianca;

public final class ViewIds {

    public static final int webViewId = R.id.webView;
    public static final int toolbarId = R.id.toolbar;
    public static final int scrollViewId = R.id.scrollView;
    public static final int webViewSrlId = R.id.webViewSRL;
    public static final int webViewPbId = R.id.webViewPB;
    public static final int cloudCastOpenedAtTvId = R.id.cloudCastOpenedAtTV;
    public static final int toolbarTitleTvId = R.id.toolbarTitleTV;
}
