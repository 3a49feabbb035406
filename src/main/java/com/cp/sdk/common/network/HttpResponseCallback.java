/*
 * Callback that receives an HttpConnection to read the response from.
 */
package com.cp.sdk.common.network;

public interface HttpResponseCallback {
    void onResponse(HttpConnection httpConnection);
}
