// Stand-in for JCore's AppInfo: the app's package, version name and version code as one line.
package cn.jiguang.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    public static String getInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "," + info.versionName + "," + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }
}
