/*
 * Shows the boxes booked under one hire order in nested lists grouped by box size. start puts the
 * order id in the intent, initData reads it into orderId, and onCreate shows a loading state,
 * builds the outer group list and requests that order's boxes. The success callback sorts each
 * booking into one of four size groups, adds them in big, medium, small, micro order and refreshes
 * the outer adapter. Each group row gets its own inner list through bindBoxDetails, whose rows
 * color the state text by status and booking state and open the box's action link when tapped.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.model.TerminalHireBoxDetail;
import com.talrator.ebox.phone.network.model.TerminalHireBoxGroupModel;
import com.talrator.ebox.phone.network.model.TerminalHireBoxListModel;
import com.talrator.ebox.phone.network.model.TerminalHireDetailModel;
import com.talrator.ebox.phone.network.retrofit.exceptions.ServerException;
import com.talrator.ebox.phone.network.type.DeliveryState;
import com.talrator.ebox.phone.ui.view.MultipStateLayout.MultiStateLayout;
import com.talrator.ebox.phone.utils.DensityUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class HireBoxListActivity extends BaseActivity {

    /**
     * Intent key shared by start, which writes the order id, and initData, which reads it.
     */
    public static final String EXTRA_HIRE_ORDER_ID = "ext_hire_order_id";
    public String orderId;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.state_layout)
    MultiStateLayout mStateLayout;
    private CommonAdapter<TerminalHireBoxGroupModel> groupAdapter;

    /**
     * Backing list of the outer adapter; onNext appends the four groups to it and then notifies
     * the adapter.
     */
    private List<TerminalHireBoxGroupModel> groups = new ArrayList<>();

    private void setupGroupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRvList.setLayoutManager(linearLayoutManager);

        mRvList.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, DensityUtils.dp2px(10.0F), ContextCompat.getColor(this, R.color.backgroundAndDivider)));

        groupAdapter = new CommonAdapter<TerminalHireBoxGroupModel>(activity, R.layout.item_hire_box_group, groups) {
            @Override
            public void convert(CommonViewHolder viewHolder, TerminalHireBoxGroupModel bean) {
                viewHolder.setText(R.id.tv_box_group_title, bean.box_type);
                RecyclerView rv_box_group = (RecyclerView) viewHolder.findView(R.id.rv_box_group);
                // Every bind of an outer row rebuilds its inner list from that group's boxes, so a
                // recycled row shows the current group's data.
                bindBoxDetails(rv_box_group, bean.mHireBoxDetailList);
            }
        };
        mRvList.setAdapter(groupAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hire_box_detail);
        ButterKnife.bind(this);
        // Loading stays visible until one of the three callbacks switches to content; the error
        // paths also show content, with whatever groups are already present.
        mStateLayout.showLoading();
        setupGroupList();

        Action1<TerminalHireBoxListModel> onNext = new Action1<TerminalHireBoxListModel>() {
            @Override
            public void call(TerminalHireBoxListModel hireBoxListModel) {
                TerminalHireBoxGroupModel mSmallArraySouce = new TerminalHireBoxGroupModel("小号");
                TerminalHireBoxGroupModel mMediumArraySouce = new TerminalHireBoxGroupModel("中号");
                TerminalHireBoxGroupModel mBigArraySouce = new TerminalHireBoxGroupModel("大号");
                TerminalHireBoxGroupModel mMicroArraySouce = new TerminalHireBoxGroupModel("微号");
                // Bookings whose box_type matches none of the four constants are dropped. A group
                // with no matching bookings is still added below, so all four groups appear even
                // when empty.
                for (int i = 0; i < hireBoxListModel.bookings.size(); i++) {
                    if (hireBoxListModel.bookings.get(i).box_type == TerminalHireDetailModel.BOX_TYPE_SMALL) {
                        mSmallArraySouce.addHireBoxDetail(hireBoxListModel.bookings.get(i));
                    } else if (hireBoxListModel.bookings.get(i).box_type == TerminalHireDetailModel.BOX_TYPE_MIDDLE) {
                        mMediumArraySouce.addHireBoxDetail(hireBoxListModel.bookings.get(i));
                    } else if (hireBoxListModel.bookings.get(i).box_type == TerminalHireDetailModel.BOX_TYPE_BIG) {
                        mBigArraySouce.addHireBoxDetail(hireBoxListModel.bookings.get(i));
                    } else if (hireBoxListModel.bookings.get(i).box_type == TerminalHireDetailModel.BOX_TYPE_MICRO) {
                        mMicroArraySouce.addHireBoxDetail(hireBoxListModel.bookings.get(i));
                    }
                }
                // Groups are shown in big, medium, small, micro order whatever order the bookings
                // arrive in.
                groups.add(mBigArraySouce);
                groups.add(mMediumArraySouce);
                groups.add(mSmallArraySouce);
                groups.add(mMicroArraySouce);
                // groupAdapter was built over the groups list, so a notify is enough to show the
                // newly added rows.
                groupAdapter.notifyDataSetChanged();
                mStateLayout.showContent();
            }
        };
        Action1<ServerException> onError = new Action1<ServerException>() {
            @Override
            public void call(ServerException e) {
                ToastUtil.showToast(e.getMessage());
                mStateLayout.showContent();
            }
        };

        // Also shows content for failures outside ServerException; the false result goes back to
        // exec.
        Func1<Throwable, Boolean> onFinish = new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable e) {
                mStateLayout.showContent();
                return false;
            }
        };

        // The request uses orderId, which initData fills from EXTRA_HIRE_ORDER_ID.
        exec(Api().getTerminalHireBoxList(orderId), onNext, onError, onFinish);


    }

    @Override
    protected void initData() {
        super.initData();
        orderId = getIntent().getStringExtra(EXTRA_HIRE_ORDER_ID);
    }

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, HireBoxListActivity.class);
        intent.putExtra(EXTRA_HIRE_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    private void bindBoxDetails(RecyclerView recyclerView, final List<TerminalHireBoxDetail> terminalHireBoxList) {
        // Runs on every bind of an outer row, so the layout manager is replaced each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The tag marks a RecyclerView that already has its 1dp divider, so a recycled outer row
        // does not stack another decoration on each rebind.
        if (recyclerView.getTag(R.id.rv_box_group) == null) {
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, DensityUtils.dp2px(1.0F), ContextCompat.getColor(this, R.color.backgroundAndDivider)));
            recyclerView.setTag(R.id.rv_box_group, Boolean.TRUE);
        }
        // A fresh adapter over this group's own list replaces whatever adapter the inner view held
        // before.
        CommonAdapter<TerminalHireBoxDetail> mSmallBoxDetailAdapter = new CommonAdapter<TerminalHireBoxDetail>(this, R.layout.item_hire_box_child, terminalHireBoxList) {
            @Override
            public void convert(final CommonViewHolder viewHolder, final TerminalHireBoxDetail bean) {
                viewHolder.setText(R.id.tv_box_child_title, DeliveryState.getBoxLockerName(bean.box_code));
                viewHolder.setText(R.id.tv_box_child_button, bean.state_verbose);
                viewHolder.setOnClick(R.id.item_ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows without an action_url ignore the tap.
                        if (!TextUtils.isEmpty(bean.action_url)) {
                            LinkRouter.openLink(context, bean.action_url);
                        }
                    }
                });
                TextView state_verbose_textView = (TextView) viewHolder.findView(R.id.tv_box_child_button);
                // With status 1 the color follows booking_state: 1 is green, 2 light grey, and 10
                // or 20 the primary text color; any other booking_state sets no color and keeps
                // the one the view already had. Status 0, 4 or 5 uses the accent color, and every
                // other status uses light grey.
                if (bean.status == 1) {
                    switch (bean.booking_state) {
                        case 1:
                            state_verbose_textView.setTextColor(ContextCompat.getColor(context, R.color.box_green));
                            break;
                        case 2:
                            state_verbose_textView.setTextColor(ContextCompat.getColor(context, R.color.greyLight));
                            break;
                        case 10:
                            state_verbose_textView.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                            break;
                        case 20:
                            state_verbose_textView.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                            break;
                    }
                } else if (bean.status == 0 || bean.status == 4 || bean.status == 5) {
                    state_verbose_textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                } else {
                    state_verbose_textView.setTextColor(ContextCompat.getColor(context, R.color.greyLight));
                }
            }
        };
        recyclerView.setAdapter(mSmallBoxDetailAdapter);
    }
}
