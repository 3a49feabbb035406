/*
 * Subclasses supply the bytes and their count; toInputStream is the public entry and just returns
 * getInputStream.
 */
package com.cp.sdk.common.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * A request body.
 */
public abstract class HTTPPart {

    protected abstract InputStream getInputStream() throws IOException;

    protected abstract long length() throws IOException;

    public InputStream toInputStream() throws IOException {
        return getInputStream();
    }
}
