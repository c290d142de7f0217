/*
 * Shows the result of a successful booking. On creation it binds the views, reads the order, box
 * name and receiver phone from the Intent extras, and then fills the labels with the order ids,
 * box size, booking time, fee tip and lock duration. The continue button closes the page, while
 * the other button posts a request for another booking and then closes. The title-bar right action
 * opens BookingNotesActivity. On destroy the page posts PageDestroyEvent on the default EventBus
 * so that subscribers learn it is gone.
 */
package com.talrator.ebox.phone.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.util.ActivityUtils;
import com.android.mglibrary.util.DateUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.BookingOtherEvent;
import com.talrator.ebox.phone.event.PageDestroyEvent;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.contract.PlainView;
import com.talrator.ebox.phone.model.RspSubscribeModel;
import com.talrator.ebox.phone.presenter.BookingListPresenter;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.network.type.BoxType;

import de.greenrobot.event.EventBus;

public class BookingResultActivity extends BaseMVPActivity<PlainView, BookingListPresenter> implements PlainView {
    private static final String TAG = "BookingResultActivity:";
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    @Bind(R.id.tv_box_name)
    TextView mTvBoxName;
    @Bind(R.id.tv_number_sub)
    TextView mTvNumberSub;
    @Bind(R.id.tv_receiver)
    TextView mTvReceiver;
    @Bind(R.id.tv_sub_box_type)
    TextView mTvSubBoxType;
    @Bind(R.id.tv_sub_time)
    TextView mTvSubTime;
    @Bind(R.id.tv_lock_time)
    TextView mTvLockTime;
    @Bind(R.id.txt_tips)
    TextView mTxtTips;
    /**
     * Comes from the "subscribe_result" parcelable extra, and bindOrderInfo requires it to be
     * non-null.
     */
    private RspSubscribeModel.DataBean.OrderIdBean order;
    private String boxName;
    private String receiverPhone;

    /**
     * Must run after ButterKnife.bind and after order and boxName are read from the extras, which
     * is the order initViews follows.
     */
    private void bindOrderInfo() {
        mTvNumber.setText(order.getOrder_id());
        mTvBoxName.setText(boxName);
        mTvNumberSub.setText(order.getItem_id());
        mTvReceiver.setText(order.getMsisdn());
        String boxType;
        // Maps the box type constant to a one-character size; for example, BOX_MIDDLE shows "中号".
        // An unknown type shows an empty label rather than the suffix alone.
        switch (order.getBox_type()) {
            case BoxType.BOX_SMALL:
                boxType = "小";
                break;
            case BoxType.BOX_MIDDLE:
                boxType = "中";
                break;
            case BoxType.BOX_BIG:
                boxType = "大";
                break;
            case BoxType.BOX_MICRO:
                boxType = "微";
                break;
            default:
                boxType = null;
        }
        mTvSubBoxType.setText(boxType == null ? "" : boxType+"号");
        mTvSubTime.setText(order.getBooking_at());

        // The charge fee is formatted by FunctionUtils.formatAmount and inserted into the
        // subscribe_ok_tip string.
        mTxtTips.setText(getString(R.string.subscribe_ok_tip, FunctionUtils.formatAmount(order.charge_fee)));
        // 锁定时长 = 过期时间 - 预约时间
        long mexpried_at = DateUtil.parseDate(order.getExpried_at(), "yyyy-MM-dd HH:mm:ss").getTime();
        // Both timestamps use the same pattern and the difference is in milliseconds. For example,
        // booking at 10:00:00 and expiry at 12:30:00 give 9,000,000 ms for
        // formatDurationWithSeconds.
        long mbooking_at = DateUtil.parseDate(order.getBooking_at(), "yyyy-MM-dd HH:mm:ss").getTime();
        String lock_time = FunctionUtils.formatDurationWithSeconds(mexpried_at - mbooking_at);
        mTvLockTime.setText(getString(R.string.title_sub_result, lock_time));

    }

    @Override
    protected void onRightClick() {
        // The right action ("我的预约") opens BookingNotesActivity and finishes this page, so pressing
        // Back from there does not return to the result.
        super.onRightClick();
        ActivityUtils.startActivity(activity, BookingNotesActivity.class);
        finish();
    }

    @OnClick({R.id.tv_booking_continue, R.id.tv_booking_other, R.id.tv_sub_box_type, R.id.tv_sub_time})
    public void onClick(View view) {
        // Only the two booking buttons act here; clicks on the box type and time labels reach this
        // method but match no case.
        switch (view.getId()) {
            case R.id.tv_booking_continue:
                finish();
                break;
            case R.id.tv_booking_other:
                // The event is posted before finish, so a subscriber can start a new booking as
                // this page closes.
                EventBus.getDefault().post(new BookingOtherEvent(true));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_result);
        // Views exist only after setContentView, so binding must come after it and before
        // initViews fills them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, so subscribers are notified as the page is torn down.
        EventBus.getDefault().post(new PageDestroyEvent());
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("预约成功");
        setRightText("我的预约");
        // If there are no extras, order stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            order = extras
                    .getParcelable("subscribe_result");
            boxName = extras.getString("box_name");
            receiverPhone = extras.getString("receiver_phone");
        }
        bindOrderInfo();
    }

    @Override
    protected BookingListPresenter createPresenter() {
        return new BookingListPresenter();
    }
}
