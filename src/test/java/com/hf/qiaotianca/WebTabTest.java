/*
 * Drives the home activity's web tab under Robolectric. Before each test it starts QtxjIndexAct,
 * posts a jump to tab 1, finds the tab's WVJBWebView and fires the page-finished callback by hand,
 * so the bridge script is injected and the bridge's JavaScript interface can be fetched. Tests
 * then act as the page's script by handing JSON messages to that interface through call, and read
 * the last script Java evaluated in the page, which carries the reply. Other tests invoke the
 * WebViewClient and WebChromeClient callbacks directly to check routing through FragmentRouter,
 * the clipboard, the gallery insert, the back handshake with a pushed page, file choosing and the
 * error layout.
 */
package com.hf.qiaotianca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.app.navigation.ui.utils.FragmentRouter;
import com.app.navigation.ui.utils.WebViewHelper;
import com.hf.qiaotianca.testing.AppTest;
import com.hf.qiaotianca.ui.QtxjModuleListFragment;
import com.mm.pp.vv.ui.utils.data.TabJumpEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ui.agreement.AgreementUrls;
import wendu.webviewjavascriptbridge.WVJBWebView;

@RunWith(RobolectricTestRunner.class)
public class WebTabTest extends AppTest {
    private QtxjIndexAct index;
    private WVJBWebView web;
    /**
     * The bridge's JavaScript interface; calling notice on it stands in for the page's script.
     */
    private WVJBWebView.BridgeInterface page;

    @Before
    public void openWebTab() {
        index = Robolectric.buildActivity(QtxjIndexAct.class).setup().get();
        // Runs the main looper 200 ms so the activity's posted start-up work is done before the
        // tab switch is posted.
        idle(200);
        // Tab index 1 is the web tab; theWebTabLoadsItsPage checks that it ends up selected.
        TabJumpEvent.postValue(1);
        idle(200);
        web = index.findViewById(R.id.web_view);
        // Until onPageFinished runs, the bridge keeps outgoing messages in its startup queue
        // instead of evaluating them, so no reply would show in getLastEvaluatedJavascript.
        page = finishLoading(web);
    }

    /** Marks the web view's page loaded and returns the page's end of the bridge. */
    private static WVJBWebView.BridgeInterface finishLoading(WVJBWebView web) {
        // Nothing really loads, so the finished callback is called by hand; the bridge's client
        // injects its script, flushes queued messages and then calls the app's client.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        // The bridge registers this object under the name WVJBInterface in its constructor.
        return (WVJBWebView.BridgeInterface) shadowOf(web).getJavascriptInterface("WVJBInterface");
    }

    /** The page's script calls a Java handler; returns the script Java runs in the page next. */
    private String call(String handler, String data) {
        // The callbackId js_cb_1 makes the Java handler answer with a _handleMessageFromJava
        // script whose responseId is js_cb_1. data is pasted in as raw JSON, so a string argument
        // must arrive already quoted.
        page.notice("{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"js_cb_1\"}");
        // notice only posts the message to the main handler, so the looper has to run before the
        // handler and its reply take place.
        idle(100);
        // Only the latest evaluated script is returned; any earlier one from the same call is
        // hidden.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void theWebTabLoadsItsPage() {
        assertTrue(index.findViewById(R.id.tab_web).isSelected());
        assertEquals(AgreementUrls.INSTANCE.getTab1Url(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushUriOpensThePageWithTheParsedArguments() {
        // Zeroes the router's last push time again after set-up, as AppTest does before it, so the
        // push below starts from a cleared record.
        FragmentRouter.INSTANCE.setLastPushTime(0);
        // Each key's suffix gives the type: title_str arrives URL-decoded as the string title,
        // count_int=8 as the int 8 under count, and isShowTitle_str as the string "true".
        call("pushUri", "{\"url\":\"/zx_king/list?isShowTitle_str=true&title_str=%E8%8A%B1%E6%B5%B7&count_int=8\"}");
        // The top fragment is the one this push added.
        QtxjModuleListFragment list = (QtxjModuleListFragment) FragmentRouter.INSTANCE.findTopFragment();
        assertTrue(list.isVisible());
        assertEquals("true", list.getArguments().getString("isShowTitle"));
        assertEquals("花海", list.getArguments().getString("title"));
        assertEquals(8, list.getArguments().getInt("count"));
    }

    @Test
    public void routeArgumentsReachThePageWhateverTheirShape() {
        FragmentRouter.INSTANCE.setLastPushTime(0);
        // from carries no type suffix; the test only checks that the typed title still arrives
        // beside it.
        call("pushUri", "{\"url\":\"/zx_king/list?title_str=%E8%8A%B1%E6%B5%B7&from=tab_web\"}");
        QtxjModuleListFragment list = (QtxjModuleListFragment) FragmentRouter.INSTANCE.findTopFragment();
        assertEquals("花海", list.getArguments().getString("title"));

        // The map form takes typed values directly: a list of strings comes out as a string array
        // list under the same key.
        Fragment page = FragmentRouter.INSTANCE.createFragment("/zx_king/list", Collections.singletonMap("tags", List.of("a", "b")));
        assertEquals(Arrays.asList("a", "b"), page.getArguments().getStringArrayList("tags"));
    }

    @Test
    public void theJumpMarkerIsTakenOutOfTheLoadedQuery() {
        // The jumpyket6 parameter is removed from the query before loading while from=app stays.
        WebViewHelper.INSTANCE.loadH5Page(web, "https://h5.webapp.example/a.html?jumpyket6=2&from=app", null, true);
        assertEquals("https://h5.webapp.example/a.html?from=app", shadowOf(web).getLastLoadedUrl());
        // The marker put the helper in jump mode; a plain page sets it back for later web views.
        WebViewHelper.INSTANCE.loadH5Page(web, AgreementUrls.INSTANCE.getTab1Url(), null, true);
    }

    @Test
    public void copyTextFillsTheClipboardAndAnswersOne() {
        // The handler fills the clipboard with the text and answers through the callback with the
        // string 1.
        String reply = call("copyText", "{\"text\":\"qiaotian@example.com\"}");
        ClipboardManager clipboard = (ClipboardManager) index.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("qiaotian@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Passing reply as the message shows the evaluated script when the check fails.
        assertTrue(reply, reply.contains("\"responseId\":\"js_cb_1\"") && reply.contains("\"responseData\":\"1\""));
    }

    @Test
    public void uploadBase64ImgStoresThePictureInTheGallery() {
        // A 30 by 20 picture, whose size is checked again after the trip through base64 and the
        // gallery.
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        ShadowContentResolver resolver = shadowOf(index.getContentResolver());
        // Pins the ids given to inserts so the row the app inserts gets the EXTERNAL_CONTENT_URI/1
        // uri whose stream is registered below.
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Bytes the app writes to that uri collect in gallery, so the stored picture can be
        // decoded afterwards.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);

        // The data is one JSON string holding a data URI with the base64 PNG, not an object.
        call("uploadBase64Img", "\"data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"");
        // relative_path of the first insert is the folder the picture lands in.
        assertEquals("Pictures/images", resolver.getInsertStatements().get(0).getContentValues().getAsString("relative_path"));
        Bitmap stored = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size());
        assertEquals(30, stored.getWidth());
        assertEquals(20, stored.getHeight());
        assertEquals("已保存图片，请到手机相册查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheH5HostAsksThePageAndLeavesOnlyOnZero() {
        FragmentRouter.INSTANCE.setLastPushTime(0);
        // Pushes the H5 host page, which shows its own WVJBWebView.
        call("pushUri", "{\"url\":\"/module_king/webview1\"}");
        Fragment pushed = FragmentRouter.INSTANCE.findTopFragment();
        WVJBWebView pushedWeb = pushed.getView().findViewById(R.id.web_view);
        // The pushed page's bridge must be live before back is pressed, or the clickBack question
        // would wait in its startup queue.
        WVJBWebView.BridgeInterface pushedPage = finishLoading(pushedWeb);

        // Back is put to the page: Java calls its clickBack handler with a callback, the first
        // Java callback of this web view, hence java_cb_1.
        index.onBackPressed();
        idle(100);
        String ask = shadowOf(pushedWeb).getLastEvaluatedJavascript();
        assertTrue(ask, ask.contains("\"handlerName\":\"clickBack\""));
        // Answering 1 keeps the pushed page, so one back stack entry remains.
        pushedPage.notice("{\"responseId\":\"java_cb_1\",\"responseData\":\"1\"}");
        idle(100);
        assertEquals(1, index.getSupportFragmentManager().getBackStackEntryCount());

        index.onBackPressed();
        idle(100);
        // The second question got java_cb_2; answering 0 lets the host leave, popping the entry
        // and removing the fragment.
        pushedPage.notice("{\"responseId\":\"java_cb_2\",\"responseData\":\"0\"}");
        idle(100);
        assertEquals(0, index.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(pushed.isAdded());
    }

    @Test
    public void theFileChooserHandsThePickedFileToThePage() {
        // A one-slot array lets the lambda keep the files the chooser hands back.
        Uri[][] chosen = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> chosen[0] = files, null);
        ShadowActivity.IntentForResult chooser = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with the photo as data should reach the callback as a one-element array.
        shadowOf(index).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, chosen[0]);
    }

    @Test
    public void aLoadErrorShowsTheErrorLayoutWhoseTapReloadsWhenOnline() {
        // Hand-built main-frame request for the current URL and a host-lookup error, enough to
        // make the client show its error state.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(web.getUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // The client on the shadow is the bridge's wrapper, which passes onReceivedError on to the
        // app's client unchanged.
        shadowOf(web).getWebViewClient().onReceivedError(web, request, error);
        View errorLayout = index.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) index.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the tap must not reload and shows the offline toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        errorLayout.performClick();
        assertEquals(0, shadowOf(web).getReloadInvocations());
        assertEquals("网络已断开，请检查网络设置后重试~", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online again, one tap reloads once and hides the error layout.
        errorLayout.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, errorLayout.getVisibility());
    }
}
