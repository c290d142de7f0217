// Stand-in for JCore's ActionDispatcher: hands an action bundle to the push service, here as a broadcast inside the
// app's own package (action = the dispatch type).
package cn.jiguang.core.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActionDispatcher {

    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, String type, Bundle bundle) {
        Intent intent = new Intent(type);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
    }
}
