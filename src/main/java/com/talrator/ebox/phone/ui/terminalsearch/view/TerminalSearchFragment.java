/*
 * Shows a pull-to-refresh list of terminals from the presenter's search with an empty query.
 * Resume, becoming visible, a pull, a follow change in a row and each location fix all call
 * initLocation, which starts the search or shows the no-network state. The presenter answers
 * through showList or showEmpty. A location fix is optional here: it only sorts the results by
 * distance and makes navigation from a row possible.
 */
package com.talrator.ebox.phone.ui.terminalsearch.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.emptybox.LocationCallback;
import com.talrator.ebox.phone.emptybox.TerminalSearchView;
import com.talrator.ebox.phone.emptybox.presenter.TerminalSearchPresenter;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.ui.adapter.TerminalSearchAdapter;
import com.talrator.ebox.phone.utils.DistanceComparator;
import com.talrator.ebox.phone.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collections;
import java.util.List;

public class TerminalSearchFragment extends TerminalBaseFragment<TerminalSearchView, TerminalSearchPresenter> implements
        TerminalSearchView {
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.content)
    PtrFrameLayout mContent;
    private static final String TAG = "TerminalSearchFragment";
    /**
     * Null until the first fix; while null, showList skips the sort and a row's navigation request
     * is refused.
     */
    private MyLocationData locationData;
    private TerminalSearchAdapter adapter;

    @Override
    protected TerminalSearchPresenter createPresenter() {
        return new TerminalSearchPresenter();
    }

    @Override
    public void showEmpty() {
        if (mContent != null)
            mContent.refreshComplete();
        showContent(mListView);
    }

    /**
     * Runs the search with an empty query; unlike the nearby tab, no location is sent.
     */
    private void initLocation() {
        if (isNetworkConnected())
            presenter.searchTerminals(TerminalSearchFragment.this, "");
        else
            showNoNetwork(mListView);
    }

    private void setupPtrHandler() {
        initPtrLayout(mContent);
        mContent.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                if (!isNetworkConnected()) {
                    // Offline, the refresh header closes 500 ms after the pull and the no-network
                    // state appears, unless the views were unbound first.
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
                // A pull is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        setupPtrHandler();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new TerminalSearchAdapter(context);
        adapter.setFollowListener(new LocationCallback() {

            @Override
            public void onLocated(double longitude, double latitude, String terminalName) {
                // Without a fix there is no start point, so the inherited permission-denied
                // handling runs instead of navigation.
                if (locationData == null) {
                    onLocationPermissionDenied();
                    return;
                }
                callback.onNavigate(new LatLng(locationData.latitude, locationData.longitude),
                        new LatLng(latitude, longitude), terminalName);
            }

            @Override
            public void onFollowChanged(int id) {
                // A change in a row's follow state reloads the whole list.
                initLocation();
            }
        });
        mListView.setAdapter(adapter);
    }

    public static TerminalSearchFragment newInstance() {
        return new TerminalSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty_box_search;
    }

    @Override
    protected TerminalSearchView createView() {
        return this;
    }

    @Override
    protected void onRootClick() {
        // Tapping the root view retries the same empty-query search, or shows a toast when
        // offline.
        if (isNetworkConnected()) {
            presenter.searchTerminals(TerminalSearchFragment.this, "");
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads whenever the fragment is visible after a hide or show change, whichever way the
        // flag points.
        if (isVisible()) {
            initLocation();
        }
    }

    @Override
    protected boolean needsLocation() {
        // Returns false, where the nearby tab returns true.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        initLocation();
    }

    @Override
    protected void onLocationReceived(MyLocationData myLocation) {
        // The fix is stored before the reload so the next result can be sorted by distance.
        locationData = myLocation;
        initLocation();
    }

    @Override
    public void showList(List<EmptyBoxModel.DataEntity> terminalList) {
        if (mContent != null)
            mContent.refreshComplete();
        showContent(mListView);
        // Old rows are cleared before the empty check, so an empty result leaves no stale entries.
        adapter.clear();
        adapter.notifyDataSetChanged();
        if (terminalList.isEmpty()) {
            showIconMessage(R.string.terminal_search_empty, R.drawable.img_no_empty_box, mListView);
            return;
        }
        // Without a fix the results are still shown, in the order they arrived.
        if (locationData != null) {
            Collections.sort(terminalList, new DistanceComparator(new LatLng(locationData.latitude, locationData.longitude)));
        }
        // The adapter was just cleared, so after this append it holds exactly this result.
        adapter.addAll(terminalList);
        adapter.notifyDataSetChanged();
    }
}
