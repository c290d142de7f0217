/*
 * Shows one paged list of terminal box hire orders for a hire type chosen at creation. newInstance
 * stores the type in the arguments. initView binds the views and builds the row adapter over the
 * hires list. It then gives adapter, list, state layout and refresh frame to a PageLoader, which
 * requests each page for that type. Tapping a row opens its detail screen, and refresh reloads
 * through the loader.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseFragment;
import com.talrator.ebox.phone.paging.PageLoader;
import com.talrator.ebox.phone.network.model.TerminalHireDetailModel;
import com.talrator.ebox.phone.network.model.TerminalHireListModel;
import com.talrator.ebox.phone.ui.activity.HireDetailActivity;
import com.talrator.ebox.phone.ui.view.MultipStateLayout.MultiStateLayout;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MyHireFragment extends BaseFragment {
    /**
     * Source retention means only lint checks annotated parameters and fields against the four
     * values; nothing stops other ints at run time.
     */
    @IntDef({HIRE_TYPE_1, HIRE_TYPE_2, HIRE_TYPE_3, HIRE_TYPE_4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HireType {
    }

    public static final int HIRE_TYPE_1 = 1;
    public static final int HIRE_TYPE_2 = 2;
    public static final int HIRE_TYPE_3 = 3;
    public static final int HIRE_TYPE_4 = 4;
    private static final String ARG_TYPE = "arg_myhire_type";
    @HireType
    private int hireType;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.state_layout)
    MultiStateLayout mStateLayout;
    public PageLoader<TerminalHireDetailModel, TerminalHireListModel> listLoader;
    private CommonAdapter<TerminalHireDetailModel> adapter;
    private List<TerminalHireDetailModel> hires = new ArrayList<>();
    @Bind(R.id.content)
    PtrFrameLayout ptrFrameLayout;

    /**
     * The type travels in the arguments bundle so it survives the fragment being recreated; an
     * instance not made here has no arguments for initView to read.
     */
    public static MyHireFragment newInstance(@HireType int hireType) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, hireType);
        MyHireFragment fragment = new MyHireFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initList() {
        initPtrLayout(ptrFrameLayout);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRvList.setLayoutManager(manager);

        adapter = new CommonAdapter<TerminalHireDetailModel>(activity, R.layout.item_my_hire, hires) {
            @Override
            public void convert(CommonViewHolder holder, TerminalHireDetailModel model) {
                // All four counts are reset to 0 first because holders are reused and an order may
                // list only some box types. Without the reset, a missing type would keep the
                // previous row's count.
                holder.setText(R.id.tv_count_small, "0");
                holder.setText(R.id.tv_count_middle, "0");
                holder.setText(R.id.tv_count_big, "0");
                holder.setText(R.id.tv_count_micro, "0");

                // Multiplying by 1000L makes the product a long, so a seconds value such as
                // 1,600,000,000 does not overflow int when turned into milliseconds.
                holder.setText(R.id.tv_create_time, "下单时间：" + FunctionUtils.formatDateMillis("yyyy-MM-dd HH:mm:ss", model.order_time * 1000L));
                holder.setText(R.id.tv_terminal_name, model.terminal.terminal_name);
                holder.setText(R.id.tv_hire_status, model.status_verbose);
                holder.setText(R.id.tv_hire_time, model.start_date + " 至 " + model.end_date);

                // A succeeded order is labelled as rented and shows succed_count for each box
                // type; any other order is labelled as selected and shows the requested count.
                if (model.getIfSucceed()) {
                    holder.setText(R.id.tv_item_hire_tag, "已租格口");
                } else {
                    holder.setText(R.id.tv_item_hire_tag, "已选格口");
                }

                for (int i = 0; i < model.boxs.size(); i++) {
                    if (model.boxs.get(i).box_type == TerminalHireDetailModel.BOX_TYPE_SMALL) {
                        //小格子
                        if (model.getIfSucceed()) {
                            holder.setText(R.id.tv_count_small, String.valueOf(model.boxs.get(i).succed_count));
                        } else {
                            holder.setText(R.id.tv_count_small, String.valueOf(model.boxs.get(i).count));
                        }
                    } else if (model.boxs.get(i).box_type == TerminalHireDetailModel.BOX_TYPE_MIDDLE) {
                        //中格子
                        if (model.getIfSucceed()) {
                            holder.setText(R.id.tv_count_middle, String.valueOf(model.boxs.get(i).succed_count));
                        } else {
                            holder.setText(R.id.tv_count_middle, String.valueOf(model.boxs.get(i).count));
                        }
                    } else if (model.boxs.get(i).box_type == TerminalHireDetailModel.BOX_TYPE_BIG) {
                        //大格子
                        if (model.getIfSucceed()) {
                            holder.setText(R.id.tv_count_big, String.valueOf(model.boxs.get(i).succed_count));
                        } else {
                            holder.setText(R.id.tv_count_big, String.valueOf(model.boxs.get(i).count));
                        }
                    } else if (model.boxs.get(i).box_type == TerminalHireDetailModel.BOX_TYPE_MICRO) {
                        //微格子
                        if (model.getIfSucceed()) {
                            holder.setText(R.id.tv_count_micro, String.valueOf(model.boxs.get(i).succed_count));
                        } else {
                            holder.setText(R.id.tv_count_micro, String.valueOf(model.boxs.get(i).count));
                        }
                    }
                }
            }
        };
        adapter.setOnItemClickListener((model, position) -> {
            HireDetailActivity.startByModel(getActivity(), model);
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_hire;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The type needs the arguments set by newInstance. initList must run before the loader is
        // set up, because setAdapter receives the adapter that initList creates.
        hireType = getArguments().getInt(ARG_TYPE);
        initList();
        listLoader = PageLoader.create(getActivity());
        // Each page request sends the stored hire type with the page number, and each response's
        // orders become that page's rows. An empty result shows the empty-state text in the state
        // layout, and start begins loading.
        listLoader
                .setRefreshLayout(ptrFrameLayout)
                .setAdapter(adapter)
                .setRecyclerView(mRvList)
                .setStateLayout(mStateLayout)
                .setListExtractor(result -> result.orders)
                .setPageRequest(page -> Api().getTerminalHire(hireType, page))
                .setEmptyListener(() -> mStateLayout.showEmpty("暂无租用记录"))
                .start();
    }

    public void refresh() {
        // listLoader is assigned only in initView, so calling this earlier fails on a null loader.
        listLoader.reload();
    }
}
