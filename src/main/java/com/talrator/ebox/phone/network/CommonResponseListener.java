/*
 * Base for response callbacks. It drops results that arrive after the presenter's view has
 * detached, then reads the body as a BaseRsp to get the status and message. Only on a success
 * status does it parse the same body a second time into the subclass's type argument T and pass it
 * to onLogonResponse. Every failure ends in onError, which shows a toast unless a subclass
 * overrides it.
 */
package com.talrator.ebox.phone.network;

import com.android.mglibrary.network.JsonConverter;
import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.google.gson.Gson;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 封装解析
 *
 */
public abstract class CommonResponseListener<T> implements ResponseListener {

    private static final String TAG = "CommonResponseListener";

    private Presenter mPresenter;

    /**
     * False only when built with a null presenter; such a listener skips the detached-view check
     * entirely.
     */
    private boolean isHasPresenter = true;

    public CommonResponseListener(Presenter presenter) {
        this.mPresenter = presenter;
        isHasPresenter = presenter != null;
    }

    public void onError(int errorcode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void onResponse(NetRequest request, ResponseResult result) {
        // A null result, such as the one NetClient.updateReceiverPhone passes for missing
        // arguments, returns here without calling onError.
        if (result == null) {
            return;
        }
        if (isHasPresenter && (mPresenter == null || mPresenter.isViewDetached())) {
            return;
        }

        final BaseRsp rsp = JsonConverter.getInstance().fromJson(result.getBody(), BaseRsp.class);
        // A null BaseRsp means the body could not be read, so the request's error text decides
        // which message the user sees.
        if (rsp == null) {
            String errorMsg = result.getErrorMessage();
            if (errorMsg != null) {
                // These three connection failures share one user message; any other error text is
                // shown raw.
                if (errorMsg.contains("IOException")) {
                    onError(ErrorCode.GENERAL_ERROR, "网络无法连接");
                    Logger.info(errorMsg);
                } else if (errorMsg.contains("java.net.ConnectException")) {
                    onError(ErrorCode.GENERAL_ERROR, "网络无法连接");
                    Logger.info(errorMsg);
                } else if (errorMsg.contains("java.net.UnknownHostException")) {
                    onError(ErrorCode.GENERAL_ERROR, "网络无法连接");
                    Logger.info(errorMsg);
                } else {
                    onError(ErrorCode.GENERAL_ERROR, errorMsg);
                }
            } else {
                onError(ErrorCode.GENERAL_ERROR, "服务器错误，请稍后重试");
            }
            return;
        }
        if (rsp.getStatus() == ErrorCode.Code_Success) {
            // T comes from the direct superclass's type argument, so a listener must extend this
            // class directly with a concrete type, as in new CommonResponseListener<Foo>(p){...};
            // a raw subclass fails this cast.
            Type type = ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
            Gson gson = new Gson();
            Object object = gson.fromJson(result.getBody(), type);
            if (object != null) {
                onLogonResponse((T) object);
            } else {
                Logger.debugFormat("解析失败(%s)：%s", type.getClass(), result.getBody());
            }
        } else {
            // Non-success statuses pass the server's own code and message to onError.
            onError(rsp.getStatus(), rsp.getMsg());
        }
    }

    public abstract void onLogonResponse(T obj);
}
