/*
 * Searches for boxes either by text or near the user's location, then shows them sorted by
 * distance as Baidu map markers and as ViewPager pages kept in step. Selecting a page centres the
 * map on that box and highlights its marker, and tapping a marker selects the matching page.
 * Location fixes arrive from the base class through onLocationReceived, which stores myLocation
 * and loads data. Results come back from the presenter through showList. Each marker icon encodes
 * two flags, followed and selected, and is switched by identity comparison against the shared
 * descriptors.
 */
package com.talrator.ebox.phone.ui.terminalsearch.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.emptybox.LocateView;
import com.talrator.ebox.phone.emptybox.LocationCallback;
import com.talrator.ebox.phone.emptybox.presenter.LocatePresenter;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.ui.adapter.LocatePagerAdapter;
import com.talrator.ebox.phone.utils.DistanceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows boxes both as map markers and as pager pages. Marker i is treated as pager item i by
 * marker clicks, page changes and onFollowChanged.
 */
public class LocateFragment extends TerminalBaseFragment<LocateView, LocatePresenter>
        implements LocateView {

    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.map_view)
    MapView mMapView;

    private static final String TAG = "LocateFragment";

    private BaiduMap baiduMap;
    /**
     * Last fix from the base class. It is null until the first one arrives, and showList draws
     * nothing while it is null.
     */
    private MyLocationData myLocation;
    /**
     * Markers are compared with these exact instances by reference in updateMarkerIcons and
     * toggleFollow, so markers must be given these objects and not equal copies.
     */
    private final BitmapDescriptor selfIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_user_self);
    private final BitmapDescriptor followedUnselectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_followed_unselected);
    private final BitmapDescriptor followedSelectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_followed_selected);
    private final BitmapDescriptor unfollowedUnselectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_unfollowed_unselected);
    private final BitmapDescriptor unfollowedSelectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_unfollowed_selected);

    private LocatePagerAdapter pagerAdapter;
    /**
     * Chooses between text search and nearby search in loadData. setMode changes it, and initView
     * and showList copy it into the pager adapter.
     */
    private int mode = MODE_TEXT;
    /**
     * Kept in the same order as the items passed to addMarkers, which is what lets a marker index
     * stand for a pager position.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Text mode searches with an empty term. Location mode passes myLocation as it is, which may
     * still be null before the first fix.
     */
    private void loadData() {
        if (mode == MODE_TEXT) {
            presenter.searchEmptyBox(this, "");
        } else {
            presenter.loadNearbyTerminals(this, myLocation);
        }
    }

    private void initMap() {
        baiduMap = mMapView.getMap();
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(14f);
        baiduMap.setMapStatus(zoom);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Finds the tapped marker's index and selects that page. Returning true marks the
                // click as handled.
                for (int i = 0; i < markers.size(); i++) {
                    if (marker == markers.get(i)) {
                        mViewPager.setCurrentItem(i);
                        updateMarkerIcons(i);
                    }
                }
                return true;
            }
        });

        // Draws the user's own position with selfIcon; the true argument turns on direction
        // display.
        baiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL,
                        true,
                        selfIcon));
        baiduMap.setMyLocationEnabled(true);
    }

    /**
     * Does nothing until a fix exists. Otherwise it pushes the fix to the location layer and
     * animates to it at zoom 18.
     */
    private void moveToMyLocation() {
        if (myLocation == null) {
            return;
        }
        baiduMap.setMyLocationData(myLocation);
        LatLng latLng = new LatLng(myLocation.latitude, myLocation.longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng)
                .zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void moveToItem(int position) {
        // Only positions past the end of the adapter are guarded; negative values are not checked.
        if (position >= pagerAdapter.getCount()) {
            return;
        }

        EmptyBoxModel.DataEntity.GeoEntity geo = pagerAdapter.getItems().get(position).getGeo();
        // Geo lists store longitude first and latitude second, so index 1 fills the latitude slot.
        // For example, [121.4, 31.2] becomes LatLng(31.2, 121.4).
        LatLng latLng = new LatLng(geo.getGeo().get(1), geo.getGeo().get(0));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng)
                .zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        updateMarkerIcons(position);
    }

    /**
     * Gives the marker at position its selected icon and every other marker its unselected icon,
     * keeping each one's followed or unfollowed state; markers already right are skipped. For
     * example, at position 1 with icons [followedSelected, unfollowedUnselected], marker 0 becomes
     * followedUnselected and marker 1 becomes unfollowedSelected.
     */
    private void updateMarkerIcons(int position) {
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (position == i) {
                if (marker.getIcon() == followedSelectedIcon
                        || marker.getIcon() == unfollowedSelectedIcon) {
                    continue;
                }

                marker.setIcon(marker.getIcon() == followedUnselectedIcon
                        ? followedSelectedIcon
                        : unfollowedSelectedIcon);
            } else {
                if (marker.getIcon() == followedUnselectedIcon
                        || marker.getIcon() == unfollowedUnselectedIcon) {
                    continue;
                }

                marker.setIcon(marker.getIcon() == followedSelectedIcon
                        ? followedUnselectedIcon
                        : unfollowedUnselectedIcon);
            }
        }
    }

    public static LocateFragment newInstance() {
        return new LocateFragment();
    }

    @Override
    protected boolean needsLocation() {
        return true;
    }

    public void reload() {
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_locate;
    }

    @Override
    protected LocateView createView() {
        return this;
    }

    @OnClick({R.id.img_locate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_locate:
                moveToMyLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, so the base class has already stopped location updates when
        // the five descriptors are released; no marker may use them afterwards.
        selfIcon.recycle();
        followedSelectedIcon.recycle();
        followedUnselectedIcon.recycle();
        unfollowedSelectedIcon.recycle();
        unfollowedUnselectedIcon.recycle();
        baiduMap.setMyLocationEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is destroyed together with the fragment's view and then set to null, so
        // this block does not run twice.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden flag is not read: permission is rechecked whenever the fragment is visible.
        if (isVisible()) {
            checkLocationPermission();
        }
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The map view is resumed first, and data reloads on every resume.
        mMapView.onResume();
        super.onResume();

        loadData();
    }

    @Override
    protected LocatePresenter createPresenter() {
        return new LocatePresenter();
    }

    public static final int MODE_TEXT = 0;
    public static final int MODE_LOCATION = 1;

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onLocationReceived(MyLocationData location) {
        // Called by the base class for the first fix after each start. It stores the fix, reloads
        // with it and then centres the map on it.
        myLocation = location;
        loadData();
        moveToMyLocation();
    }

    /**
     * Rebuilds the marker list for the given items, starting each marker with the followed or
     * unfollowed unselected icon depending on whether is_followed equals 1. Overlays from earlier
     * calls are not removed here; showList clears the map first.
     */
    public void addMarkers(List<EmptyBoxModel.DataEntity> items) {
        markers.clear();
        for (EmptyBoxModel.DataEntity box : items) {
            BitmapDescriptor descriptor;
            if (box.getIs_followed() == 1) {
                descriptor = followedUnselectedIcon;
            } else {
                descriptor = unfollowedUnselectedIcon;
            }

            EmptyBoxModel.DataEntity.GeoEntity geoEntity = box.getGeo();
            // Boxes without a two-value geo get no marker, as the pager drops them too.
            if (geoEntity == null || geoEntity.getGeo() == null || geoEntity.getGeo().size() != 2) {
                continue;
            }

            LatLng latLng = new LatLng(geoEntity.getGeo().get(1), geoEntity.getGeo().get(0));

            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(descriptor);
            // addOverlay returns the overlay it created, which is a Marker for MarkerOptions.
            markers.add((Marker) baiduMap.addOverlay(options));
        }

    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);

        initMap();

        pagerAdapter = new LocatePagerAdapter(context);
        pagerAdapter.setMode(mode);
        // onLocated asks the host to navigate from the stored fix to the box. onFollowChanged
        // flips the matching marker's followed state, relying on pager position being equal to
        // marker index.
        pagerAdapter.setListener(new LocationCallback() {
            @Override
            public void onLocated(double longitude, double latitude, String address) {
                callback.onNavigate(new LatLng(myLocation.latitude, myLocation.longitude),
                        new LatLng(latitude, longitude), address);
            }

            @Override
            public void onFollowChanged(int position) {
                // position must lie within the marker list, or get throws.
                Marker marker = markers.get(position);
                toggleFollow(marker);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                moveToItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Flips followed to unfollowed and back while keeping the selected state; an icon outside the
     * four is left unchanged.
     */
    private void toggleFollow(Marker marker) {
        if (marker.getIcon() == followedSelectedIcon) {
            marker.setIcon(unfollowedSelectedIcon);
        } else if (marker.getIcon() == followedUnselectedIcon) {
            marker.setIcon(unfollowedUnselectedIcon);
        } else if (marker.getIcon() == unfollowedSelectedIcon) {
            marker.setIcon(followedSelectedIcon);
        } else if (marker.getIcon() == unfollowedUnselectedIcon) {
            marker.setIcon(followedUnselectedIcon);
        }
    }

    @Override
    public void showList(List<EmptyBoxModel.DataEntity> items) {
        // The pager is hidden only for an empty result; with items but no fix it stays visible yet
        // empty.
        mViewPager.setVisibility(items.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Old markers and pages are dropped before the early return, so an empty result or a
        // missing fix leaves both the map and the pager empty.
        baiduMap.clear();
        pagerAdapter.clearItems();

        if (items.size() == 0 || myLocation == null) {
            return;
        }

        // Sorts in place, nearest first, before markers and pages are built, so both use the same
        // order and index 0 is the closest box.
        Collections.sort(items, new DistanceComparator(new LatLng(myLocation.latitude, myLocation.longitude)));

        addMarkers(items);

        pagerAdapter.setMyLocation(myLocation);
        pagerAdapter.setMode(mode);
        pagerAdapter.setItems(items);

        // When the pager is already on item 0, setCurrentItem(0) does not trigger onPageSelected,
        // so moveToItem(0) is called directly to centre the map and highlight the first marker.
        mViewPager.setCurrentItem(0);
        moveToItem(0);
    }

    @Override
    public void showEmpty() {
    }

}
