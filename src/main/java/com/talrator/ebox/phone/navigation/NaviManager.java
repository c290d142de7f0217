/*
 * Starts route navigation in an external map app or in Baidu's web navigation. navigate stores the
 * context, endpoints and names in fields and records an analytics event, then dispatchNavigation
 * detects which of the Baidu and AutoNavi (Gaode) packages are installed. With neither present it
 * opens web navigation, with one it launches that app, and with both it shows a chooser dialog.
 * The Gaode and Google launchers pass points through bd09ToGcj02 before building their URIs, while
 * the Baidu paths use them as given. The instance keeps state between calls, so navigate must run
 * before any private launcher.
 */
package com.talrator.ebox.phone.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.ui.view.NavChooserDialog;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.log.Logger;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>调用所选择的地图App做地面导航</p>
 */
public class NaviManager {
    private static final String TAG = NaviManager.class.getSimpleName();

    /**
     * isAppInstalled probes only the Baidu and AutoNavi package names; the AutoNavi and Google
     * names are also set on their launch intents.
     */
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String AUTONAVI_MAP_PACKAGE = "com.autonavi.minimap";
    public static final String TENCENT_MAP_PACKAGE = "com.tencent.map";
    public static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    private static final double X_PI = 52.35987755982988;
    /**
     * navigate writes this per-call state and the launchers read it; it is null until navigate
     * runs, which is why the private methods depend on that order.
     */
    private LatLng startPoint;
    private LatLng endPoint;
    private String startName;
    private String endName;

    /**
     * Holds display labels from string resources, not package names, and refreshInstalledMaps
     * rebuilds it on every dispatch.
     */
    private List<String> installedMaps = new ArrayList<>();
    private Context context;

    public NaviManager() {
    }


    /*
     * 通过网页版百度地图导航
     */
    private void openBaiduWebNavi() {
        // Passes the start and end points without conversion, unlike the Gaode and Google
        // launchers.
        NaviParaOption option = new NaviParaOption().startPoint(startPoint).endPoint(endPoint);
        BaiduMapNavigation.openWebBaiduMapNavi(option, context);
    }

    /**
     * 调起高德地图导航
     */
    private void startGaodeNavi() {
        // Builds an androidamap route URI from the converted coordinates and the two names.
        // bd09ToGcj02 runs separately for each latitude and longitude, recomputing the same
        // result.
        String uri = String.format(Locale.getDefault(), "androidamap://route?" +
                        "sourceApplication=" + "ggkd" +
                        "&slat=%1$f&slon=%2$f&sname=%3$s&dlat=%4$f&dlon=%5$f&dname=%6$s&dev=0&m=0&t=4"
                , bd09ToGcj02(startPoint).latitude, bd09ToGcj02(startPoint).longitude, startName,
                bd09ToGcj02(endPoint).latitude, bd09ToGcj02(endPoint).longitude, endName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Limiting the intent to the AutoNavi package means only that app handles the URI;
        // dispatchNavigation reaches this method only after that package was detected.
        intent.setPackage(AUTONAVI_MAP_PACKAGE);
        context.startActivity(intent);
    }

    private void startGoogleNavi() {
        // Sends only the converted destination; the start point and both names are unused here.
        String uri = String.format(Locale.getDefault(), "google.navigation:q=%1$f,%2$f",
                bd09ToGcj02(endPoint).latitude, bd09ToGcj02(endPoint).longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(GOOGLE_MAPS_PACKAGE);
        context.startActivity(intent);
    }

    /**
     * 已安装的导航app选择
     *
     */
    private void dispatchNavigation() {
        // Detection reruns on every call, so apps installed or removed between navigations are
        // picked up.
        refreshInstalledMaps();
        if (installedMaps.isEmpty()) {
            openBaiduWebNavi();
        } else if (installedMaps.contains(context.getString(R.string.google_map))) {
            startGoogleNavi();
        } else if (installedMaps.size() == 1) {
            if (installedMaps.get(0).equals(context.getString(R.string.baidu_map))) {
                startBaiduNavi();
            } else {
                startGaodeNavi();
            }
        } else if (installedMaps.size() == 2) {
            NavChooserDialog.show(context, new NavChooserDialog.NavSelectListener() {
                @Override
                public void onNavigationChosen(String nav) {
                    if (nav.equals(context.getString(R.string.baidu_map))) {
                        startBaiduNavi();
                    } else {
                        startGaodeNavi();
                    }
                }
            }
            );
        }
    }

    private void startBaiduNavi() {
        String param = String.format(Locale.getDefault(), "intent://map/direction?" +
                        "origin=latlng:%1$f,%2$f|name=%3$s&destination=latlng:%4$f,%5$f|name=%6$s&mode=walking" +
                        "&src=ggkd|ggkd" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", startPoint.latitude,
                startPoint.longitude, startName, endPoint.latitude, endPoint.longitude, this.endName);
        Intent intent = null;
        try {
            intent = Intent.getIntent(param);
            context.startActivity(intent); // 启动调用
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores every argument in fields before dispatching, because the private launchers read them
     * from there; a later call overwrites them.
     */
    public void navigate(Context context, LatLng startPoint, LatLng endPoint, String startName, String endName) {
        this.context = context;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startName = startName;
        this.endName = endName;
        // The event is recorded before detection, so it is logged even when no app ends up
        // launching, for example if the chooser is dismissed.
        AnalyticsUtil.trackEvent(context, "UseMapNavi");
        dispatchNavigation();
    }

    /**
     * Baidu is checked before AutoNavi, so when both are present the list holds the Baidu label
     * first.
     */
    private void refreshInstalledMaps() {
        installedMaps.clear();
        if (isAppInstalled(BAIDU_MAP_PACKAGE)) {
            installedMaps.add(context.getString(R.string.baidu_map));
        }
        if (isAppInstalled(AUTONAVI_MAP_PACKAGE)) {
            installedMaps.add(context.getString(R.string.gaode_map));
        }
    }

    /**
     * The parameter holds a package name. A found package counts as installed, while
     * NameNotFoundException is logged at verbose level and reported as false.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            installed = pm.getPackageInfo(uri, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.verboseWithTag(TAG, "isAppInstalled:///" + uri + "not installed");
            installed = false;
        }
        return installed;
    }

    /**
     * 坐标转换，将百度坐标转换为高德坐标
     *
     */
    public LatLng bd09ToGcj02(LatLng bd) {
        // Shifts longitude by 0.0065 and latitude by 0.006, then applies small sine and cosine
        // corrections to the radius z and angle theta of the shifted point. For example, latitude
        // 0.006 and longitude 0.0065 give x = y = 0, so z = 0 and both outputs are 0.
        double x = bd.longitude - 0.0065, y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lng = z * Math.sin(theta);
        double gg_lat = z * Math.cos(theta);
        return new LatLng(gg_lng, gg_lat);
    }

}
