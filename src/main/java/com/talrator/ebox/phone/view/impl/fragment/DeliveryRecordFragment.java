/*
 * Shows one kind of delivery record, chosen by the state code in the arguments, over a selectable
 * date range. newInstance stores the state, and initView reads it, attaches the list adapter and
 * runs the first query. queryRecords builds a query string from the state, a date range and a
 * fixed page size and hands it to the presenter. The presenter answers through showDeliveryData,
 * which refills the adapter and switches between the empty message and the list. queryType is kept
 * across calls, so a range chosen before the view exists is used by the first query.
 */
package com.talrator.ebox.phone.view.impl.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.mglibrary.util.DateUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseMVPFragment;
import com.talrator.ebox.phone.contract.DeliveryDataView;
import com.talrator.ebox.phone.model.DeliveryRecordModel;
import com.talrator.ebox.phone.network.type.DeliveryFilterState;
import com.talrator.ebox.phone.presenter.DeliveryRecordPresenter;
import com.talrator.ebox.phone.ui.adapter.SearchResultAdapter;

import java.util.Calendar;

/**
 * 一种状态的派件记录（待取件 0、已取件 5、回收件 4、异常件 6），按时间范围查询
 */
public class DeliveryRecordFragment extends BaseMVPFragment<DeliveryDataView, DeliveryRecordPresenter> implements DeliveryDataView {
    private static final String KEY_STATE = "state";
    private static final String DAY = "yyyy-MM-dd";

    private int state;
    /**
     * This is the starting range; dateRange sends any value it does not list to its default
     * branch.
     */
    private int queryType = DeliveryFilterState.DELIVER_THREE_DAY;
    private ListView mLvDelivery;
    private SearchResultAdapter adapter;

    public static DeliveryRecordFragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATE, state);
        DeliveryRecordFragment fragment = new DeliveryRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DeliveryRecordPresenter createPresenter() {
        return new DeliveryRecordPresenter();
    }

    @Override
    protected DeliveryDataView createView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_delivery_record_list;
    }

    @Override
    protected void initView(View view) {
        // This requires creation through newInstance, since otherwise getArguments() returns null.
        state = getArguments().getInt(KEY_STATE);
        mLvDelivery = (ListView) view.findViewById(R.id.lv_delivery);
        adapter = new SearchResultAdapter(context);
        mLvDelivery.setAdapter(adapter);
        // The first query uses the stored range, including one set by queryRecords before the view
        // was created.
        queryRecords(queryType);
    }

    /**
     * @param queryType DeliveryFilterState 中的时间范围
     */
    public void queryRecords(int queryType) {
        // The range is stored before the guard, so an early call is not lost.
        this.queryType = queryType;
        // 页面尚未创建时只记下范围，initView 时再查询
        if (adapter == null || presenter == null) {
            return;
        }
        // For example, state 5 with the today range gives
        // "?state=5&date_from=D&date_to=D&cursor=&page_size=1000", with D as today in yyyy-MM-dd.
        // That is one request for up to 1000 rows with an empty cursor.
        presenter.loadDeliveryRecords(context, "?state=" + state + dateRange(queryType) + "&cursor=&page_size=1000");
    }

    private static String dateRange(int queryType) {
        String today = DateUtil.formatNow(DAY);
        switch (queryType) {
            case DeliveryFilterState.DELIVER_TODAY:
                return "&date_from=" + today + "&date_to=" + today;
            case DeliveryFilterState.DELIVER_YESTERDAY:
                String yesterday = DateUtil.formatOffset(DAY, Calendar.DAY_OF_MONTH, -1);
                return "&date_from=" + yesterday + "&date_to=" + yesterday;
            case DeliveryFilterState.DELIVER_THIS_MONTH:
                // The range runs from the first day of the current month through today.
                return "&date_from=" + DateUtil.formatMonthStart(DAY) + "&date_to=" + today;
            case DeliveryFilterState.DELIVER_LAST_MONTH:
                return monthRange(-1);
            case DeliveryFilterState.DELIVER_FIRST_TWO_MONTH:
                return monthRange(-2);
            default:
                // The default covers two days before today through today; on the 10th, that is the
                // 8th to the 10th.
                return "&date_from=" + DateUtil.formatOffset(DAY, Calendar.DAY_OF_MONTH, -2) + "&date_to=" + today;
        }
    }

    private static String monthRange(int offset) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the month is shifted, so the start is always the first of the
        // target month even when today is the 31st.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        String from = DateUtil.format(calendar.getTime(), DAY);
        // getActualMaximum gives the target month's real last day: 30 for a 30-day month, and 28
        // or 29 for February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return "&date_from=" + from + "&date_to=" + DateUtil.format(calendar.getTime(), DAY);
    }

    @Override
    public void showDeliveryData(DeliveryRecordModel.DataEntity data) {
        // A result that arrives before initView has set up the list is dropped.
        if (mLvDelivery == null) {
            return;
        }
        // With null data or a null item list, nothing is added after clear(), and the count check
        // below picks the empty message.
        adapter.clear();
        if (data != null && data.getItems() != null) {
            adapter.addAll(data.getItems());
        }
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyMessage(R.string.no_search_result, mLvDelivery);
        } else {
            showContent(mLvDelivery);
        }
    }
}
