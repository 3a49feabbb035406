/*
 * Sends a base64 portrait image to a remote segmentation endpoint as a signed JSON POST. segment
 * wraps the image in a JSON object on the caller's thread and queues the request on a background
 * pool. post then builds signed headers, sets timeouts and hands everything to
 * NetworkHelper.jsonPost, so results arrive only through the given callback. The endpoint URL is
 * built once, when the class loads, from TemplateRepository.baseUrl plus the transformed path.
 */
package com.hf.qiaotianca.template.cache;

import com.cp.sdk.common.network.HttpResponse;
import com.cp.sdk.common.network.JavaThreadPool;
import com.cp.sdk.common.network.KVPair;
import com.cp.sdk.common.network.NetworkHelper;
import com.hf.qiaotianca.utils.net.utils.Md5Utils;
import com.hf.qiaotianca.utils.net.utils.PathTransformer;

import java.util.ArrayList;

import org.json.JSONObject;

public class PortraitSegmenter {

    private void post(String url, String body, HttpResponse callback) {

        try {
            NetworkHelper.NetworkTimeOut timeout = new NetworkHelper.NetworkTimeOut();
            // Connect and read timeouts are both 10 000 ms.
            timeout.connectionTimeout = 10 * 1000;
            timeout.readTimout = 10 * 1000;

            // Headers are derived from the exact body string that is posted, so the signature
            // covers the same bytes the server receives.
            ArrayList<KVPair<String>> headers = buildHeaders(body);
            NetworkHelper helper = new NetworkHelper();
            helper.jsonPost(url, body.getBytes(), headers, timeout, callback);

        } catch (Throwable t) {
            t.printStackTrace();
            // A failure while building or starting the request is reported as status 0 with the
            // throwable's message; with a null callback it is only printed.
            if(callback != null) {
                callback.fail(0, t.getMessage());
            }
        }
    }

    private static ArrayList<KVPair<String>> buildHeaders(String body) {
        // One timestamp is sent as a header and fed into both hash rounds, so the receiver can
        // recompute the sign from the header and the body.
        String timestamp = String.valueOf(System.currentTimeMillis());

        ArrayList<KVPair<String>> headers = new ArrayList<>();
        headers.add(new KVPair<>("Content-Type", "application/json"));
        headers.add(new KVPair<>("app-id", "YOUR_APP_ID"));
        headers.add(new KVPair<>("timestamp", timestamp));
        // 签名：md5(md5(密钥 + 请求体 + 时间戳) + 时间戳)
        String first = Md5Utils.md5Hex("YOUR_SIGN_KEY" + body + timestamp);
        String sign = Md5Utils.md5Hex(first + timestamp);
        headers.add(new KVPair<>("sign", sign));
        return headers;
    }

    /**
     * Reading TemplateRepository.baseUrl initializes that class first, so its static block has
     * already removed a trailing slash before the path is appended.
     */
    private static final String segmentPath = TemplateRepository.baseUrl + PathTransformer.INSTANCE.transformPath("/video/camera2/SegmentPortraitPic");

    static String getSegmentPath() {
        return segmentPath;
    }

    /**
     * @param base64 base64编码图像
     * @param callback 回调
     */
    public void segment(String base64, HttpResponse callback) {
        final JSONObject json = new JSONObject();

        // If building the JSON throws, nothing is queued and the callback is never called.
        try {
            json.put("base64_img", base64);
            JavaThreadPool.doIt(new Runnable() {
                @Override
                public void run() {
                    // Runs on the pool thread; the JSON string is produced here, after the image
                    // was put in on the caller's thread.
                    post(getSegmentPath(), json.toString(), callback);
                }
            });

        }catch (Throwable t) {

        }
    }
}
