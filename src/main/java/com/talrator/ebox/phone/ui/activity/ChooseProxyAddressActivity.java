/*
 * Shows a pull-to-refresh list of proxy addresses fetched from the server and returns the one the
 * user taps to the activity that started it for a result. onCreate binds the views, builds the
 * adapter and the refresh handler, then loads once; later loads come from a pull gesture or
 * onRootClick. Every load goes through loadProxyAddresses, whose callback ends the refresh,
 * replaces the adapter's data and shows a placeholder when the list ends up empty.
 */
package com.talrator.ebox.phone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.ProxyAddressModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.utils.DensityUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseProxyAddressActivity extends BaseActivity {

    private static final String TAG = ChooseProxyAddressActivity.class.getSimpleName();

    @Bind(R.id.crv_record)
    CommonRecyclerView mCrvRecord;
    @Bind(R.id.content)
    PtrFrameLayout ptrFrameLayout;

    private CommonAdapter<ProxyAddressModel> adapter;
    /**
     * Starts empty and is handed to the adapter when it is built; a successful load replaces the
     * reference with the response list.
     */
    private List<ProxyAddressModel> proxyAddresses = new ArrayList<>();

    /**
     * Loads when the network check passes; otherwise it swaps the list for the no-network view
     * without making a request.
     */
    private void refresh() {
        if (checkNetwork()) {
            loadProxyAddresses();
        } else {
            showNoNetwork(mCrvRecord);
        }
    }

    private void loadProxyAddresses() {
        NetClient.getProxyAddress(this, new CommonResponseListener<CommonResponseResult<List<ProxyAddressModel>>>(null) {
            @Override
            public void onLogonResponse(CommonResponseResult<List<ProxyAddressModel>> response) {
                // The refresh header is closed first in each response, so a pull gesture does not
                // stay open whatever data comes back.
                ptrFrameLayout.refreshComplete();
                showEmptyView(mCrvRecord);
                adapter.clear();
                // Only a non-null, non-empty data list replaces the contents; a null response or
                // empty list leaves the adapter as cleared just above.
                if (response != null && response.data != null && response.data.size() > 0) {
                    proxyAddresses = response.data;
                    adapter.setData(proxyAddresses);
                } else if (adapter.getItemCount() > 0) {
                    ToastUtil.showToast("已加载完，暂无更多");
                }
                // With zero items the list area shows the no_address_record text with the
                // img_no_record icon.
                if (adapter.getItemCount() == 0) {
                    showEmptyViewResIcon(R.string.no_address_record, R.drawable.img_no_record, mCrvRecord);
                }
            }
        });
    }

    /**
     * Must run before any load, because the response callback calls adapter methods.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mCrvRecord.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<ProxyAddressModel>(activity, R.layout.item_proxy_address, proxyAddresses) {
            @Override
            public void convert(CommonViewHolder holder, ProxyAddressModel item) {
                holder.setText(R.id.txt_address_name, item.terminal_name);
            }
        };
        // Return the chosen address to the caller
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<ProxyAddressModel>() {
            @Override
            public void onItemClick(ProxyAddressModel data, int position) {
                // The caller must read the "proxyAddress" extra in onActivityResult for the
                // request code passed to start(); the class set on this intent plays no part in
                // delivering the result.
                Intent intent = new Intent(activity, ChooseProxyAddressActivity.class);
                intent.putExtra("proxyAddress", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mCrvRecord.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, DensityUtils.dp2px(1.0F),
                ContextCompat.getColor(this, R.color.backgroundAndDivider)));
        mCrvRecord.setAdapter(adapter);
    }

    private void initPtrFrame() {
        setupRefreshLayout(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Without network the toast shows at once, while frame.refreshComplete() and the no-network view
                // run 500 ms later on the frame.
                if (!checkNetwork()) {
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame.refreshComplete();
                            showNoNetwork(mCrvRecord);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                } else {
                    refresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the recycler view rather than the content argument, so a pull only starts
                // a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCrvRecord, header);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_proxy_address);
        ButterKnife.bind(this);
        // initViews must come before refresh, because the first load's callback uses the views
        // bound just above and the adapter that initViews creates.
        initViews();

        refresh();
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitleByResString(R.string.proxy_address);

        initRecyclerView();
        initPtrFrame();
    }

    /**
     * Unlike refresh, a failed network check here only shows a toast and leaves the current view
     * in place.
     */
    @Override
    protected void onRootClick() {
        if (checkNetwork()) {
            loadProxyAddresses();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    /**
     * Callers start the screen this way and use the same requestCode to receive the chosen
     * address.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseProxyAddressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
