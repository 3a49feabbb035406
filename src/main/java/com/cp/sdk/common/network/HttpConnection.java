package com.cp.sdk.common.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * The response side of an open connection.
 */
public interface HttpConnection {
    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    /**
     * May be null, as HttpURLConnection returns when the request did not fail.
     */
    InputStream getErrorStream();
}
