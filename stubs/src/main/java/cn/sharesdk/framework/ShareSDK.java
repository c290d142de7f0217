// Stand-in for ShareSDK's ShareSDK (sharing service): initialisation state, the platforms, and a record of the
// shares made ({platform name, ShareParams}) and API events logged.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareSDK {

    public static final List<Object[]> shares = Collections.synchronizedList(new ArrayList<Object[]>());
    public static final List<String> apiEvents = Collections.synchronizedList(new ArrayList<String>());
    private static boolean initialized;

    public static void initSDK(Context context) {
        initialized = true;
    }

    public static void stopSDK(Context context) {
        initialized = false;
    }

    /** null before initSDK or for an unknown name. */
    public static Platform getPlatform(String name) {
        if (!initialized || name == null) {
            return null;
        }
        if (name.equals(Wechat.NAME)) {
            return new Wechat();
        } else if (name.equals(WechatMoments.NAME)) {
            return new WechatMoments();
        } else if (name.equals(QQ.NAME)) {
            return new QQ();
        } else if (name.equals(QZone.NAME)) {
            return new QZone();
        }
        return null;
    }

    /** No files are cached by this stand-in, so there is nothing to delete. */
    public static void deleteCache() {
    }

    public static void logApiEvent(String name, int id) {
        apiEvents.add(name + ":" + id);
    }
}
