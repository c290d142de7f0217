/*
 * Shows timed-out delivery records as a pull-to-refresh list, loaded ten at a time with a paging
 * cursor. nextCursor is the shared paging state: an empty value makes the next successful response
 * clear the list, and each successful response stores the server's next cursor for pull-up to send
 * back. onCreate, pull-down and a tap on the root view all reset it to empty. While alive, the
 * activity is registered with EventBus, and a phone-change message rewrites the receiver number of
 * matching orders already shown.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.network.JsonConverter;
import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.network.ResponseListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.RefreshEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.DeliveryRecordModel;
import com.talrator.ebox.phone.model.msg.UpdatedPhoneMsg;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.adapter.DeliveryRecordAdapter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.utils.FunctionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 派送超时页面
 */
public class TimeOutDeliveryActivity extends BaseActivity {

    private static final String TAG = "TimeOutDeliveryActivity";
    @Bind(R.id.list_item)
    PullToRefreshListView _listView;

    private DeliveryRecordAdapter adapter;//快递列表

    /**
     * Empty means a fresh list. Otherwise it holds the next_cursor from the last successful
     * response.
     */
    private String nextCursor = "";//分页游标


    /**开始日期*/
    public static final String START_DATE_KEY = "start_date";
    /**结束日期*/
    public static final String END_DATE_KEY = "end_date";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeout_delivery);
        ButterKnife.bind(this);
        // initViews creates the adapter before refreshData can fill it, and EventBus registration
        // follows both.
        initViews();
        refreshData();
        Log.d(TAG, "收到修改手机号： onCreate EventBus.getDefault().isRegistered(this) = " + EventBus.getDefault().isRegistered(this));
        // The check keeps a second register call, which EventBus rejects with an exception, from
        // running for an instance that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Without a network the list is left as it is and the no-network state is shown; with one,
        // resetting the cursor makes the response replace the current items.
        if (checkNetwork()) {
            nextCursor = "";
            loadRecords(nextCursor);
        } else {
            showNoNetwork(_listView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "收到修改手机号： onDestroy EventBus.getDefault().isRegistered(this) = " + EventBus.getDefault().isRegistered(this));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /** 接收刷新通知 */
    public void onEvent(RefreshEvent event) {
        if (event.needRefresh) {
            refreshData();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.time_out_delivery);
        setupList();
    }



    /**
     * 设置快递列表
     */
    private void setupList() {
        adapter = new DeliveryRecordAdapter(activity);
        _listView.setAdapter(adapter);
        // Mode BOTH enables both gestures: pull-down restarts from the first page through
        // refreshData, and pull-up loads the page after nextCursor.
        _listView.setMode(PullToRefreshBase.Mode.BOTH);
        _listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!checkNetwork()) {
                    // No request is sent, so onRefreshComplete is called here, 500 ms later, to
                    // end the pull state.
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
                refreshData();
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
                // Sends the cursor from the last successful response; if that cursor was empty,
                // the handler treats the reply as a fresh list and clears the items first.
                loadRecords(nextCursor);
            }
        });
    }

    /**
     * 加载超时派送列表
     * @param cursor 游标
     */
    private void loadRecords(String cursor) {
        // Each return path of this callback calls onRefreshComplete, including a null response and
        // a failed parse.
        NetClient.deliveryTimeOut(activity, cursor, 10, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult response) {
                FunctionUtils.logHttpTransaction(request, response);
                if (response == null) {
                    _listView.onRefreshComplete();
                    return;
                }
                DeliveryRecordModel dataInfo = response.parseAs(DeliveryRecordModel.class);
                if (dataInfo == null) {
                    _listView.onRefreshComplete();
                    return;
                }
                Logger.info(TAG + JsonConverter.getInstance().toJson(dataInfo));
                // Only a success status touches the list or the cursor; any other status just ends
                // the refresh, leaving items and nextCursor unchanged.
                if (dataInfo.getStatus() == ErrorCode.Code_Success) {
                    showEmptyView(_listView);
                    DeliveryRecordModel.DataEntity entity = dataInfo.getData();

                    // The field is read when the response arrives, so a reset made before the
                    // request makes this page replace the old items.
                    if (TextUtils.isEmpty(nextCursor)) {
                        adapter.clear();
                    }

                    nextCursor = entity.getNext_cursor();
                    List<DeliveryRecordModel.DataEntity.ItemsEntity> list = entity.getItems();
                    // An empty page shows the empty-state image when nothing is listed at all,
                    // such as a first page with no items. Otherwise it shows only a no-more-data
                    // toast, as with a pull-up past the last page.
                    if (list.size() == 0) {
                        if (adapter.getCount() == 0) {
                            showEmptyViewResIcon(R.string.no_time_out_delivery, R.drawable.img_no_delivery_code, _listView);
                        } else {
                            ToastUtil.showToast(R.string.no_more_data);
                        }
                    } else {
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }

                _listView.onRefreshComplete();
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    protected void onRootClick() {
        // Same reset as refreshData, but a missing network gets a toast instead of the no-network
        // view.
        if (checkNetwork()) {
            nextCursor = "";
            loadRecords("");
        } else {
            ToastUtil.showToast(R.string.network_error);
        }

    }




    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 收到已修改手机号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneUpdated(UpdatedPhoneMsg updatedPhoneMsg) {
        Log.d(TAG, "收到修改手机号成功：" + updatedPhoneMsg);
        if (adapter != null && updatedPhoneMsg != null) {
            List<DeliveryRecordModel.DataEntity.ItemsEntity> items = adapter.getItems();
            if (items == null) {
                return;
            }
            String orderId = updatedPhoneMsg.get_orderId();
            // Every shown item with the same order id gets the new receiver number, and one notify
            // then redraws them; TextUtils.equals also treats two null ids as a match.
            for (DeliveryRecordModel.DataEntity.ItemsEntity entity : items) {
                if (TextUtils.equals(entity.getOrder_id(), orderId)) {
                    entity.setMsisdn(updatedPhoneMsg.get_receiver());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
