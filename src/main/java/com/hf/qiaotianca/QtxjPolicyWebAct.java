/*
 * Shows a web page in a full-screen activity reached through the ARouter path
 * "/module_mine/index/secrets_hw". onCreate first lets ARouter copy the "url" extra into
 * targetUrl, then inflates the layout, lightens the status bar and calls setupWebView.
 * setupWebView wires the toolbar back button, turns on JavaScript and DOM storage, installs the
 * clients and loads targetUrl. Followed links reload in the same WebView, while the back key,
 * onBackPressed and the toolbar navigation all finish the activity instead of stepping back
 * through web history.
 */
package com.hf.qiaotianca;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.navigation.ui.utils.StatusBarUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/module_mine/index/secrets_hw")
public final class QtxjPolicyWebAct extends AppCompatActivity {

    /**
     * Starts empty and is overwritten by inject with the routed "url" extra, which may be null.
     */
    @Autowired
    public String targetUrl="";
    
    // Keeps every followed link inside the WebView
    public static final class PolicyWebViewClient extends WebViewClient {
        PolicyWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if(view!=null){
                // String.valueOf turns a null request into the text "null", and that text is what
                // gets loaded.
                view.loadUrl(String.valueOf(request==null?null:request.getUrl()));
            }
            // Returning true tells the WebView the app handled this navigation, so the default
            // handling does not load the link a second time.
            return true;
        }

        /**
         * String overload that older WebView versions call in place of the request overload; it
         * reloads the link the same way.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private final void setupWebView(){
        Toolbar toolbar = (Toolbar) findCachedView(ViewIds.toolbarId);
        if (toolbar != null) {
            QtxjPolicyWebAct activity = this;
            // The lambda captures the activity so the static handler can finish it.
            toolbar.setNavigationOnClickListener(view -> QtxjPolicyWebAct.handleNavigationClick(activity, view));
        }

        // The cast needs a WebView with this id in fragment_secrets; if it is missing,
        // findCachedView returns null and getSettings throws.
        WebSettings settings = ((WebView)findCachedView(ViewIds.webViewId)).getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // Lets an https page load http content.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        ((WebView) findCachedView(ViewIds.webViewId)).setWebChromeClient(new WebChromeClient());
        ((WebView) findCachedView(ViewIds.webViewId)).setWebViewClient(new PolicyWebViewClient());
        ((WebView) findCachedView(ViewIds.webViewId)).loadUrl(targetUrl);
    }

    private static final void handleNavigationClick(QtxjPolicyWebAct activity, View view) {
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupWebView so targetUrl holds the routed url and not its empty
        // default.
        ARouter.getInstance().inject(this);
        // Must come before setupWebView, because findViewById finds nothing until the content view
        // is set.
        setContentView(R.layout.fragment_secrets);
        StatusBarUtils.INSTANCE.enableLightStatusBar(this);
        setupWebView();
    }

    /**
     * Back closes the activity; other keys keep their usual handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the key, so the default back handling does not also run.
        finish();
        return true;
    }

    /**
     * Maps view id to view for findCachedView; entries are added there and never removed in this
     * class.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks a view up once and keeps it by id
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        // On a miss the view comes from findViewById; a null result is not cached, so a later call
        // tries the lookup again.
        if (view == null) {
            View contentView = findViewById(id);
            if (contentView == null) {
                return null;
            }
            cache.put(id, contentView);
            return contentView;
        }
        return view;
    }

}
