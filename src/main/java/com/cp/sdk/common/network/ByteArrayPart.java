/*
 * A request body held in memory: append grows the buffer, and each getInputStream call reads a
 * fresh copy of everything appended so far.
 */
package com.cp.sdk.common.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ByteArrayPart extends HTTPPart {

    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public ByteArrayPart append(byte[] bytes) {
        buffer.write(bytes, 0, bytes.length);
        return this;
    }

    @Override
    protected InputStream getInputStream() {
        return new ByteArrayInputStream(buffer.toByteArray());
    }

    @Override
    protected long length() {
        return buffer.size();
    }
}
