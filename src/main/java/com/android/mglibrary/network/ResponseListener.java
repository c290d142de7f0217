package com.android.mglibrary.network;

/**
 * 请求完成回调，成功与失败都走这里；失败时 result.getBody() 为 null。
 */
public interface ResponseListener {
    void onResponse(NetRequest request, ResponseResult result);
}
