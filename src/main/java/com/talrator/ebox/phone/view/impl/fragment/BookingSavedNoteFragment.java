/*
 * Shows a cursor-paged list of booking records fetched through the presenter with type TYPE_SAVED,
 * each row showing order fields, a state text taken from the server and a next-arrow icon. A first
 * page is requested on every resume and on pull-to-refresh; scrolling to the end requests the next
 * page with the cursor kept from the last non-empty response. Responses land in showBookingNotes,
 * which clears the rows only while the cursor is empty and appends the new orders. initView binds
 * the views and stores the context each request uses, so it must run before any request.
 */
package com.talrator.ebox.phone.view.impl.fragment;

import android.content.Context;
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

public class BookingSavedNoteFragment extends BaseMVPFragment<BookingNotesView, BookingStatePresenter> implements BookingNotesView {
    private static final String TAG = "BookingSavedNoteFragment:";
    /**
     * Sent as the type argument with every request from this fragment.
     */
    public static final String TYPE_SAVED = "3";
    @Bind(R.id.crv_booking)
    CommonRecyclerView mCrvBooking;
    @Bind(R.id.content)
    PtrFrameLayout mContent;
    @Bind(R.id.fa_empty)
    LinearLayout mFaEmpty;

    private LinearLayoutManager layoutManager;
    private CommonAdapter adapter;

    /**
     * Empty means the coming response replaces the rows and loadMore does nothing; only a response
     * with orders updates it, to that response's next_cursor.
     */
    private String nextCursor = "";
    private Context context;
    private ArrayList<BookingOkTimeModel> bookingTimes = new ArrayList<>();

    /**
     * Called from onResume and pull-to-refresh; setupList starts no automatic refresh here, so the
     * first load comes from onResume.
     */
    private void reloadFirstPage() {
        nextCursor = "";
        presenter.loadBookingNotes(context, nextCursor, TYPE_SAVED);
    }

    private void setupList() {
        initPtrLayout(mContent);
        mContent.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });


        layoutManager = new LinearLayoutManager(context);
        mCrvBooking.setLayoutManager(layoutManager);
        // Rows show the server's state text instead of a countdown, so no timer is needed; an item
        // without an order returns early and leaves its row unfilled.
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
                holder.setText(R.id.tv_booking_state, ordersBean.getState_verbose());
                // Made visible on every bind, so each row, recycled or not, shows the arrow.
                View view = holder.findView(R.id.img_next);
                view.setVisibility(View.VISIBLE);


            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener<BookingOkTimeModel>() {
            @Override
            public void onItemClick(BookingOkTimeModel item, int position) {
                RspBookingNotesModel.DataBean.OrdersBean ordersBean = item.getOrdersBean();
                if (ordersBean == null) {
                    return;
                }
                BookingDetailActivity.start(getActivity(), ordersBean.getOrder_id());
            }
        });

        // Returns without a request when the cursor is empty or null, which is the case before the
        // first response with orders.
        mCrvBooking.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void loadMore() {
                if (TextUtils.isEmpty(nextCursor)) {
                    return;
                }
                presenter.loadBookingNotes(context, nextCursor, TYPE_SAVED);
                Logger.info(TAG + "load more");
            }
        });

        mCrvBooking.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the views are unbound; this fragment keeps no timer to stop.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from the first page and replaces the rows.
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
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
        // Null after onDestroyView unbinds the views, so late responses are dropped.
        if (mContent == null) {
            return;
        }
        // Placed before the model null check, so it runs for every response while the view is
        // bound, including a null one.
        mContent.refreshComplete();
        if (model == null) {
            return;
        }
        // The empty cursor alone marks a first-page response; once a response with orders sets a
        // cursor, later responses append.
        if (TextUtils.isEmpty(nextCursor)) {
            adapter.clear();
        }
        // Example: a first page with 2 orders and next_cursor "p2" clears the rows, adds 2, and
        // scrolling to the end then sends "p2".
        if (model.getData() != null && model.getData().getOrders() != null && model.getData().getOrders().size() > 0) {
            nextCursor = model.getData().getNext_cursor();
            ArrayList<BookingOkTimeModel> topicItemModels = new ArrayList<>();
            for (RspBookingNotesModel.DataBean.OrdersBean ordersBean : model.getData().getOrders()) {
                long expre_time = DateUtil.parseDate(ordersBean.getExpried_at(), "yyyy-MM-dd HH:mm:ss").getTime();
                long now_time = System.currentTimeMillis();
                BookingOkTimeModel bookingOkTimeModel = new BookingOkTimeModel();
                bookingOkTimeModel.setOrdersBean(ordersBean);
                topicItemModels.add(bookingOkTimeModel);
            }
            adapter.addAll(topicItemModels);
        } else {
            // The toast shows only when rows already exist and the orders list is present but
            // empty; null data or null orders show nothing and leave the cursor as it was.
            if (adapter.getItemCount() > 0 && model.getData() != null && model.getData().getOrders() != null
                    && model.getData().getOrders().isEmpty()) {
                ToastUtil.showToast("已加载完，暂无更多");
            }
        }
        // Set again on each response so the empty view follows the current row count.
        mCrvBooking.setEmptyView(mFaEmpty);

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the three ids the binder looks up as required.
        return R.layout.item_vp_booking_page;
    }

    @Override
    protected BookingNotesView createView() {
        // The fragment itself receives the presenter's showBookingNotes callbacks.
        return this;
    }
}
