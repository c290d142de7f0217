// Stand-in for JCore's CallbackHolder: the listener the app set.
package sdk.core.service;

import cn.jiguang.api.SdkListener;

public class CallbackHolder {

    public static SdkListener listener;
}
