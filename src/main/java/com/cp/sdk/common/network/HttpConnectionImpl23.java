/*
 * Adapts a java.net HttpURLConnection to the HttpConnection interface by forwarding each of the
 * three calls unchanged.
 */
package com.cp.sdk.common.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpConnectionImpl23 implements HttpConnection {
    private final HttpURLConnection connection;

    public HttpConnectionImpl23(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        // Gives null when the server sent no error body or the request did not fail.
        return connection.getErrorStream();
    }
}
