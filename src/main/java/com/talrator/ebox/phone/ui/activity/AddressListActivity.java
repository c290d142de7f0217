/*
 * Shows the user's exchange addresses page by page, marks the currently selected one, and returns
 * a selection through an AddressChangeEvent on back. nextCursor is shared paging state. An empty
 * value means the first page, and the response handler clears the adapter before loading that
 * page. Pull-to-refresh and RefreshEvent reset the cursor, while scrolling to the end reuses it to
 * fetch the next page. Tapping a row records its id and goes back, and the edit icon opens the
 * edit screen.
 */
package com.talrator.ebox.phone.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.AddressChangeEvent;
import com.talrator.ebox.phone.event.RefreshEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.AddressModel;
import com.talrator.ebox.phone.model.AddressRecord;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.utils.DensityUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.DividerItemDecoration;
import com.talrator.ebox.phone.view.help.EndlessRecyclerOnScrollListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {

    private static final String TAG = "AddressListActivity";

    @Bind(R.id.crv_record)
    CommonRecyclerView mCrvRecord;
    @Bind(R.id.content)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.txt_add_address)
    TextView mTxtAddAddress;

    private Context context;
    /**
     * An empty string marks a first-page request. Each non-empty response replaces it with the
     * server's next_cursor.
     */
    private String nextCursor = "";
    private List<AddressModel> addresses = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Overwritten in initViews by the intent extra, which is null when no id was passed.
     * model._id.equals(null) is false, so no row is checked in that case.
     */
    private String selectedAddressId = "";

    private static final String EXTRA_ADDRESS_ID = "extra_address_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);

        initViews();
        refreshAddresses();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 刷新地址列表
     */
    private void refreshAddresses() {
        if (checkNetwork()) {
            requestAddressList();
        } else {
            showNoNetwork(mCrvRecord);
        }
    }

    /**
     * 请求地址列表
     */
    private void requestAddressList() {
        // Sends the current nextCursor, so the same method serves the first load, load-more and
        // retries.
        NetClient.getExchangeAddressList(this, nextCursor,
                new CommonResponseListener<CommonResponseResult<AddressRecord>>(null) {
                    @Override
                    public void onLogonResponse(CommonResponseResult<AddressRecord> commonResponseResult) {
                        ptrFrameLayout.refreshComplete();
                        showEmptyView(mCrvRecord);
                        // Only a first-page response clears the list, so a reload does not keep
                        // stale rows.
                        if (TextUtils.isEmpty(nextCursor)) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // Only a non-empty page advances the cursor and hands its list to the
                        // adapter. An empty page with rows already shown means the end was
                        // reached, and the toast says so.
                        if (commonResponseResult != null && commonResponseResult.data != null
                                && commonResponseResult.data.addresses != null
                                && commonResponseResult.data.addresses.size() > 0) {
                            nextCursor = commonResponseResult.data.next_cursor;
                            addresses = commonResponseResult.data.addresses;
                            adapter.setData(addresses);
                        } else {
                            if (adapter.getItemCount() > 0) {
                                ToastUtil.showToast("已加载完，暂无更多");
                            }
                        }

                        // After the empty-view handling above, an adapter that is still empty
                        // shows the no-address message and icon.
                        if (adapter.getItemCount() == 0) {
                            showEmptyViewResIcon(R.string.no_address_record,
                                    R.drawable.img_no_record, mCrvRecord);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Posts the selected id on every back press, including a plain back with no new tap, so
        // the caller gets the id it passed in.
        EventBus.getDefault().post(new AddressChangeEvent(selectedAddressId));
        super.onBackPressed();
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mCrvRecord.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<AddressModel>(context, R.layout.item_exchange_address, addresses) {
            @Override
            public void convert(CommonViewHolder holder, final AddressModel model) {
                holder.setText(R.id.txt_name, model.name);
                holder.setText(R.id.txt_phone_number, model.mobile);
                holder.setText(R.id.txt_exchange_address,
                        model.province_name + model.city_name + model.district_name + model.address);

                holder.setOnClick(R.id.img_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressAndOrEditActivity.startEdit(AddressListActivity.this, model);
                    }
                });
                // The checkmark follows selectedAddressId. INVISIBLE rather than GONE keeps the
                // row layout the same for checked and unchecked rows.
                if (model._id.equals(selectedAddressId)) {
                    holder.findView(R.id.img_checked).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.img_checked).setVisibility(View.INVISIBLE);
                }
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<AddressModel>() {
            @Override
            public void onItemClick(AddressModel addressModel, int position) {
                // Records the tapped row, then reuses onBackPressed so the event is posted and the
                // screen closes in one path.
                selectedAddressId = addressModel._id;
                onBackPressed();
            }
        });
        mCrvRecord.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void loadMore() {
                // Called at the end of the list. The cursor is not reset here, so the request asks
                // for the next page.
                refreshAddresses();
            }
        });
        mCrvRecord.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL,
                DensityUtils.dp2px(1.0F), ContextCompat.getColor(this, R.color.backgroundAndDivider)));
        mCrvRecord.setAdapter(adapter);
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullToRefresh() {
        setupRefreshLayout(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                if (checkNetwork()) {
                    // Resets paging before reloading, so the response clears the old rows.
                    nextCursor = "";
                    refreshAddresses();
                } else {
                    // Without network, the header is released after 500 ms and the no-network view
                    // is shown.
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame.refreshComplete();
                            showNoNetwork(mCrvRecord);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the recycler view itself can be pulled down, that
                // is, when it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCrvRecord, header);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        selectedAddressId = getIntent().getStringExtra(EXTRA_ADDRESS_ID);

        setTitleByResString(R.string.choose_address);


        initRecyclerView();
        initPullToRefresh();

        mTxtAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressAndOrEditActivity.start(AddressListActivity.this);
            }
        });
    }

    /**
     * Handles RefreshEvent posts, such as those sent after an address is added, edited or deleted,
     * by reloading from the first page.
     */
    public void onEvent(RefreshEvent event) {
        if (event.needRefresh) {
            nextCursor = "";
            refreshAddresses();
        }
    }

    @Override
    protected void onRootClick() {
        // Retries with the current cursor, without resetting it.
        if (checkNetwork()) {
            requestAddressList();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }


    /**
     * 启动地址列表页
     *
     * @param activity 启动它的Activity
     * @param addressId 被选中的地址id
     */
    public static void start(Activity activity, String addressId) {
        Intent starter = new Intent(activity, AddressListActivity.class);
        starter.putExtra(EXTRA_ADDRESS_ID, addressId);
        activity.startActivity(starter);
    }
}
