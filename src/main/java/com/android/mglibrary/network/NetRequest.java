/*
 * A Volley request whose body is a string, usually RequestParams JSON, sent as UTF-8 JSON. start
 * tags the request with the caller's class name and queues it. The response is decoded to text,
 * and both success and failure reach the same ResponseListener as a ResponseResult.
 */
package com.android.mglibrary.network;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 请求：请求体为 RequestParams 的 JSON 或原始字符串，结果在主线程交给 ResponseListener。
 */
public class NetRequest extends Request<ResponseResult> {
    private static final String CHARSET = "UTF-8";

    /**
     * FunctionUtils.getRequestParamsJson 通过反射按名读取，勿改名。
     */
    private RequestParams mRequestParams;
    private final String mBody;
    private final ResponseListener mResponseListener;

    /**
     * The JSON is built once here, so later changes to params do not alter the body that is sent.
     */
    public NetRequest(int method, String url, RequestParams params, ResponseListener listener) {
        this(method, url, params == null ? null : params.toJson(), listener);
        mRequestParams = params;
    }

    /**
     * There is no listener, so the result and any error are dropped on delivery.
     */
    public NetRequest(int method, String url, String body) {
        this(method, url, body, null);
    }

    public NetRequest(int method, String url, String body, ResponseListener listener) {
        // Volley's own error listener is null; errors are handled by the deliverError override
        // instead.
        super(method, url, null);
        mBody = body;
        mResponseListener = listener;
    }

    /**
     * 加入请求队列，以调用者的类名为标签（见 NetworkManager.cancelRequests）。
     */
    public void start(Context context) {
        start(context.getClass().getSimpleName());
    }

    public void start(Fragment fragment) {
        start(fragment.getClass().getSimpleName());
    }

    /**
     * NetworkManager.init must have run first, because the queue is read from there. Callers of
     * the same class share one tag, so cancelRequests cancels all of their requests together.
     */
    private void start(String tag) {
        setTag(tag);
        NetworkManager.getRequestQueue().add(this);
    }

    /**
     * 返回可修改的 Map，子类可在其中加入请求头。
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return new HashMap<String, String>();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + CHARSET;
    }

    @Override
    public byte[] getBody() {
        // A null or empty body returns null, so the request carries no body.
        if (mBody == null || mBody.length() == 0) {
            return null;
        }
        try {
            return mBody.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<ResponseResult> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // Decodes with the charset named in the Content-Type header, defaulting to UTF-8. If
            // that charset name is unknown, it falls back to the platform default.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return Response.success(new ResponseResult(body, null), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ResponseResult result) {
        if (mResponseListener != null) {
            mResponseListener.onResponse(this, result);
        }
    }

    /**
     * 失败时响应体为 null，错误信息为异常文本（含 java.net.ConnectException 等原因）。
     */
    @Override
    public void deliverError(VolleyError error) {
        if (mResponseListener != null) {
            mResponseListener.onResponse(this, new ResponseResult(null, error.toString()));
        }
    }
}
