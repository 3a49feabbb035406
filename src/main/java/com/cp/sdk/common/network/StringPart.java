/*
 * Collects appended text and serves it as an HTTPPart whose stream and length both come from the
 * UTF-8 encoding of everything appended so far.
 */
package com.cp.sdk.common.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StringPart extends HTTPPart{

    private StringBuilder builder = new StringBuilder();

    public StringPart append(String s){
        builder.append(s);
        return this ;
    }

    @Override
    protected InputStream getInputStream() throws UnsupportedEncodingException {
        byte[] bytes = builder.toString().getBytes("utf-8");
        return new ByteArrayInputStream(bytes);
    }

    @Override
    protected long length() throws UnsupportedEncodingException {
        // Counts encoded bytes, not characters: "é" gives a length of 2.
        return builder.toString().getBytes("utf-8").length;
    }

    @Override
    public String toString(){
        return builder.toString();
    }

}
