/*
 * Shows the sent-SMS records in a paged, pull-to-refresh list, with a header that holds the
 * current month, the year and the server's total count. Paging state lives in nextCursor: an empty
 * cursor makes the next response replace the list, and any other value makes it append. Loads
 * start from creation, a pull, scrolling to the end, a RefreshEvent or a root click, and all of
 * them end in fetchSendRecords, whose callback updates the list, the header and the empty view.
 * initViews must run before the first load, because that callback uses the adapter.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.RefreshEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.SMSRecordListModel;
import com.talrator.ebox.phone.model.SMSRecordModel;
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class SMSSendRecordActivity extends BaseActivity {
    private static final String TAG = "SMSSendRecordActivity";
    @Bind(R.id.crv_record)
    CommonRecyclerView mCrvRecord;

    @Bind(R.id.content)
    PtrFrameLayout ptrFrameLayout;

    @Bind(R.id.rl_top)
    RelativeLayout mRlTop;
    @Bind(R.id.txt_month)
    TextView mTxtMonth;
    @Bind(R.id.txt_year)
    TextView mTxtYear;
    @Bind(R.id.txt_sms_counts)
    TextView mTxtSmsCounts;

    private CommonAdapter adapter;
    private Context context;
    // Cursor sent with each request. The empty default asks for the first page, and each response
    // that carries records replaces it with the server's next_cursor.
    private String nextCursor = "";

    // Handed to the adapter at setup as its initial, empty list. Later pages are added through the
    // adapter.
    private List<SMSRecordModel> records = new ArrayList<>();


    // Shared by creation, scrolling, pulls and refresh events. With no network it shows the
    // no-network view and hides the header instead of sending a request.
    private void loadRecords() {
        if (checkNetwork()) {
            fetchSendRecords();
        } else {
            showNoNetwork(mCrvRecord);
            mRlTop.setVisibility(View.GONE);
        }
    }

    private void fetchSendRecords() {
        NetClient.getSMSSendRecord(this, nextCursor, new CommonResponseListener<CommonResponseResult<SMSRecordListModel>>(null) {
            @Override
            public void onLogonResponse(CommonResponseResult<SMSRecordListModel> result) {
                // The refresh header is completed on every response, whichever trigger started the
                // load.
                ptrFrameLayout.refreshComplete();
                showEmptyView(mCrvRecord);
                mRlTop.setVisibility(View.VISIBLE);
                // An empty cursor marks a first-page load, so the old rows are cleared before the
                // new page is added. With any other cursor the page is appended.
                if (TextUtils.isEmpty(nextCursor)) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }

                if (result.data != null) {
                    // The total is shown whenever data is present, even when this page holds no
                    // records.
                    mTxtSmsCounts.setText(String.valueOf(result.data.total));
                }

                // Only a non-empty page moves the cursor. Example: a first page of 20 rows sets
                // the cursor to next_cursor and shows 20 rows. A later empty page keeps that
                // cursor and adds nothing, and because 20 rows are already shown it toasts that
                // everything has been loaded.
                if (result.data != null && result.data.sms_list != null && result.data.sms_list.size() > 0) {
                    nextCursor = result.data.next_cursor;
                    records = result.data.sms_list;
                    adapter.addAll(records);

                } else if (adapter.getItemCount() > 0) {
                    ToastUtil.showToast("已加载完，暂无更多");
                }
                // This check runs after the add, so the no-record image appears only when neither
                // the earlier rows nor this page supplied anything.
                if (adapter.getItemCount() == 0) {
                    showEmptyViewResIcon(R.string.no_sms_send_record,
                            R.drawable.img_no_record, mCrvRecord);
                }
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        mCrvRecord.setLayoutManager(layoutManager);

        // Fills each row with the record's phone, text, fee, time and state. The fee is formatted
        // by FunctionUtils and given the yuan suffix, and the state sets both the text and its
        // color.
        adapter = new CommonAdapter<SMSRecordModel>(context, R.layout.item_sms_send_record, records) {
            @Override
            public void convert(CommonViewHolder holder, final SMSRecordModel model) {
                holder.setText(R.id.txt_sms_record_phone, model.mobile);
                holder.setText(R.id.txt_sms_record_body, model.content);
                holder.setText(R.id.txt_sms_record_price, FunctionUtils.formatAmount((double)model.fee) + "元");
                holder.setText(R.id.txt_sms_record_time, model.created_at);

                holder.setTextAndColor(R.id.txt_sms_record_state, model.getStateString(), ContextCompat.getColor(activity, model.getStateColor()));
            }
        };
        // Reaching the end of the list calls loadRecords with the current cursor, so the next page
        // is appended.
        mCrvRecord.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void loadMore() {
                loadRecords();
            }
        });
        mCrvRecord.setAdapter(adapter);
    }

    private void setupPullToRefresh() {
        setupRefreshLayout(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Without a network the refresh is ended 500 ms later on the frame, and the
                // no-network view appears at that point. The error toast shows at once.
                if (!checkNetwork()) {
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame.refreshComplete();
                            showNoNetwork(mCrvRecord);
                            mRlTop.setVisibility(View.GONE);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                } else {
                    // Clears the cursor so that a pull reloads from the first page and the
                    // callback drops the old rows.
                    nextCursor = "";
                    loadRecords();

                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout layout, View content, View header) {
                // Pulling is judged on the record list, not on the content view passed in, so a
                // refresh starts only when that list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(layout, mCrvRecord, header);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_send_record);
        ButterKnife.bind(this);
        // Views and the adapter must exist before the first load, because its callback clears and
        // fills the adapter.
        initViews();

        loadRecords();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    // Delivered by EventBus because isEventBusEnabled returns true. It clears the cursor first,
    // so a refresh event reloads from the first page.
    public void onEvent(RefreshEvent event) {
        if (event.needRefresh) {
            nextCursor = "";
            loadRecords();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        Calendar calendar = new GregorianCalendar();

        // Example: in January Calendar.MONTH returns 0, so the header shows 1 beside the year.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;// 0-based
        mTxtMonth.setText(String.valueOf(month));
        mTxtYear.setText(String.format("%d年", year));

        setTitleByResString(R.string.notic_record);

        setupRecyclerView();
        setupPullToRefresh();
    }


    @Override
    protected void onRootClick() {
        if (checkNetwork()) {
            fetchSendRecords();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }


}
