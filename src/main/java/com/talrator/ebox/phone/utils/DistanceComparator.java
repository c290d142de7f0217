/*
 * Orders box entries by straight-line distance from a fixed location, using the map SDK's
 * DistanceUtil at each comparison. Entries without usable coordinates sort after all others.
 */
package com.talrator.ebox.phone.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.talrator.ebox.phone.model.EmptyBoxModel;

import java.util.Comparator;
import java.util.List;

/**
 * 按与当前位置的距离排序柜子，近的在前；没有坐标的排在最后
 */
public class DistanceComparator implements Comparator<EmptyBoxModel.DataEntity> {

    private final LatLng me;

    public DistanceComparator(LatLng me) {
        this.me = me;
    }

    @Override
    public int compare(EmptyBoxModel.DataEntity a, EmptyBoxModel.DataEntity b) {
        return Double.compare(distance(a), distance(b));
    }

    private double distance(EmptyBoxModel.DataEntity item) {
        if (item == null || item.getGeo() == null) {
            // Missing data maps to Double.MAX_VALUE, so such entries sort last and tie with each
            // other.
            return Double.MAX_VALUE;
        }
        // geo 中经度在前（0），纬度在后（1）
        List<Double> geo = item.getGeo().getGeo();
        if (geo == null || geo.size() < 2) {
            return Double.MAX_VALUE;
        }
        double distance = DistanceUtil.getDistance(me, new LatLng(geo.get(1), geo.get(0)));
        // A negative result from DistanceUtil is treated the same as missing coordinates.
        return distance < 0 ? Double.MAX_VALUE : distance;
    }
}
