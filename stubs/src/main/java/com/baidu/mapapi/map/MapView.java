// Stand-in for the Baidu map SDK's MapView: a FrameLayout that shows the BaiduMap's markers (and the "my location"
// icon) as image children placed by Web-Mercator projection around the camera target; tapping a marker calls the
// map's marker-click listener (on the main thread, as a view click). No map tiles are drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        setVisibility(VISIBLE);
    }

    /**
     * The body is empty, unlike the Baidu SDK's MapView, whose onPause pauses map rendering.
     */
    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }

    /** Rebuilds the children from the map's markers and "my location" data. */
    void syncOverlays() {
        if (destroyed) {
            return;
        }
        removeAllViews();
        List<Overlay> overlays = new ArrayList<>(map.overlays);
        for (final Overlay overlay : overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            final Marker marker = (Marker) overlay;
            ImageView icon = new ImageView(getContext());
            if (marker.getIcon() != null && !marker.getIcon().isRecycled()) {
                icon.setImageResource(marker.getIcon().resId);
            }
            icon.setTag(marker);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick(marker);
                    }
                }
            });
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            ImageView self = new ImageView(getContext());
            BitmapDescriptor custom = map.locationConfiguration == null ? null : map.locationConfiguration.customMarker;
            if (custom != null && !custom.isRecycled()) {
                self.setImageResource(custom.resId);
            }
            self.setTag(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            addView(self, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        double worldSize = 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
        double[] center = project(map.target, worldSize);
        int cx = (right - left) / 2;
        int cy = (bottom - top) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            LatLng position = tag instanceof Marker ? ((Marker) tag).getPosition() : (LatLng) tag;
            if (position == null) {
                continue;
            }
            double[] p = project(position, worldSize);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = (int) Math.round(cx + p[0] - center[0]) - w / 2;
            // markers stand on their point; the "my location" icon is centred on it
            int y = (int) Math.round(cy + p[1] - center[1]) - (tag instanceof Marker ? h : h / 2);
            child.layout(x, y, x + w, y + h);
        }
    }

    private static double[] project(LatLng latLng, double worldSize) {
        double x = (latLng.longitude + 180) / 360 * worldSize;
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[]{x, y};
    }
}
