/*
 * Shows the user's points and a paged grid of goods that can be bought with them. nextCursor is
 * the shared paging state: when it is empty, the next goods response replaces the list; otherwise
 * the response is appended, and every successful response stores the server's next cursor.
 * Pull-down resets the cursor and reloads both the points and the goods, pull-up asks for the
 * following page, and onResume refreshes only the points. Tapping a good opens its detail page and
 * tells it whether the user's points exceed the price.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.util.ActivityUtils;
import com.bestpay.plugin.Plugin;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.IntegralGoodsModel;
import com.talrator.ebox.phone.model.IntegralGoodsModel.DataEntity;
import com.talrator.ebox.phone.model.IntegralGoodsModel.DataEntity.GoodsEntity;
import com.talrator.ebox.phone.model.UserIntegralModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.adapter.IntegralGoodsAdapter;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.utils.ToastUtil;

import java.util.List;

/**
 * 积分兑换Activity
 */
public class IntegralExchangeActivity extends BaseActivity {
    private static final String TAG = "IntegralExchangeActivity";
    @Bind(R.id.txt_integral)
    TextView _txtIntegral;
    @Bind(R.id.grid_view_exchange)
    PullToRefreshGridView _gridView;
    private IntegralGoodsAdapter goodsAdapter;
    // 分页请求后一页的id
    private String nextCursor = "";
    // 用户积分
    private int userIntegral;

    @OnClick({R.id.txt_integral_record, R.id.txt_integral})
    public void onClick(View v) {
        // Only the two ids bound in the view binder reach this switch.
        switch (v.getId()) {
            case R.id.txt_integral_record:
                ActivityUtils.startActivity(activity, ExchangeRecordActivity.class);
                break;
            case R.id.txt_integral:
                AnalyticsUtil.trackEvent(Plugin.mContext, "ScoreRecord");
                ActivityUtils.startActivity(activity, IntegralRecordActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange);
        ButterKnife.bind(this);
        AnalyticsUtil.trackEvent(Plugin.mContext, "ExchangeScore");
        initViews();
        // Must come after initViews, because the goods callback uses the adapter that
        // setupGridView creates.
        loadInitialData();
    }

    // 加载初始数据
    private void loadInitialData() {
        if (checkNetwork()) {
            // Only the first load shows the loading indicator; the goods callback dismisses it on
            // any parsed response.
            showLoading();
            nextCursor = "";
            loadGoods(nextCursor);
        } else {
            showNoNetwork(_gridView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkNetwork()) {
            // This reloads only the score. The cursor is kept, so the next pull-up still appends
            // the following page.
            loadUserIntegral();
        } else {
            // Without a network connection the points show "--" instead of a number.
            showUserIntegral(false, 0);
            showNoNetwork(_gridView);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.integral_exchange);
        setRightImage(R.drawable.icon_exchange_rule);

        setupGridView();
    }

    @Override
    protected void onRootClick() {
        if (checkNetwork()) {
            nextCursor = ""; // 重置
            // Reloads both goods and points from the first page.
            loadGoods(nextCursor);
            loadUserIntegral();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    @Override
    protected void onRightClick() {
        // The right title image opens the points-rule web page with the integral-rule page type.
        LinkRouter.openLinkWithType(activity, "https://m.lockers.example/app/kuaidiyuan/integration/rule", WebPageActivity.TYPE_INTEGRAL_RULE);
    }

    /**
     * 配置GridView控件
     */
    private void setupGridView() {
        goodsAdapter = new IntegralGoodsAdapter(activity);
        _gridView.setAdapter(goodsAdapter);
        _gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's items are GoodsEntity objects added by loadGoods, so the cast matches
                // what the adapter holds.
                GoodsEntity goods = (GoodsEntity) goodsAdapter.getItem(position);
                Intent intent;
                intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("good_id", goods.get_id());
                // The comparison is strictly greater: with 100 points and a price of 100 this
                // passes false.
                intent.putExtra("integral_enough", userIntegral > goods.getPrice());
                startActivity(intent);
            }
        });

        // BOTH turns on both pull directions: down reloads and up loads the next page.
        _gridView.setMode(Mode.BOTH);
        _gridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (!checkNetwork()) {
                    // The toast appears at once, but the refresh completion, the no-network view
                    // and the "--" points are run 500 ms later.
                    _gridView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _gridView.onRefreshComplete();
                            showNoNetwork(_gridView);
                            showUserIntegral(false, 0);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                    return;
                }

                // Clearing the cursor makes the coming response replace the grid instead of
                // appending to it.
                nextCursor = ""; // 置空
                loadUserIntegral();
                loadGoods(nextCursor);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (!checkNetwork()) {
                    _gridView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _gridView.onRefreshComplete();
                            showNoNetwork(_gridView);
                            showUserIntegral(false, 0);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                    return;
                }

                // The stored cursor is left as it is, so the response is appended after the
                // existing goods.
                loadGoods(nextCursor);
            }
        });
    }

    // 分页加载商品数据
    private void loadGoods(String nextCursor) {
        NetClient.getGoodsList(activity, nextCursor, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult responseResult) {
                IntegralGoodsModel goods = responseResult.parse(IntegralGoodsModel.class);
                // The loading indicator is dismissed on every response, including one that fails
                // to parse.
                dismissLoading();
                if (goods == null) {
                    _gridView.onRefreshComplete();
                    return;
                }
                // A non-success status changes nothing in the list but still ends the refresh
                // further down.
                if (goods.getStatus() == ErrorCode.Code_Success) {
                    showEmptyView(_gridView);
                    DataEntity data = goods.getData();
                    if (data == null) {
                        _gridView.onRefreshComplete();
                        return;
                    }
                    // Clearing must happen before the new cursor is stored. For example, pull-down
                    // sets "", this response clears the list and stores "c2"; the next pull-up
                    // sends "c2", the field is not empty, and the page is appended.
                    if (TextUtils.isEmpty(IntegralExchangeActivity.this.nextCursor)) {
                        goodsAdapter.clear();
                        goodsAdapter.notifyDataSetChanged();
                    }

                    IntegralExchangeActivity.this.nextCursor = data.getNext_cursor();
                    List<GoodsEntity> goodsList = data.getGoods();
                    // An empty page on an empty adapter (for example right after a clear) shows
                    // the no-goods illustration; on a non-empty adapter it means the last page was
                    // reached.
                    if (goodsList.isEmpty()) {
                        if (goodsAdapter.isEmpty()) {
                            showEmptyViewResIcon(R.string.no_goods_to_exchange, R.drawable.img_no_goods, _gridView);
                        } else {
                            ToastUtil.showToast(R.string.no_more_data);
                        }
                    } else {
                        goodsAdapter.addAll(goodsList);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
                _gridView.onRefreshComplete();
                Logger.verboseWithTag(TAG, responseResult.getResponseText());
            }
        });
    }

    // 加载用户积分信息
    private void loadUserIntegral() {
        NetClient.getUserintegral(activity, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult responseResult) {
                UserIntegralModel userIntegral = responseResult.parse(UserIntegralModel.class);
                // A missing body or data section is ignored, so the previous points value and text
                // stay in place.
                if (userIntegral == null || userIntegral.getData() == null) {
                    return;
                }

                IntegralExchangeActivity.this.userIntegral = userIntegral.getData().getScore();
                showUserIntegral(true, IntegralExchangeActivity.this.userIntegral);
                Logger.verboseWithTag(TAG, responseResult.getResponseText());
            }
        });
    }

    // 显示用户积分
    private void showUserIntegral(boolean isLogonSuccess, int integral) {
        // The span colours characters 0 to 2 of the formatted string black, whether it holds the
        // number or "--".
        String value = isLogonSuccess ? getString(R.string.user_integral, String.valueOf(integral)) : getString(R.string.user_integral, "--");
        SpannableString sps = FunctionUtils.setForegroundColorSpan(value, getResources().getColor(R.color.pub_black), 0, 2);
        _txtIntegral.setText(sps);
    }

}
