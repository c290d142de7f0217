/*
 * Shows cancelled bookings (type "2") in a pull-to-refresh list that pages by server cursor.
 * loadData starts over with an empty cursor. It runs on every onResume, on each pull-to-refresh,
 * and once through an automatic refresh shortly after the view is built. Scrolling near the end
 * calls loadMore with the saved cursor. BookingStatePresenter answers through showBookingNotes,
 * which replaces or appends rows, keeps the next cursor and filters orders by state and expiry
 * before the adapter shows them.
 */
package com.talrator.ebox.phone.view.impl.fragment;

import android.content.Context;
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
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.EndlessRecyclerOnScrollListener;
import com.talrator.ebox.phone.view.impl.BookingDetailActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * 已取消 Fragment
 */

@SuppressWarnings("ALL")
public class BookingCancelNoteFragment extends BaseMVPFragment<BookingNotesView, BookingStatePresenter> implements BookingNotesView {
    private final static String TAG = "BookingNoteFragment:";
    @Bind(R.id.crv_booking)
    CommonRecyclerView mCrvBooking;
    @Bind(R.id.content)
    PtrFrameLayout mContent;
    @Bind(R.id.container)
    CoordinatorLayout mContainer;
    @Bind(R.id.fa_empty)
    LinearLayout mFaEmpty;
    /**
     * 已取消
     */
    public static final String TYPE_CANCEL = "2";

    private Context mContext;

    /**
     * Empty means the next response is treated as a first page. It takes the server's next_cursor
     * only when a response brings orders.
     */
    private String mCursor = "";
    // Set while first-page requests may still answer, so each of their responses replaces the rows.
    private boolean firstPagePending;


    private int mPageIndex = 0;
    private ArrayList<BookingOkTimeModel> mBookingList = new ArrayList<>();

    private boolean mLoading;
    private LoadingDialog mLoadingDialog;
    private LinearLayoutManager mLayoutManager;
    private CommonAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.item_vp_booking_page;
    }

    @Override
    protected BookingNotesView createView() {
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment is resumed, the list is rebuilt from the first page on the
        // server.
        loadData();
    }

    /**
     * Passing "" as the cursor asks for the first page. mCursor is reset as well, so loadMore
     * sends nothing until a first-page response supplies a new cursor.
     */
    private void loadData() {
        //当前是第一页
        mCursor = "";
        firstPagePending = true;

        //下载数据
        presenter.loadBookingNotes(mContext, "", TYPE_CANCEL);

    }

    @Override
    protected void initView(View view) {
        // The views must be bound before initView() below touches mContent and mCrvBooking.
        // mContext must be set before the loading dialog and the adapter are built with it.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        mLoadingDialog = new LoadingDialog(mContext);
        initView();
    }

    private void initView() {
        initPtrLayout(mContent);
        // The automatic refresh fires 100 ms later, by which time the PtrHandler set just below is
        // in place, so it reaches loadData. On first display, this refresh and onResume can both
        // request the first page.
        mContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mContent.autoRefresh();
            }
        }, 100);

        mContent.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        mLayoutManager = new LinearLayoutManager(mContext);
        mCrvBooking.setLayoutManager(mLayoutManager);
        mAdapter = new CommonAdapter<BookingOkTimeModel>(mContext, R.layout.item_booking, mBookingList) {
            @Override
            public void convert(CommonViewHolder holder, BookingOkTimeModel item) {
                RspBookingNotesModel.DataBean.OrdersBean order = item.getOrdersBean();
                // Rows without an order skip all text and state setting.
                if (order == null) {
                    return;
                }

                holder.setText(R.id.tv_booking_code, order.getOrder_id());
                holder.setText(R.id.tv_booking_community, order.getTerminal_name());
                holder.setText(R.id.tv_receiver_phone, getString(R.string.receiver_phone, order.getMsisdn()));
                holder.setText(R.id.tv_booking_number, getString(R.string.waybil_number_wrap, order.getItem_id()));
                holder.setText(R.id.tv_booking_time, getString(R.string.booking_time_wrap, order.getBooking_at()));
                // State codes 21, 22 and 11 to 15 each get a label; any other code leaves the
                // state text empty.
                String state = "";
                switch (order.getState()) {
                    case 21:
                        state = "已存件";
                        break;
                    case 22:
                        state = "已存件不是本人";
                        break;
                    case 11:
                        state = "快递员取消";
                        break;
                    case 12:
                        state = "管理员取消";
                        break;
                    case 13:
                        state = "超时取消";
                        break;
                    case 14:
                        state = "更换格口";
                        break;
                    case 15:
                        state = "存件取消";
                        break;
                }
                holder.setText(R.id.tv_booking_state, state);
                holder.findView(R.id.img_next).setVisibility(View.INVISIBLE);
                holder.findView(R.id.root_item).setClickable(false);
            }
        };

        ((CommonAdapter) mAdapter).setOnItemClickListener(new CommonAdapter.OnItemClickListener<BookingOkTimeModel>() {
            @Override
            public void onItemClick(BookingOkTimeModel data, int position) {
                RspBookingNotesModel.DataBean.OrdersBean order = data.getOrdersBean();
                if (order == null) {
                    return;
                }
                // A row click opens that booking's detail page by order id; rows without an order
                // do nothing.
                BookingDetailActivity.start(getActivity(), order.getOrder_id());
            }
        });

        // Requests the next page with the cursor from the last response. If that cursor is empty,
        // there is no next page and no request is sent.
        mCrvBooking.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void loadMore() {
                if (TextUtils.isEmpty(mCursor)) {
                    return;
                }
                // A request past the first page clears the flag, so its answer is appended instead
                // of replacing the rows.
                firstPagePending = false;

                presenter.loadBookingNotes(mContext, mCursor, TYPE_CANCEL);
                Logger.info(TAG + "load more");
            }
        });
        mCrvBooking.setAdapter(mAdapter);
    }


    @Override
    protected BookingStatePresenter createPresenter() {
        return new BookingStatePresenter();
    }

    @Override
    public void showBookingNotes(RspBookingNotesModel rspBookingNotesModel) {
        // A response that arrives after onDestroyView finds mContent nulled by unbind and is
        // dropped here.
        if (mContent == null) {
            return;
        }
        // refreshComplete and the loading reset come before the null-response check, so the pull
        // indicator stops even when the response is null.
        mContent.refreshComplete();
        mLoading = false;

        if (rspBookingNotesModel == null) {
            return;
        }


        // Example: after a refresh, mCursor is "" and the old rows are cleared, so the new page
        // replaces them. After loadMore with cursor "c1" and the flag cleared, neither test holds
        // and the next page is appended.
        if (TextUtils.isEmpty(mCursor) || firstPagePending) {
            mAdapter.clear();
        }

        if (rspBookingNotesModel.getData() == null || rspBookingNotesModel.getData().getOrders() == null || rspBookingNotesModel.getData().getOrders().size() <= 0) {

            // The "no more" toast appears only when rows are already shown and the server sent an
            // empty, non-null orders list. Null data or a null list shows nothing.
            if (mAdapter.getItemCount() > 0 && rspBookingNotesModel.getData() != null
                    && rspBookingNotesModel.getData().getOrders() != null
                    && rspBookingNotesModel.getData().getOrders().isEmpty()) {
                ToastUtil.showToast("已加载完，暂无更多");
            }

        } else {
            // The next cursor is taken only from a page that has orders. When that cursor comes
            // back empty, loadMore sends nothing further.
            mCursor = rspBookingNotesModel.getData().getNext_cursor();
            ArrayList<BookingOkTimeModel> bookingList = new ArrayList<>();
            for (RspBookingNotesModel.DataBean.OrdersBean item : rspBookingNotesModel.getData().getOrders()) {
                Date expireTime = DateUtil.parseDate(item.getExpried_at(), "yyyy-MM-dd HH:mm:ss");
                // during is the expiry time minus now, in milliseconds, and turns negative once
                // the booking has expired.
                long during = expireTime.getTime() - System.currentTimeMillis();
                // Orders in state 21 or 1 are listed only once expired. Expiry an hour ago gives
                // during of about -3,600,000, so the order is kept; expiry tomorrow gives a
                // positive value, so it is skipped. Every other state is kept regardless of
                // expiry.
                if (item.getState() == 21 || item.getState() == 1) {
                    if (during < 0) {
                        BookingOkTimeModel model = new BookingOkTimeModel();
                        model.setOrdersBean(item);
                        bookingList.add(model);
                        Logger.info(TAG + "继续添加数据 预约失败" + bookingList.size());
                    }
                } else {
                    BookingOkTimeModel model = new BookingOkTimeModel();
                    model.setOrdersBean(item);
                    bookingList.add(model);
                    Logger.info(TAG + "继续添加数据 预约失败" + bookingList.size());

                }
            }

            Logger.info(TAG + "继续添加数据" + bookingList.size());
            // Only the filtered orders reach the adapter, so a page whose orders were all skipped
            // adds no rows but still moves the cursor on.
            mAdapter.addAll(bookingList);
        }
        mCrvBooking.setEmptyView(mFaEmpty);
    }


}
