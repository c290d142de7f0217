/*
 * Shows a cursor-paged list of booking records fetched through the presenter with type TYPE_OK,
 * each row showing order fields and either a countdown to its expiry time or a timeout label. A
 * first-page request goes out on every resume, on pull-to-refresh and once automatically shortly
 * after setup; scrolling to the end requests the next page with the cursor from the last non-empty
 * response. showBookingNotes receives every response: it replaces the rows for first-page answers
 * or appends them otherwise, then restarts a one-second timer that redraws the rows so their
 * countdowns move. initView must run first, as it binds the views and stores the context each
 * request uses.
 */
package com.talrator.ebox.phone.view.impl.fragment;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.util.DateUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseMVPFragment;
import com.talrator.ebox.phone.contract.BookingNotesView;
import com.talrator.ebox.phone.model.BookingOkTimeModel;
import com.talrator.ebox.phone.model.RspBookingNotesModel;
import com.talrator.ebox.phone.presenter.BookingStatePresenter;
import com.talrator.ebox.phone.ui.view.LoadingDialog;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.EndlessRecyclerOnScrollListener;
import com.talrator.ebox.phone.view.impl.BookingDetailActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.ArrayList;

public class BookingOkNoteFragment extends BaseMVPFragment<BookingNotesView, BookingStatePresenter>
        implements BookingNotesView {
    private static final String TAG = "BookingOkNoteFragment:";
    /**
     * Sent as the type argument with every request this fragment makes, for first and later pages
     * alike.
     */
    public static final String TYPE_OK = "1";

    @Bind(R.id.crv_booking)
    CommonRecyclerView mCrvBooking;
    @Bind(R.id.content)
    PtrFrameLayout mContent;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.fa_empty)
    LinearLayout mFaEmpty;

    private boolean loading;
    private LoadingDialog listStatusView;
    private LinearLayoutManager layoutManager;
    private CommonAdapter adapter;

    /**
     * Empty means the next response is treated as a first page, and loadMore does nothing while it
     * is empty; only a response with at least one order replaces it, with that response's
     * next_cursor.
     */
    private String nextCursor = "";
    // Set while first-page requests may still answer, so each of their responses replaces the rows.
    private boolean firstPagePending;
    private Context context;
    /**
     * Handed to the adapter as its initial data.
     */
    private ArrayList<BookingOkTimeModel> bookingTimes = new ArrayList<>();

    private void setupList() {
        initPtrLayout(mContent);
        // 自动刷新
        mContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mContent.autoRefresh();
            }
        }, 100);
        mContent.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });


        layoutManager = new LinearLayoutManager(context);
        mCrvBooking.setLayoutManager(layoutManager);
        // Each bind reads the order of the item; an item without an order returns early and its
        // row is left unfilled.
        adapter = new CommonAdapter<BookingOkTimeModel>(context, R.layout.item_booking, bookingTimes) {
            @Override
            public void convert(CommonViewHolder holder, final BookingOkTimeModel item) {
                RspBookingNotesModel.DataBean.OrdersBean ordersBean = item.getOrdersBean();
                if (ordersBean == null) {
                    return;
                }
                holder.setText(R.id.tv_booking_code, ordersBean.getOrder_id());
                holder.setText(R.id.tv_booking_community, ordersBean.getTerminal_name());
                holder.setText(R.id.tv_receiver_phone, getString(R.string.receiver_phone, ordersBean.getMsisdn()));
                holder.setText(R.id.tv_booking_number, getString(R.string.waybil_number_wrap, ordersBean.getItem_id()));
                holder.setText(R.id.tv_booking_time, getString(R.string.booking_time_wrap, ordersBean.getBooking_at()));
                // 超时未投
                long expre_time = DateUtil.parseDate(ordersBean.getExpried_at(), "yyyy-MM-dd HH:mm:ss").getTime();
                long now_time = System.currentTimeMillis();
                long residual_time = expre_time - now_time;
                if (residual_time > 0) {
                    holder.setText(R.id.tv_booking_state, FunctionUtils.formatCountdown(residual_time));
                } else {
                    holder.setText(R.id.tv_booking_state, "超时未投");
                }
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<BookingOkTimeModel>() {
            @Override
            public void onItemClick(BookingOkTimeModel item, int position) {
                RspBookingNotesModel.DataBean.OrdersBean ordersBean = item.getOrdersBean();
                if (ordersBean == null) {
                    return;
                }
                DateUtil.parseDate(ordersBean.getExpried_at(), "yyyy-MM-dd HH:mm:ss").getTime();
                BookingDetailActivity.start(getActivity(), ordersBean.getOrder_id());
            }
        });
        // Clears firstPagePending before asking for the next page, so this page's response is
        // appended instead of replacing the rows; with an empty or null cursor nothing is
        // requested.
        mCrvBooking.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void loadMore() {
                if (TextUtils.isEmpty(nextCursor)) {
                    return;
                }
                firstPagePending = false;
                presenter.loadBookingNotes(context, nextCursor, TYPE_OK);
                Logger.info(TAG + "load more");
            }
        });

        mCrvBooking.setAdapter(adapter);
    }

    /**
     * Emptying the cursor and raising the flag together make the response replace all rows; called
     * from onResume and from pull-to-refresh.
     */
    private void reloadFirstPage() {
        nextCursor = "";
        firstPagePending = true;
        presenter.loadBookingNotes(context, nextCursor, TYPE_OK);
    }

    CountDownTimer countDownTimer;

    // Redraws the list every second so the remaining times keep counting down
    private void scheduleRefresh() {
        // No timer is started for an empty list, so after a response that leaves no rows, the
        // timer showBookingNotes just cancelled stays stopped.
        if (adapter.getItemCount() == 0) {
            return;
        }
        // Runs for 2 * 60 * 60 * 1000 = 7200000 ms with 1000 ms ticks, so about 7200 redraws, then
        // stops until the next response starts a new one.
        countDownTimer = new CountDownTimer(2 * 60 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rebinds the rows, which recalculates each remaining time in convert.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancelled here so no tick touches the adapter once the views are gone, and nulled so the
        // next response creates a fresh timer.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // May overlap with the delayed autoRefresh from setupList; firstPagePending keeps each of
        // those first-page responses replacing the rows rather than stacking them.
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Must run before setupList, which uses mContent and mCrvBooking.
        ButterKnife.bind(this, view);
        context = getActivity();
        setupList();
    }

    @Override
    protected BookingStatePresenter createPresenter() {
        return new BookingStatePresenter();
    }

    @Override
    public void showBookingNotes(RspBookingNotesModel model) {
        // mContent is null once onDestroyView has unbound the views, so a response that arrives
        // afterwards is dropped entirely.
        if (mContent == null) {
            return;
        }
        // Placed before the model null check, so it runs for every response while the view is
        // bound, a null one included.
        mContent.refreshComplete();
        loading = false;
        if (model == null) {
            return;
        }
        // An empty cursor or a pending first-page request marks this as a first-page response, so
        // old rows are dropped before the new ones are added.
        if (TextUtils.isEmpty(nextCursor) || firstPagePending) {
            adapter.clear();
        }
        // Example: a first-page response with 3 orders and next_cursor "c2" clears the rows, adds
        // 3, and the next loadMore sends "c2".
        if (model.getData() != null && model.getData().getOrders() != null && model.getData().getOrders().size() > 0) {
            nextCursor = model.getData().getNext_cursor();
            ArrayList<BookingOkTimeModel> topicItemModels = new ArrayList<>();
            for (RspBookingNotesModel.DataBean.OrdersBean ordersBean : model.getData().getOrders()) {
                long expre_time = DateUtil.parseDate(ordersBean.getExpried_at(), "yyyy-MM-dd HH:mm:ss").getTime();
                long now_time = System.currentTimeMillis();
                Logger.info(TAG + "成功时间" + expre_time + "====" + now_time);
                BookingOkTimeModel bookingOkTimeModel = new BookingOkTimeModel();
                bookingOkTimeModel.setOrdersBean(ordersBean);
                topicItemModels.add(bookingOkTimeModel);
                Logger.info(TAG + "继续添加数据  预约成功" + topicItemModels.size());
            }
            Logger.info(TAG + "继续添加数据" + topicItemModels.size());
            adapter.addAll(topicItemModels);
        } else {
            // A first-page response with no orders clears the rows and leaves the count at 0, so
            // no toast; null data or null orders show nothing. In this branch the cursor is
            // unchanged, so loadMore can send the same cursor again.
            if (adapter.getItemCount() > 0 && model.getData() != null && model.getData().getOrders() != null
                    && model.getData().getOrders().isEmpty()) {
                ToastUtil.showToast("已加载完，暂无更多");
            }
        }
        // Set again on each response so the empty view follows the current row count.
        mCrvBooking.setEmptyView(mFaEmpty);
        // The old timer is cancelled before a new one starts, so only one timer redraws the list
        // at a time.
        if (null == countDownTimer) {
            scheduleRefresh();
        } else {
            countDownTimer.cancel();
            scheduleRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the four ids the binder looks up as required.
        return R.layout.item_vp_booking_page;
    }

    @Override
    protected BookingNotesView createView() {
        // The fragment itself is the view the presenter calls back with showBookingNotes.
        return this;
    }
}
