package com.cp.sdk.common.network;

import java.io.InputStream;

/**
 * 响应数据的回调
 */
public interface RawNetworkCallback {
    /**
     * 获取到请求的数据【InputStream】形式
     *
     * @param inputStream 响应数据
     */
    void onResponse(InputStream inputStream);
}
