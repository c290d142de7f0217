/*
 * Shows a pull-to-refresh list of exchange records, fetched page by page through
 * NetClient.getIntegralHistory. The nextCursor field holds the paging state. An empty cursor asks
 * for the first page, and each successful response stores the server's next cursor for the
 * following pull-up. Pull-down, the first load in onCreate and a tap on the root view all reset
 * the cursor to empty, while pull-up reuses it. Tapping a row opens GoodsDetailActivity for that
 * order.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.ExchangeRecordModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.adapter.ExchangeRecordAdapter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

import java.util.List;

/**
 * 兑换记录界面
 */
public class ExchangeRecordActivity extends BaseActivity {

    private static final String TAG = "ExchangeRecordActivity";

    @Bind(R.id.list_item_exchange_record)
    PullToRefreshListView _listView;

    private ExchangeRecordAdapter adapter;
    /**
     * Paging cursor from the last successful response; when it is empty, the next request asks for
     * the first page and its response clears the list.
     */
    private String nextCursor;

    /**
     * 刷新积分兑换记录
     */
    private void refreshRecords() {
        // Without network no request is sent, and the list shows the no-network state instead.
        if (checkNetwork()) {
            nextCursor = "";
            fetchHistory(nextCursor);
        } else {
            showNoNetwork(_listView);
        }
    }

    private void initList() {
        // The adapter is created here, before any fetch, because fetchHistory clears and fills it
        // in its callback.
        adapter = new ExchangeRecordAdapter(activity);

        _listView.setAdapter(adapter);

        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the adapter index, so position - 1 maps
                // back to the order that was tapped.
                ExchangeRecordModel.DataEntity.OrdersEntity order = (ExchangeRecordModel.DataEntity.OrdersEntity) adapter.getItem(position - 1);
                String good_id = order.get_id();
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                // The order's _id is passed under the good_id extra, together with a get_order
                // flag set to true.
                intent.putExtra("get_order", true);
                intent.putExtra("good_id", good_id);
                startActivity(intent);
            }
        });

        // BOTH enables pulling down and pulling up, and each gesture is routed to one of the two
        // callbacks below.
        _listView.setMode(PullToRefreshBase.Mode.BOTH);
        _listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!checkNetwork()) {
                    // The refresh is ended 500 ms later on the view's queue, together with the
                    // no-network state, while the toast shows at once.
                    _listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _listView.onRefreshComplete();
                            showNoNetwork(_listView);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                    return;
                }
                refreshRecords();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!checkNetwork()) {
                    _listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _listView.onRefreshComplete();
                            showNoNetwork(_listView);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                    return;
                }
                // Pull-up continues from the stored cursor, and nothing resets it here.
                fetchHistory(nextCursor);
            }
        });
    }

    /**
     * 请求积分兑换记录
     */
    private void fetchHistory(String cursur) {
        NetClient.getIntegralHistory(activity, cursur, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // A response that doesn't parse only stops the refresh indicator and leaves the
                // list and the cursor as they were.
                ExchangeRecordModel model = result.parse(ExchangeRecordModel.class);
                if (model == null) {
                    _listView.onRefreshComplete();
                    return;
                }
                // A non-success status skips the list update but still reaches onRefreshComplete
                // below.
                if (model.getStatus() == ErrorCode.Code_Success) {
                    showEmptyView(_listView);
                    ExchangeRecordModel.DataEntity data = model.getData();
                    // nextCursor is read before it is overwritten, so an empty value here marks a
                    // first-page request whose rows replace the current ones.
                    if (TextUtils.isEmpty(nextCursor)) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                    nextCursor = data.getNext_cursor();
                    List<ExchangeRecordModel.DataEntity.OrdersEntity> list = data.getOrders();
                    // An empty page shows the no-record message when nothing is listed, and a
                    // no-more-data toast otherwise; the cursor has already been advanced by this
                    // point.
                    if (list.isEmpty()) {
                        if (adapter.isEmpty()) {
                            showEmptyViewRes(R.string.no_exchange_record, _listView);
                        } else {
                            ToastUtil.showToast(R.string.no_more_data);
                        }
                    } else {
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }

                // This runs for every parsed response, so the pull indicator ends whatever the
                // status was.
                _listView.onRefreshComplete();
                Logger.verboseWithTag(TAG, result.getContent());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        // Binding comes first because initViews and initList use _listView.
        ButterKnife.bind(this);
        initViews();
        refreshRecords();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.exchange_record);

        initList();
    }

    @Override
    protected void onRootClick() {
        // Behaves like refreshRecords, except that without network it only shows a toast.
        if (checkNetwork()) {
            nextCursor = "";
            fetchHistory(nextCursor);
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }
}
