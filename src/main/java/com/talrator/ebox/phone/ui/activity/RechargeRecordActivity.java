/*
 * Shows a paged list of recharge records with pull-to-refresh and load-more on scroll. initViews
 * sets up the recycler and the refresh handler, then requests the first page. fetchRecords asks
 * NetClient for page pageIndex, and the response handler appends the items and advances pageIndex.
 * A pull resets pageIndex to 0 so that the next response clears the old rows first. Every load is
 * gated by a network check; without a network the no-network view is shown instead.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.RechargeRecord;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.EndlessRecyclerOnScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity {
    private static final String TAG = "MessageActivity";
    /**
     * Index of the next page to request: starts at 0, goes up by one after each non-empty response
     * and is reset to 0 by a pull-to-refresh.
     */
    private int pageIndex = 0;
    private CommonAdapter adapter;
    /**
     * Handed to the adapter when it is built, then reassigned to each new page's items before they
     * are added to the adapter.
     */
    private List<RechargeRecord.ItemsEntity> records = new ArrayList<>();
    /**
     * Assigned in initViews before initRecycler runs, because the layout manager, adapter and
     * colour lookups all read it.
     */
    private Context context;
    @Bind(R.id.crv_record)
    CommonRecyclerView mCrvRecord;
    @Bind(R.id.content)
    PtrFrameLayout ptrFrameLayout;

    /**
     * Single entry for loading from both the first load and the scroll listener, so no request
     * starts without a network.
     */
    private void loadRecords() {
        if (checkNetwork()) {
            fetchRecords();
        } else {
            showNoNetwork(mCrvRecord);
        }
    }

    private void fetchRecords() {
        NetClient.getRechargeRecord(this, pageIndex, new CommonResponseListener<CommonResponseResult<RechargeRecord>>(null) {
            @Override
            public void onLogonResponse(CommonResponseResult<RechargeRecord> response) {
                // Ends the refresh animation on every response, including those from load-more,
                // where there is no pull to end.
                ptrFrameLayout.refreshComplete();
                showEmptyView(mCrvRecord);
                // Page 0 means a first load or a refresh, so the old rows are removed before the
                // new page is appended.
                if (pageIndex == 0) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null response or an empty page ends paging without advancing pageIndex. The
                // toast shows only when rows already exist, so an empty first load gets the
                // placeholder below instead.
                if (response != null && response.data.getItems().size() > 0) {
                    // For example, after the first page arrives pageIndex becomes 1, and the next
                    // scroll to the end requests page 1.
                    pageIndex += 1;
                    records = response.data.getItems();
                    adapter.addAll(records);

                } else if (adapter.getItemCount() > 0) {
                    ToastUtil.showToast("已加载完，暂无更多");
                }
                // Reached with zero items only when page 0 came back empty or failed, which
                // replaces the list with the no-records icon and text.
                if (adapter.getItemCount() == 0) {
                    showEmptyViewResIcon(R.string.no_recharge_record, R.drawable.img_no_record, mCrvRecord);
                }
            }
        });
    }

    private void initRecycler() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mCrvRecord.setLayoutManager(linearLayoutManager);
        adapter = new CommonAdapter<RechargeRecord.ItemsEntity>(context, R.layout.item_recharge_record, records) {
            @Override
            public void convert(CommonViewHolder holder, RechargeRecord.ItemsEntity record) {
                holder.setText(R.id.tv_time, record.date);
                holder.setText(R.id.tv_pay_type, record.charge_channel_zh);
                // A record with no remark shows the fixed text 无活动 rather than a blank cell.
                if (TextUtils.isEmpty(record.remark)) {
                    holder.setText(R.id.tv_description, "无活动");
                } else {
                    holder.setText(R.id.tv_description, record.remark);
                }

                // Zero counts as an addition. A value of -5 is shown as "-" followed by
                // formatAmount(5) in the subtract colour, so formatAmount always receives a
                // non-negative amount.
                if (record.value >= 0) {
                    holder.setTextAndColor(R.id.tv_price, "+" + FunctionUtils.formatAmount(record.value), ContextCompat.getColor(context, R.color.recharge_record_price_add));
                } else {
                    holder.setTextAndColor(R.id.tv_price, "-" + FunctionUtils.formatAmount(-record.value), ContextCompat.getColor(context, R.color.recharge_record_price_subtract));
                }
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<RechargeRecord.ItemsEntity>() {
            @Override
            public void onItemClick(RechargeRecord.ItemsEntity rechargeRecord, int position) {
            }
        });
        // When the list is scrolled to its end, the listener loads the page at the current
        // pageIndex.
        mCrvRecord.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void loadMore() {
                loadRecords();
            }
        });
        mCrvRecord.setAdapter(adapter);
    }

    private void initPullToRefresh() {
        setupRefreshLayout(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Without a network, the toast shows at once, while the header is closed and the
                // no-network view shown 500 ms later on the layout's thread.
                if (!checkNetwork()) {
                    // A final local copy is what the anonymous Runnable captures.
                    final PtrFrameLayout frameLayout = ptrFrameLayout;
                    ptrFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frameLayout.refreshComplete();
                            showNoNetwork(mCrvRecord);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                } else {
                    // Resetting to page 0 makes the response handler clear the adapter before
                    // adding fresh rows.
                    pageIndex = 0;
                    loadRecords();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View child) {
                // The decision uses mCrvRecord rather than the passed content view, so a pull
                // starts only when the record list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mCrvRecord, child);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        // Binding must come before initViews, which reads every bound field.
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        setTitleByResString(R.string.recharge_record);
        initRecycler();
        initPullToRefresh();
        // The first load comes last, because its response handler touches the adapter and
        // ptrFrameLayout created by the two calls above.
        loadRecords();
    }

    @Override
    protected void onRootClick() {
        // A retry from the root view fetches the current pageIndex directly and reports a missing
        // network with a toast, not the no-network view.
        if (checkNetwork()) {
            fetchRecords();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        context.startActivity(intent);
    }

}
