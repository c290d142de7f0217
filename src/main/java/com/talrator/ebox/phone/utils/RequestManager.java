/*
 * A lazily created, synchronized singleton that starts the online customer-service chat through
 * IMChatManager. It passes the stored user's operator_name and username, then records in
 * App.imSdkStarted that the session was started. init does not check any permission itself.
 */
package com.talrator.ebox.phone.utils;

import android.app.Activity;

import com.moor.imkf.IMChatManager;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.utils.log.Logger;

/**
 * 在线客服会话（七陌 IM，需要读取手机状态权限后才能开始）。
 * 以登录的快递员（姓名、手机号）进入客服会话；退出登录时 App.logout 离开会话。
 */
public class RequestManager {

    private static final String TAG = "RequestManager";
    private static RequestManager instance;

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
        // getUser() and its user field are dereferenced without a null check, so init must only
        // run while a user is stored, i.e. after login.
        UserModel user = AppPreferences.getInstance().getUser();
        Logger.infoWithTag(TAG, "online service started from " + activity.getClass().getSimpleName());
        IMChatManager.getInstance().init(activity, user.user.operator_name, user.user.username);
        // Set right after the init call returns, whether or not the SDK actually connects.
        App.imSdkStarted = true;
    }
}
