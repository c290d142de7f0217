// Stand-in for the Baidu navigation SDK's BaiduMapNavigation (service: web route page). It records the requested
// route and hands it to the device as a plain ACTION_VIEW "geo:" intent for the end point (no web page is opened).
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class BaiduMapNavigation {

    /** The last route asked for (start, end). */
    public static LatLng[] lastRoute;

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        lastRoute = new LatLng[]{option.startPoint, option.endPoint};
        if (option.endPoint == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "geo:%f,%f",
                option.endPoint.latitude, option.endPoint.longitude)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no map application on the device: the route stays recorded only
        }
    }
}
