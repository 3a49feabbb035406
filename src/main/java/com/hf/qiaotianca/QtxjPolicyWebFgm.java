/*
 * Shows a web page inside a fragment routed at "/module_mine/index/secrets", using the same
 * fragment_secrets layout as the activity version. onCreateView only inflates the layout.
 * onViewCreated then runs setupWebView, which points the toolbar navigation at the base fragment's
 * router, loads url and installs a client that keeps followed links in the same WebView.
 * findCachedView memoizes lookups under getView(), and onDestroyView empties that cache so a
 * recreated view never gets references from the old one.
 */
package com.hf.qiaotianca;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.navigation.ui.utils.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/module_mine/index/secrets")
public final class QtxjPolicyWebFgm extends BaseFragment {

    @Autowired
    @Keep
    public String url="";
    
    // Keeps every followed link inside the WebView
    public static final class PolicyWebViewClient extends WebViewClient {
        PolicyWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if(view!=null){
                view.loadUrl(String.valueOf(request==null?null:request.getUrl()));
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private final void setupWebView(){
        Toolbar toolbar = (Toolbar) findCachedView(ViewIds.toolbarId);
        if (toolbar != null) {
            QtxjPolicyWebFgm fgm = this;
            toolbar.setNavigationOnClickListener(view -> handleNavigationClick(fgm, view));
        }
        ((WebView)findCachedView(ViewIds.webViewId)).loadUrl(url);
        ((WebView) findCachedView(ViewIds.webViewId)).setWebViewClient(new PolicyWebViewClient());
    }

    private static final void handleNavigationClick(QtxjPolicyWebFgm fragment, View view) {
        // getRouter() comes from BaseFragment; goBack leaves this screen and does not step back
        // through the web history.
        fragment.getRouter().goBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_secrets, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views, which belong to the view hierarchy just destroyed.
        clearViews();
    }

    /**
     * Ignores hide and show changes without calling super.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once onCreateView has returned the view, so getView() inside findCachedView is
        // non-null here.
        setupWebView();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks a view up once in the fragment's root and keeps it by id
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View contentView = getView();

            // Before the view exists, or after it is destroyed, getView() is null, and the lookup
            // returns null without caching anything.
            View found = contentView == null ? null : contentView.findViewById(id);
            if (found == null) {
                return null;
            }
            cache.put(id, found);
            return found;
        } else {
            return view;
        }
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }
}
