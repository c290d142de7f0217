/*
 * Lists expense records for a chosen date range, loading pages by cursor through
 * NetClient.getExpenseRecord into a RecyclerView inside a PtrFrameLayout. A drop-down filter under
 * the title picks one of five ranges. Choosing one stores dateRangeType, clears the cursor,
 * reloads and slides the filter away. Pull-down also clears the cursor, while scrolling to the end
 * reuses it to fetch the next page. requestSeq, together with the cursor captured for each
 * request, ensures that only the newest response touches the list, and that only a first-page
 * response clears it.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.util.ActivityUtils;
import com.android.mglibrary.util.DateUtil;
import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.ExpenseModel;
import com.talrator.ebox.phone.model.ExpenseRecordModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.DateRangeUtils;
import com.talrator.ebox.phone.utils.DensityUtils;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.DividerItemDecoration;
import com.talrator.ebox.phone.view.help.EndlessRecyclerOnScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 消费记录
 */
public class ExpenseRecordActivity extends BaseActivity {
    private static final String TAG = "ExpenseRecordActivity";


    @Bind(R.id.crv_record)
    CommonRecyclerView mCrvRecord;
    @Bind(R.id.content)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.status_title)
    TextView mHeaderTitle;

    @Bind(R.id.rb_last_month)
    RadioButton mRbLastMonth;
    @Bind(R.id.rb_first_two_month)
    RadioButton mRbFirstTwoMonth;
    @Bind(R.id.root_radio_group)
    RadioGroup mRootRadioGroup;
    @Bind(R.id.txt_choice_disappear)
    TextView mTxtChoiceDisappear;
    @Bind(R.id.root_delivery_status)
    ViewGroup mRootDeliveryStatus;

    private CommonAdapter<ExpenseModel> adapter;

    /**
     * Empty means the next request fetches the first page; only a response that brings at least
     * one charge advances it.
     */
    private String nextCursor = "";

    /**
     * Number of the latest request sent. A response whose number differs is dropped.
     */
    private int requestSeq;

    /**
     * Backs the adapter when the adapter is built, and is then replaced by each loaded page's list
     * before that list is appended.
     */
    private List<ExpenseModel> charges = new ArrayList<>();

    /**
     * 2今天，3昨天，4本月，5上个月，6前两个月
     */
    private int dateRangeType = 2;

    /**
     * True while the filter panel is open or opening; showFilter and hideFilter check it so that
     * repeated taps don't restart an animation.
     */
    private boolean filterShown;


    private void collapseFilter() {
        // This is the only caller of hideFilter, and it never asks to open the next page.
        hideFilter(false);
    }

    private void loadRecords() {
        // Used by the first load and by load-more, and sends whatever cursor is stored at the
        // time.
        if (checkNetwork()) {
            requestRecords();
        } else {
            showNoNetwork(mCrvRecord);
        }
    }

    private void showFilter() {
        if (!filterShown) {
            filterShown = true;
            mRootDeliveryStatus.setVisibility(View.VISIBLE);

            // While the panel is GONE the group may never have been laid out, so it reports 0;
            // measure(0, 0) passes unspecified specs (mode 0) to get its natural height.
            int height = mRootRadioGroup.getMeasuredHeight();
            if (height == 0) {
                mRootRadioGroup.measure(0, 0);
                height = mRootRadioGroup.getMeasuredHeight();
            }
            long duration = 300;
            // Slides the group down from one full height above its place into its place, while the
            // dismiss text fades in.
            animateFilter(mRootRadioGroup, -height, 0, duration, true, mTxtChoiceDisappear, false);
        }
    }


    private void requestRecords() {
        String dateFrom = "";
        String dateTo = "";

        // Each type maps to a pair of yyyy-MM-dd dates. For example, type 3 puts yesterday in both
        // ends, and an unknown type leaves both ends empty.
        if (dateRangeType == 2) {
            dateFrom = DateUtil.formatOffset("yyyy-MM-dd", Calendar.DAY_OF_MONTH, 0);
            dateTo = DateUtil.formatNow("yyyy-MM-dd");
        } else if (dateRangeType == 3) {
            dateFrom = DateUtil.formatOffset("yyyy-MM-dd", Calendar.DAY_OF_MONTH, -1);
            dateTo = dateFrom;
        } else if (dateRangeType == 4) {
            dateFrom = DateUtil.formatMonthStart("yyyy-MM-dd");
            dateTo = DateUtil.formatNow("yyyy-MM-dd");
        } else if (dateRangeType == 5) {
            // Types 5 and 6 take their bounds from DateRangeUtils with arguments 1 and 2, matching
            // the last-month and two-months-ago buttons.
            dateFrom = DateUtil.format(DateRangeUtils.getStartDate(1), "yyyy-MM-dd");
            dateTo = DateUtil.format(DateRangeUtils.getEndDate(1), "yyyy-MM-dd");
        } else if (dateRangeType == 6) {
            dateFrom = DateUtil.format(DateRangeUtils.getStartDate(2), "yyyy-MM-dd");
            dateTo = DateUtil.format(DateRangeUtils.getEndDate(2), "yyyy-MM-dd");
        }


        Logger.info(TAG + "开始时间：" + dateFrom + "===结束时间：" + dateTo);
        // The parameters are joined by hand with no encoding; a first-page query ends with cursor=
        // and an empty value.
        String query = "?date_from=" + dateFrom + "&date_to=" + dateTo + "&cursor=" + nextCursor;
        final String sentCursor = nextCursor;
        // Capturing the cursor and a fresh sequence number lets the callback tell which request it
        // answers; any later request makes this one stale.
        final int seq = ++requestSeq;
        NetClient.getExpenseRecord(this, query, new CommonResponseListener<CommonResponseResult<ExpenseRecordModel>>(null) {

            @Override
            public void onLogonResponse(CommonResponseResult<ExpenseRecordModel> result) {
                // A superseded response returns before touching the spinner, the adapter or the
                // cursor, and the newer request's response handles all three.
                if (seq != requestSeq) {
                    return;
                }
                ptrFrameLayout.refreshComplete();
                showEmptyView(mCrvRecord);
                // Uses the cursor that was sent with this request. Only
                // first-page responses clear the list.
                if (TextUtils.isEmpty(sentCursor)) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }

                // Only a non-empty page advances nextCursor; an empty or failed response keeps it,
                // so the next load-more asks for the same page again.
                if (result != null && result.data != null && result.data.charges != null && result.data.charges.size() > 0) {
                    nextCursor = result.data.next_cursor;
                    charges = result.data.charges;
                    adapter.addAll(charges);
                } else {
                    // The no-more toast appears only when earlier rows exist; an empty first page
                    // falls through to the empty state below.
                    if (adapter.getItemCount() > 0) {
                        ToastUtil.showToast("已加载完，暂无更多");
                    }

                }
                // This is checked after the update, so both a failed first page and a range with
                // no charges show the no-record icon.
                if (adapter.getItemCount() == 0) {
                    showEmptyViewResIcon(R.string.no_expense_recoed, R.drawable.img_no_record, mCrvRecord);
                }
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mCrvRecord.setLayoutManager(layoutManager);
        adapter = new CommonAdapter<ExpenseModel>(activity, R.layout.item_expense_record, charges) {
            @Override
            public void convert(CommonViewHolder holder, ExpenseModel model) {

                holder.setText(R.id.tv_name, model.charge_type_verbose);
                holder.setText(R.id.tv_time, model.created_at);
                // Each charge is shown as an outgoing amount, with a minus sign before the
                // formatted value.
                holder.setText(R.id.tv_price, "-" + FunctionUtils.formatAmount(model.charge));
                holder.setText(R.id.tv_description, model.rule_type_verbose);
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<ExpenseModel>() {
            @Override
            public void onItemClick(ExpenseModel model, int position) {
                // Rows without a url do nothing when tapped.
                if (TextUtils.isEmpty(model.url)) {
                    return;
                }

                LinkRouter.openLink(activity, model.url);
            }
        });

        // Reaching the end of the list loads the next page with the stored cursor, which is not
        // reset.
        mCrvRecord.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void loadMore() {
                loadRecords();
            }
        });

        // Adds a divider one dp thick in the background-and-divider colour between rows.
        mCrvRecord.addItemDecoration(new DividerItemDecoration(this,
                1, DensityUtils.dp2px(1.0F),
                ContextCompat.getColor(this, R.color.backgroundAndDivider)));

        mCrvRecord.setAdapter(adapter);
    }

    private void setupPullToRefresh() {
        setupRefreshLayout(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without network the refresh is completed 500 ms later on the frame's queue,
                // together with the no-network state, while the toast shows at once.
                if (!checkNetwork()) {
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame.refreshComplete();
                            showNoNetwork(mCrvRecord);
                        }
                    }, 500);
                    ToastUtil.showToast(R.string.network_error);
                    return;
                }
                //刷新数据
                nextCursor = "";
                // The cursor was cleared just before, which makes this a first-page request whose
                // response replaces the list.
                loadRecords();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when mCrvRecord can't scroll any further up; the check
                // uses mCrvRecord rather than the content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mCrvRecord, header);
            }
        });
    }

    @OnClick({R.id.fl_back, R.id.txt_choice_disappear, R.id.status_title})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_back) {
            finish();
        } else if (id == R.id.status_title) {
            // The title toggles the filter panel open or closed.
            if (filterShown) {
                collapseFilter();
            } else {
                showFilter();
            }
        } else if (id == R.id.txt_choice_disappear) {
            // The dismiss text only closes a panel that is open.
            if (filterShown) {
                collapseFilter();
                filterShown = false;
            }
        }
    }

    /**
     * 动态修改RadioButton 头部的 日期
     */
    private void setupDateFilter() {
        //设置上个月
        String lastMonth = DateUtil.formatOffset("yyyyMM", Calendar.MONTH, -1);
        // Each yyyyMM string splits into its four-digit year and two-digit month, marked with 年
        // and 月, and the same text becomes the title when that month is picked.
        String twoMonth = DateUtil.formatOffset("yyyyMM", Calendar.MONTH, -2);
        final String lastMonthStr = lastMonth.substring(0, 4) + "年" + lastMonth.substring(4, lastMonth.length()) + "月";
        final String firstTwoMonthStr = twoMonth.substring(0, 4) + "年" + twoMonth.substring(4, twoMonth.length()) + "月";


        mRbLastMonth.setText(lastMonthStr);
        mRbFirstTwoMonth.setText(firstTwoMonthStr);
        mRootRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_today:
                        mHeaderTitle.setText(R.string.deliver_today);
                        dateRangeType = 2;
                        break;
                    case R.id.rb_yesterday:
                        mHeaderTitle.setText(R.string.deliver_yesterday);
                        dateRangeType = 3;
                        break;
                    case R.id.rb_this_month:
                        mHeaderTitle.setText(R.string.deliver_this_month);
                        dateRangeType = 4;
                        break;
                    case R.id.rb_last_month:
                        mHeaderTitle.setText(lastMonthStr);
                        dateRangeType = 5;
                        break;
                    case R.id.rb_first_two_month:
                        mHeaderTitle.setText(firstTwoMonthStr);
                        dateRangeType = 6;
                        break;
                }
                // Any checked change, including one to an id not listed above, restarts from the
                // first page of the current range and closes the panel.
                nextCursor = "";
                requestRecords();
                collapseFilter();
                filterShown = false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_record);

        // Views must be bound before initViews reads them.
        ButterKnife.bind(this);
        AnalyticsUtil.trackEvent(Plugin.mContext, "ConsumptionRecord");
        initViews();
        loadRecords();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("");
        // The screen starts with today's title, matching the initial dateRangeType of 2.
        mHeaderTitle.setText(R.string.deliver_today);
        setupDateFilter();


        setupRecyclerView();
        setupPullToRefresh();
    }

    @Override
    protected void onRootClick() {
        if (checkNetwork()) {
            // Retries with the stored cursor and range; unlike pull-down, it doesn't reset
            // nextCursor.
            requestRecords();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    private void hideFilter(boolean openNextPage) {
        // Acts only when the panel is open, and clears the flag before animating, so a tap during
        // the slide opens the panel again.
        if (filterShown) {
            filterShown = false;

            long duration = 300;
            // Reuses the height that was measured when the panel opened or was laid out.
            int height = mRootRadioGroup.getMeasuredHeight();
            animateFilter(mRootRadioGroup, 0, -height, duration, false, mTxtChoiceDisappear, openNextPage);
        }
    }

    public static void launch(Context context) {
        // Starts the screen with a plain intent that carries no extras.
        Intent intent = new Intent(context, ExpenseRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * @param show         true：显示滑动效果，false：隐藏滑动效果
     * @param openNextPage 隐藏滑动效果时，true：要打开时间设置界面；false：默认不打开
     */
    private void animateFilter(final View view, float fromYDelta, float toYDelta,
                               long duration, final boolean show, final View alphaView, final boolean openNextPage) {
        // Both animations run for the same duration: the panel moves along Y while alphaView fades
        // between 0 and 1.
        TranslateAnimation anim = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        AlphaAnimation alphaAnimation = new AlphaAnimation(show ? 0 : 1, show ? 1 : 0);
        alphaAnimation.setDuration(duration);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A hide ends by making the whole container GONE, while a show leaves it visible.
                if (!show) {
                    mRootDeliveryStatus.setVisibility(View.GONE);
                }

                if (openNextPage) {
                    // Opens TimeOutDeliveryActivity through the plugin context once the hide has
                    // finished, but only when that was requested.
                    ActivityUtils.startActivity(Plugin.mContext, TimeOutDeliveryActivity.class);
                }
            }
        });

        // With fillAfter false the panel returns to its laid-out position after the animation, so
        // the end of a hide relies on the GONE above to keep it out of view.
        anim.setFillAfter(false);
        anim.setDuration(duration);
        view.startAnimation(anim);
        alphaView.startAnimation(alphaAnimation);
    }
}
