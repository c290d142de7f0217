/*
 * Shows a pull-to-refresh list of terminals near the user's last location fix. Every reload path
 * (resume, pull, a follow change in a row, a new fix) goes through initLocation, which asks the
 * presenter for nearby terminals or shows the no-network state. The presenter answers through
 * showList or showEmpty. showList sorts the results by distance from the stored fix and gives them
 * to the adapter together with that fix. The fix in locationData is the state these paths share,
 * and each new fix also notifies the host through NearbyCallback.
 */
package com.talrator.ebox.phone.ui.terminalsearch.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.emptybox.LocationCallback;
import com.talrator.ebox.phone.emptybox.TerminalNearbyView;
import com.talrator.ebox.phone.emptybox.presenter.TerminalNearbyPresenter;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.ui.adapter.TerminalNearAdapter;
import com.talrator.ebox.phone.utils.DistanceComparator;
import com.talrator.ebox.phone.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collections;
import java.util.List;

public class TerminalNearbyFragment extends TerminalBaseFragment<TerminalNearbyView, TerminalNearbyPresenter>
        implements TerminalNearbyView {
    private static final String TAG = "TerminalNearbyFragment";
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.txt_locate_hint)
    TextView mTxtLocateHint;
    @Bind(R.id.content)
    PtrFrameLayout mContent;

    /**
     * Last fix from onLocationReceived and null until then; both the presenter request and the
     * sort in showList read it.
     */
    private MyLocationData locationData;
    private TerminalNearAdapter adapter;
    /**
     * Set by the hosting activity, which uses it to show the nearby guide.
     */
    private NearbyCallback locateCallback;


    @Override
    protected TerminalNearbyPresenter createPresenter() {
        return new TerminalNearbyPresenter();
    }

    @Override
    public void showEmpty() {
        if (mContent != null)
            mContent.refreshComplete();
        showContent(mListView);
    }

    /**
     * locationData is passed to the presenter as it stands, including null before the first fix.
     */
    private void initLocation() {
        if (isNetworkConnected())
            presenter.loadNearbyTerminals(TerminalNearbyFragment.this, locationData);
        else
            showNoNetwork(mListView);
    }

    private void setupPtrHandler() {
        initPtrLayout(mContent);
        mContent.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                if (!isNetworkConnected()) {
                    // Offline, the refresh header closes 500 ms later rather than at once; the
                    // null check covers the views having been unbound in the meantime.
                    mContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mContent == null)
                                return;
                            mContent.refreshComplete();
                            showNoNetwork(mListView);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                    return;
                }
                initLocation();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list itself is scrolled to its top, whatever
                // content view the layout passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
    }

    public void setLocateCallback(NearbyCallback locateCallback) {
        this.locateCallback = locateCallback;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        setupPtrHandler();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new TerminalNearAdapter(context);
        adapter.setListener(new LocationCallback() {
            @Override
            public void onLocated(double longitude, double latitude, String terminalName) {
                // Navigation runs from the last fix to the tapped terminal; LatLng takes latitude
                // first, while this callback receives longitude first.
                callback.onNavigate(new LatLng(locationData.latitude, locationData.longitude),
                        new LatLng(latitude, longitude), terminalName);
            }

            @Override
            public void onFollowChanged(int id) {
                // A change in a row's follow state reloads the whole nearby list.
                initLocation();
            }
        });
        mListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        initLocation();
    }

    @Override
    protected void onLocationReceived(MyLocationData myLocation) {
        // The fix is stored before the reload so the request and the later sort both use it.
        locationData = myLocation;
        initLocation();
        // The activity answers this by showing the nearby guide, which happens at most once.
        if(locateCallback!=null){
            locateCallback.onNearbyVisible();
        }
    }

    @Override
    protected void onAddressResolved(String address) {
        // location hint
        showLocateHint(address);
    }

    @OnClick(R.id.txt_relocate)
    public void onClick(View v) {
        // The hint shows the locating text until onAddressResolved replaces it with the new
        // address.
        if (v.getId() == R.id.txt_relocate) {
            mTxtLocateHint.setText(R.string.locating);
            resetFirstFix();
        }
    }

    private void showLocateHint(String location) {
        if (mTxtLocateHint != null) {
            // A null or empty address shows the locate-fail text instead.
            mTxtLocateHint.setText(TextUtils.isEmpty(location) ? getString(R.string.locate_fail) : location);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, which is why refresh and hint code check
        // mContent and mTxtLocateHint first.
        ButterKnife.unbind(this);
    }


    @Override
    public void showList(List<EmptyBoxModel.DataEntity> terminalList) {
        if (mContent != null)
            mContent.refreshComplete();
        showContent(mListView);
        // Old rows are cleared before the empty check, so a reload with no results leaves no stale
        // entries.
        adapter.clear();
        adapter.notifyDataSetChanged();
        if (terminalList.isEmpty()) {
            showIconMessage(R.string.terminal_nearby_empty, R.drawable.img_no_empty_box, mListView);
            return;
        }
        // Without a fix the results are dropped and the list stays empty, because both the sort
        // and setDataWithLocation need the location.
        if (locationData == null) {
            return;
        }
        // Orders the results by their distance from the fix before they reach the adapter.
        Collections.sort(terminalList, new DistanceComparator(new LatLng(locationData.latitude, locationData.longitude)));
        adapter.setDataWithLocation(terminalList, locationData);
        adapter.notifyDataSetChanged();
    }

    public static TerminalNearbyFragment newInstance() {
        return new TerminalNearbyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty_box_nearby;
    }

    @Override
    protected TerminalNearbyView createView() {
        return this;
    }

    @Override
    protected void onRootClick() {
        if (isNetworkConnected())
            presenter.loadNearbyTerminals(TerminalNearbyFragment.this, locationData);
        else
            ToastUtil.showToast(R.string.network_error);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reads isVisible() rather than the hidden flag; each time the tab becomes visible,
        // location permission is checked again.
        if (isVisible())
            checkLocationPermission();
    }

    @Override
    protected boolean needsLocation() {
        // Returns true, where the search tab returns false.
        return true;
    }

    /**
     * Called from onLocationReceived each time a fix reaches this fragment.
     */
    public interface NearbyCallback {
        void onNearbyVisible();
    }
}
