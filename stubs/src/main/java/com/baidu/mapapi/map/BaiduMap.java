// Stand-in for the Baidu map SDK's BaiduMap: the map's state (camera, overlays, "my location" layer) kept for its
// MapView, which shows the markers and reports their clicks to the marker-click listener on the main thread.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 12f;
    OnMarkerClickListener markerClickListener;
    MyLocationConfiguration locationConfiguration;
    boolean myLocationEnabled;
    MyLocationData myLocationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.requestLayout();
    }

    /**
     * Applies the change at once, the same as setMapStatus; the Baidu SDK's animateMapStatus
     * animates the camera to it instead.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        overlaysChanged();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        overlaysChanged();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        overlaysChanged();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        overlaysChanged();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        overlaysChanged();
    }

    void overlaysChanged() {
        view.syncOverlays();
    }
}
