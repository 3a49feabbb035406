package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for WVJBWebView of com.github.wendux:WebViewJavascriptBridge (not served by the
 * registries): only the members the app calls. A working bridge: the page's script object
 * window.WebViewJavascriptBridge (registerHandler, callHandler) is injected when a page finishes
 * and talks to Java through the JavaScript interface "WVJBInterface" (notice(json)); Java talks to
 * the page with evaluateJavascript. Messages are JSON objects with handlerName, data, callbackId,
 * or responseId and responseData for a reply.
 */
public class WVJBWebView extends WebView {
    private static final String BRIDGE_NAME = "WVJBInterface";

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m,cb){if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}"
            + "window." + BRIDGE_NAME + ".notice(JSON.stringify(m));}"
            + "var bridge=window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}send({handlerName:n,data:d},cb);},"
            + "_handleMessageFromJava:function(m){if(m.responseId){var cb=callbacks[m.responseId];"
            + "delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(!h)return;"
            + "h(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:r});});}};"
            + "var q=window.WVJBCallbacks;window.WVJBCallbacks=null;"
            + "if(q)for(var i=0;i<q.length;i++)q[i](bridge);"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private List<JSONObject> startupQueue = new ArrayList<>();
    private long uniqueId;

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new BridgeClient(null));
        super.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
    }

    /** The page's side: its script calls window.WVJBInterface.notice(json) on the JavaBridge thread. */
    public final class BridgeInterface {
        @JavascriptInterface
        public void notice(String json) {
            mainHandler.post(() -> handleMessage(json));
        }
    }

    public <T, R> void registerHandler(String handlerName, WVJBHandler<T, R> handler) {
        messageHandlers.put(handlerName, handler);
    }

    public <T> void callHandler(String handlerName, Object data, WVJBResponseCallback<T> responseCallback) {
        try {
            JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            queueMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeClient(client));
    }

    @SuppressWarnings("unchecked")
    private void handleMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            if (message.has("responseId")) {
                WVJBResponseCallback callback = responseCallbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.onResult(message.opt("responseData"));
                }
                return;
            }
            String callbackId = message.optString("callbackId", null);
            WVJBHandler handler = messageHandlers.get(message.optString("handlerName"));
            if (handler != null) {
                handler.handler(message.opt("data"), data -> {
                    if (callbackId != null) {
                        try {
                            queueMessage(new JSONObject().put("responseId", callbackId).put("responseData", data));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queueMessage(JSONObject message) {
        if (startupQueue != null) {
            startupQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String script = "WebViewJavascriptBridge._handleMessageFromJava(" + message + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** Injects the bridge when a page has finished and hands every callback to the app's client. */
    private final class BridgeClient extends WebViewClient {
        private final WebViewClient client;

        BridgeClient(WebViewClient client) {
            this.client = client != null ? client : new WebViewClient();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (startupQueue == null) {
                startupQueue = new ArrayList<>();
            }
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            evaluateJavascript(BRIDGE_JS, null);
            List<JSONObject> queue = startupQueue;
            startupQueue = null;
            if (queue != null) {
                for (JSONObject message : queue) {
                    dispatchMessage(message);
                }
            }
            client.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return client.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            client.onReceivedSslError(view, handler, error);
        }
    }
}
