/*
 * Shows the terminals available for hire in a pull-to-refresh list. onCreate binds the views,
 * builds the list through setupList and then loads data through loadTerminals, which checks the
 * network before calling fetchHireTerminals; a swipe refresh and onRootClick reach the same fetch.
 * The success callback replaces the adapter contents and shows an empty message when no terminals
 * come back, and every callback stops the refresh spinner. Each row shows the terminal name and a
 * hire button whose label, color, icon and click action depend on isHire.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.model.TerminalModel;
import com.talrator.ebox.phone.network.retrofit.exceptions.ServerException;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.DensityUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class HireActivity extends BaseActivity {

    @Bind(R.id.txt_empty_view)
    TextView mTxtEmptyView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Backing list handed to the adapter in setupList; it starts empty, so the list has no rows
     * until the first fetch returns.
     */
    private List<TerminalModel> terminals = new ArrayList<>();
    private CommonAdapter adapter;

    private void loadTerminals() {
        // Without a network the fetch is skipped, but the spinner must still be stopped, since a
        // swipe may have turned it on.
        if (!checkNetwork()) {
            showNoNetwork(mRvList);
            mSwipeLayout.setRefreshing(false);
            return;
        }
        fetchHireTerminals();
    }


    private void fetchHireTerminals() {
        Action1<List<TerminalModel>> onNext = new Action1<List<TerminalModel>>() {
            @Override
            public void call(List<TerminalModel> models) {
                showEmptyView(mRvList);
                adapter.clear();
                adapter.setData(models);
                mSwipeLayout.setRefreshing(false);
                // Checked after setData, so the empty message reflects the new data rather
                // than the old list.
                if (adapter.getItemCount() == 0) {
                    showEmptyViewIcon("暂无常用柜子，请到附近柜子中关注", R.drawable.img_no_record, mRvList);
                }
            }
        };
        Action1<ServerException> onError = new Action1<ServerException>() {
            @Override
            public void call(ServerException e) {
                ToastUtil.showToast(e.getMessage());
                mSwipeLayout.setRefreshing(false);
            }
        };
        // Handles failures other than ServerException as well, so the spinner stops on any error;
        // the false result is handed back to exec.
        Func1<Throwable, Boolean> onFinish = new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable e) {
                mSwipeLayout.setRefreshing(false);
                return false;
            }
        };

        // exec receives the hire terminal request together with the three callbacks above, and
        // their effects on the list and spinner are all defined here.
        exec(Api().getHireTerminal(), onNext, onError, onFinish);

    }

    private void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRvList.setLayoutManager(linearLayoutManager);

        // Backed by the terminals list. onNext refreshes the rows through clear and setData
        // rather than by reassigning the field.
        adapter = new CommonAdapter<TerminalModel>(activity, R.layout.item_hire_box_list, terminals) {
            @Override
            public void convert(CommonViewHolder viewHolder, final TerminalModel bean) {
                viewHolder.setText(R.id.tv_name, bean.terminal_name);
                final TextView tv_hire = (TextView) viewHolder.findView(R.id.tv_hire);
                // isHire drives the label, text color and top icon together, so hireable and
                // disabled rows differ in all three.
                tv_hire.setText(bean.isHire() ? R.string.i_want_to_hire : R.string.disable_hire);
                tv_hire.setTextColor(ContextCompat.getColor(activity, bean.isHire() ? R.color.textColorPrimary : R.color.textColorDarkLight));
                tv_hire.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, bean.isHire() ? R.drawable.img_want_to_hire : R.drawable.img_want_to_hire_disable), null, null);
                tv_hire.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled rows keep a click listener, but a tap on them does nothing;
                        // only hireable rows log the RentBox event and open BoxHireActivity with
                        // the terminal code.
                        if (bean.isHire()) {
                            AnalyticsUtil.trackEvent(activity, "RentBox");
                            BoxHireActivity.start(HireActivity.this, bean.terminal_code);
                        }
                    }
                });
            }
        };
        mRvList.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL, DensityUtils.dp2px(10.0F), ContextCompat.getColor(this, R.color.backgroundAndDivider)));
        mRvList.setAdapter(adapter);

        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forces the spinner on before reloading; each path through loadTerminals and the
                // fetch callbacks turns it off again.
                mSwipeLayout.setRefreshing(true);
                loadTerminals();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hire);
        ButterKnife.bind(this);
        // setupList must run before loadTerminals, because the fetch callbacks use the adapter it
        // creates.
        setupList();
        loadTerminals();
    }

    @Override
    protected void onRootClick() {
        // Unlike loadTerminals, a tap on the root view reports a missing network with a toast
        // instead of showNoNetwork and does not touch the spinner.
        if (checkNetwork()) {
            fetchHireTerminals();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

}
