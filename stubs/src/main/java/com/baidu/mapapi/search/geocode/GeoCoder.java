// Stand-in for the Baidu search SDK's GeoCoder (service: reverse geocoding). It answers from the coordinates it is
// given, on the main thread: a point within 1 km of the place the run gives (System property "stub.location", see
// LocationClient) gets that place's city/district/street (district = city when the setting names no district or
// street); any other point is described by its own coordinates ("lat,lng" as the street).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option == null ? null : option.location;
        if (point == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(describe(point)));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static ReverseGeoCodeResult.AddressComponent describe(LatLng point) {
        String[] place = LocationClient.place();
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        LatLng known = new LatLng(Double.parseDouble(place[0]), Double.parseDouble(place[1]));
        if (DistanceUtil.getDistance(known, point) <= 1000) {
            component.city = place[2];
            component.district = place[3].isEmpty() && place[4].isEmpty() ? place[2] : place[3];
            component.street = place[4];
        } else {
            component.city = "";
            component.district = "";
            component.street = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
        }
        return component;
    }
}
