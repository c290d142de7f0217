/*
 * Provides location support for terminal search fragments. A subclass that returns true from
 * needsLocation gets a Baidu LocationClient created in onCreate, started once location permission
 * is granted, and stopped in onDestroy. Only the first fix after each start or resetFirstFix is
 * handed to onLocationReceived and reverse-geocoded. The resolved district and street go to
 * onAddressResolved and to the host's NavigationCallback. When permission is denied, a dialog
 * offers the app settings screen, and later resumes recheck permission.
 */
package com.talrator.ebox.phone.ui.terminalsearch.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.mglibrary.util.AppUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseMVPFragment;
import com.talrator.ebox.phone.base.BaseView;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.navigation.NavigationCallback;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.log.Logger;

/**
* classNmae:TerminalBaseFragment
* 描述 : 终端查找Fragment的基类
*/
public abstract class TerminalBaseFragment<ViewType extends BaseView, PresentType extends Presenter<ViewType>>
        extends BaseMVPFragment<ViewType, PresentType> {
    private static final String TAG = "TerminalBaseFragment";

    /**
     * Host activity, cast in onAttach; a host that does not implement NavigationCallback fails
     * there with a ClassCastException.
     */
    protected NavigationCallback callback;

    private LocationClient locationClient;

    private LocationReceiver locationListener = new LocationReceiver();

    private GeoCoder geoCoder = null;

    /**
     * True until the next fix is consumed. resetFirstFix sets it again so that the fix after a
     * restart is reported.
     */
    private boolean waitingFirstFix = true;
    /**
     * Set when the user goes to the settings screen and never cleared, so every later resume
     * rechecks permission.
     */
    private boolean returnedFromSettings = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (NavigationCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (needsLocation()) {
            initLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The client and the geocoder exist only when needsLocation is true, so the same check
        // guards their teardown.
        if (needsLocation()) {
            locationClient.stop();
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!needsLocation()) {
            return;
        }

        if (returnedFromSettings) {
            checkLocationPermission();
        }
    }

    protected void resetFirstFix() {
        waitingFirstFix = true;
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onLocationReceived(MyLocationData location) {
    }

    protected void onAddressResolved(String address) {
    }

    /**
     * Off by default. It is read in onCreate and in onDestroy, so a subclass must return the same
     * value throughout for creation and teardown to match.
     */
    protected boolean needsLocation() {
        return false;
    }

    private void initLocation() {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms in bd09ll coordinates; LocationReceiver hands only the
        // first fix after each start to onLocationReceived.
        option.setScanSpan(1000);

        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);


        // initGeoCoder
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override // 反向地理解析
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Falls back to an empty address when the result or its detail is missing;
                // otherwise district and street are joined without a separator.
                String address = "";
                if (reverseGeoCodeResult != null) {
                    ReverseGeoCodeResult.AddressComponent component = reverseGeoCodeResult.getAddressDetail();
                    if (component != null) {
                        address = component.district + component.street;
                    }
                }

                onAddressResolved(address);

                // Every finished reverse geocode reports its address through onNaviFailed when a
                // host is attached.
                if (callback != null) {
                    callback.onNaviFailed(address);
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }
        });
    }

    @Override
    protected void onLocationPermissionGranted() {
        if (!needsLocation()) {
            return;
        }
        // The client is started and then the first-fix flag is reset, so the first fix after each
        // grant is delivered.
        locationClient.start();
        resetFirstFix();
    }

    @Override
    protected void onLocationPermissionDenied() {
        new MessageDialog.Builder(context)
                .setTitleRes(R.string.locate_fail_dialog_title)
                .setIconRes(R.drawable.ic_locate_fail_dialog)
                .setMessageRes(R.string.locate_fail_dialog_content)
                .setNegativeButton(R.string.i_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeTextColor(R.color.pub_black)
                .setPositiveButton(R.string.go_to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        returnedFromSettings = true;
                        Intent appDetails = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", AppUtils.getPackageName(context), null));
                        // NEW_TASK lets the settings screen open as its own task.
                        appDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(appDetails);
                    }
                })
                .create().show();
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Direction is fixed at 100 instead of being taken from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();

            // Only the first fix after resetFirstFix reaches subclasses and triggers one reverse
            // geocode; later fixes are only logged.
            if (waitingFirstFix) {
                waitingFirstFix = false;
                if (needsLocation()) {
                    onLocationReceived(locData);

                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(new LatLng(location.getLatitude(), location.getLongitude())));
                }

            }

            Logger.verboseWithTag(TAG, "location://--latitude:" + location.getLatitude() + "\n" +
                    "longitude://" + location.getLongitude());
        }
    }
}
