package com.talrator.ebox.phone.utils;

import android.app.Activity;

import com.talrator.ebox.phone.utils.log.Logger;

/**
 * 在线客服会话（需要读取手机状态权限后才能开始）。
 * 应用中没有接入客服 SDK，这里只记录会话的开始和取消。
 */
public class RequestManager {

    private static final String TAG = "RequestManager";
    private static RequestManager instance;

    private Activity sessionActivity;

    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * 开始在线客服会话
     */
    public void init(Activity activity) {
        sessionActivity = activity;
        Logger.infoWithTag(TAG, "online service started from " + activity.getClass().getSimpleName());
        ToastUtil.showToast("在线客服暂不可用，请拨打客服热线");
    }

    /**
     * 取消该页面发起的客服请求
     */
    public void cancelAll(Activity activity) {
        if (sessionActivity == activity) {
            sessionActivity = null;
        }
        Logger.infoWithTag(TAG, "online service requests cancelled for " + activity.getClass().getSimpleName());
    }
}
