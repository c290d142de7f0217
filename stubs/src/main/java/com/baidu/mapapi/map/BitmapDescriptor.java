// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, here a drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resId;
    private boolean recycled;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
        recycled = true;
    }

    boolean isRecycled() {
        return recycled;
    }
}
