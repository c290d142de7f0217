/*
 * Shows the user's points history as a paged pull-to-refresh list. It uses the same cursor scheme
 * as the exchange screen: an empty nextCursor makes the next response clear the adapter, later
 * pages are appended, and each successful response stores the server's next cursor. Pull-down and
 * onRootClick restart from the first page, while pull-up continues from the stored cursor.
 * Responses arrive through CommonResponseListener: onLogonResponse handles the parsed model, and
 * onError ends the refresh animation after the listener's own handling.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.IntegralRecordModel;
import com.talrator.ebox.phone.model.IntegralRecordModel.DataEntity;
import com.talrator.ebox.phone.model.IntegralRecordModel.DataEntity.RecordsEntity;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.adapter.IntegralRecordAdapter;
import com.talrator.ebox.phone.utils.ToastUtil;

import java.util.List;

/**
 * 积分记录Activity
 */
public class IntegralRecordActivity extends BaseActivity {
    private static final String TAG = "IntegralRecordActivity";
    @Bind(R.id.list_item_integral_record)
    PullToRefreshListView _listView;
    private IntegralRecordAdapter recordAdapter;
    // 分页请求后一页的id
    private String nextCursor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_record);
        ButterKnife.bind(this);
        initViews();
        // Must follow initViews, because the record callback uses the adapter created in
        // setupListView.
        loadInitialData();
    }

    // 加载初始数据
    private void loadInitialData() {
        if (checkNetwork()) {
            nextCursor = ""; // 重置
            loadRecords(nextCursor);
        } else {
            showNoNetwork(_listView);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.integral_record);
        setupListView();
    }

    @Override
    protected void onRootClick() {
        if (checkNetwork()) {
            nextCursor = ""; // 重置
            loadRecords(nextCursor);
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    /**
     * 配置PullToListView
     */
    private void setupListView() {
        recordAdapter = new IntegralRecordAdapter(activity);
        _listView.setAdapter(recordAdapter);

        // Enables both pull-down reload and pull-up paging.
        _listView.setMode(Mode.BOTH);
        _listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!checkNetwork()) {
                    // The toast appears at once, while the refresh completion and the no-network
                    // view run 500 ms later.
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

                // Clearing the cursor makes the response replace the current records.
                nextCursor = ""; // 置空
                loadRecords(nextCursor);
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

                // Passes the stored cursor unchanged, so the response is appended.
                loadRecords(nextCursor);
            }
        });
    }

    // 获取记录数据
    private void loadRecords(String nextCursor) {
        // The callback receives the response already parsed as IntegralRecordModel.
        NetClient.getIntegralRecord(activity, nextCursor, new CommonResponseListener<IntegralRecordModel>(null) {
            @Override
            public void onLogonResponse(IntegralRecordModel baseRsp) {
                if (baseRsp == null) {
                    _listView.onRefreshComplete();
                    return;
                }

                if (baseRsp.getStatus() == ErrorCode.Code_Success) {
                    showEmptyView(_listView);
                    DataEntity data = baseRsp.getData();
                    if (data == null) {
                        _listView.onRefreshComplete();
                        return;
                    }

                    // Clears only when this request started from an empty cursor, and this check
                    // must run before the new cursor is stored below.
                    if (TextUtils.isEmpty(IntegralRecordActivity.this.nextCursor)) {
                        recordAdapter.clear();
                    }

                    IntegralRecordActivity.this.nextCursor = data.next_cursor;

                    List<RecordsEntity> records = data.records;

                    // An empty page on an empty adapter shows the no-record message; otherwise it
                    // means there is no more data.
                    if (records.size() == 0) {
                        if (recordAdapter.getCount() == 0) {
                            showEmptyViewRes(R.string.no_integral_record, _listView);
                        } else {
                            ToastUtil.showToast(R.string.no_more_data);
                        }
                    } else {
                        recordAdapter.addAll(records);
                        recordAdapter.notifyDataSetChanged();
                    }
                }

                _listView.onRefreshComplete();
            }

            @Override
            public void onError(int code, String msg) {
                // After the listener's default error handling, the pull animation is ended so the
                // list does not stay in its refreshing state.
                super.onError(code, msg);
                _listView.onRefreshComplete();
            }
        });
    }

}
