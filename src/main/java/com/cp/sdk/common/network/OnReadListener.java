/*
 * Declares one callback, onRead, which receives a single long, readTotalSize.
 */
package com.cp.sdk.common.network;

public interface OnReadListener {
    void onRead(long readTotalSize);
}
