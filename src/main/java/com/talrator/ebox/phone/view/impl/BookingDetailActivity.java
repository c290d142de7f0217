/*
 * Shows the details of one booking, chosen by an order ID passed through start, and lets the user
 * cancel it or change the receiver's phone number. onCreate binds the views and calls initViews,
 * which asks the presenter to load the order. The presenter answers through the BookingView
 * callbacks: showCancelledBookingDetail fills the screen and stores the model, showBookingDetail
 * reports a changed receiver, showBookingCancelled gives the cancel result and showBookingError a
 * failure. The screen switches between a default layout and a phone-entry layout driven by a
 * custom keyboard, and a pending order gets a CountDownTimer that onDestroy cancels.
 */
package com.talrator.ebox.phone.view.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.util.ValidationUtil;
import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.contract.BookingView;
import com.talrator.ebox.phone.model.BookingDetailModel;
import com.talrator.ebox.phone.model.RspBookingCancelModel;
import com.talrator.ebox.phone.presenter.BookingDetailPresenter;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.KeyBoardView;
import com.talrator.ebox.phone.network.type.BoxType;
import com.talrator.ebox.phone.network.ErrorCode;

public class BookingDetailActivity extends BaseMVPActivity<BookingView, BookingDetailPresenter> implements BookingView {

    @Bind(R.id.tv_booking_code)
    TextView mTvBookingCode;
    @Bind(R.id.tv_receiver)
    TextView mTvReceiver;
    @Bind(R.id.tv_waybil)
    TextView mTvWaybil;
    @Bind(R.id.tv_booking_time)
    TextView mTvBookingTime;
    @Bind(R.id.tv_box_type)
    TextView mTvBoxType;
    @Bind(R.id.tv_expired_time)
    TextView mTvExpiredTime;
    @Bind(R.id.tv_box_name)
    TextView mTvBoxName;

    /**
     * Intent extra key written by start and read back by initData.
     */
    public static final String EXTRA_ORDER_ID = "order_id";
    @Bind(R.id.et_receiver)
    EditText mEtReceiver;
    @Bind(R.id.ll_input_phone)
    RelativeLayout mLlInputPhone;
    @Bind(R.id.bt_modify)
    Button mBtModify;
    @Bind(R.id.keyboardGridView)
    KeyBoardView mKeyboardView;
    @Bind(R.id.tv_expired_time_tag)
    TextView mTvTimeTag;
    @Bind(R.id.tv_booking_state)
    TextView mTvBookingState;
    @Bind(R.id.tv_booking_price)
    TextView mTvBookingPrice;
    @Bind(R.id.bt_cancel)
    Button mBtCancel;
    /**
     * Read from the intent in initData and sent with every load, cancel and modify request; it
     * stays null if the extra was not supplied.
     */
    private String orderId;

    /**
     * Created only while a pending booking has time left. Cancelled when the screen is destroyed.
     */
    CountDownTimer countDownTimer;
    /**
     * Last model given to showCancelledBookingDetail; showStoreTimeState, showCancelTimeState and
     * showBookingError read from it.
     */
    private BookingDetailModel bookingDetail;
    /**
     * Expiry as epoch milliseconds, parsed from the order's expried_at text with the pattern
     * yyyy-MM-dd HH:mm:ss; startCountDown measures the remaining time against it.
     */
    private long expireTime;

    /**
     * All five bound views land here, but tv_box_type and tv_expired_time have no case, so taps on
     * them do nothing.
     */
    @OnClick({R.id.bt_cancel, R.id.bt_modify, R.id.tv_box_type, R.id.tv_expired_time, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_delete:
                mEtReceiver.setText("");
                break;
            case R.id.bt_cancel:
                // Asks for confirmation first. Only the positive button shows the loading
                // indicator and sends cancelBooking; the answer arrives in showBookingCancelled,
                // where the indicator is dismissed.
                new MessageDialog.Builder(activity).setMessageOnly(true).setMessageRes(R.string.confirm_to_cancel_booking)
                        .setMessageTextSize(18)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsUtil.trackEvent(activity, "CancelBookingCancel");
                                dialog.dismiss();
                            }
                        })
                        .setNegativeTextColor(R.color.btn_blue)
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        AnalyticsUtil.trackEvent(activity, "CancelBookingComfirm");
                                        showLoading();
                                        presenter.cancelBooking(activity, orderId);
                                    }
                                })
                        .setPositiveTextColor(R.color.btn_blue).create().show();
                break;
            case R.id.bt_modify:

                AnalyticsUtil.trackEvent(Plugin.mContext, "ModifyTelNum");
                showPhoneInput();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick or finish callback writes to this screen's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // orderId is only assigned in initData, so initData must have run before this request is
        // made.
        presenter.loadBookingDetail(this, orderId);
    }

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, BookingDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected BookingDetailPresenter createPresenter() {
        return new BookingDetailPresenter();
    }

    /**
     * Dismisses the loading indicator and puts the receiver number from the last loaded details
     * back into view.
     */
    @Override
    public void showBookingError(int code, String message) {
        dismissLoading();
        mTvReceiver.setText(bookingDetail.order.msisdn);
    }


    /**
     * Reverses showPhoneInput: the buttons and receiver text return, and the entry row and
     * keyboard are hidden.
     */
    private void showDefaultState() {
        mBtCancel.setVisibility(View.VISIBLE);
        mBtModify.setVisibility(View.VISIBLE);
        mTvReceiver.setVisibility(View.VISIBLE);
        mLlInputPhone.setVisibility(View.GONE);
        mKeyboardView.setVisibility(View.GONE);
    }

    /**
     * Swaps the receiver text and buttons for the entry row and attaches a fresh key listener on
     * each call. Keyboard keys edit mEtReceiver at its cursor position rather than appending to
     * the end.
     */
    private void showPhoneInput() {
        mBtCancel.setVisibility(View.GONE);
        mBtModify.setVisibility(View.GONE);
        mTvReceiver.setVisibility(View.GONE);
        mLlInputPhone.setVisibility(View.VISIBLE);
        mKeyboardView.showWithInput(true, mEtReceiver);
        mKeyboardView.setOnKeyActionCallBack(new KeyBoardView.KeyActionListener() {
            @Override
            public void onDeleteClick() {
                // Removes the character just before the cursor. With text 138 and the cursor at 3,
                // it deletes range 2 to 3 and leaves 13. At position 0 there is nothing to delete,
                // and the guard avoids a negative start index.
                if (mEtReceiver.getSelectionStart()> 0) {
                    mEtReceiver.getText().delete(mEtReceiver.getSelectionStart() - 1, mEtReceiver.getSelectionStart());
                }
            }

            @Override
            public void onKeyInput(String key) {
                mEtReceiver.getText().insert(mEtReceiver.getSelectionStart(), key);
            }

            @Override
            public void onCancel() {
                showDefaultState();
            }

            @Override
            public void onSearchClick() { // 确认
                // Checks run in order: empty, equal to the logged-in username, then not a valid
                // phone number. Each failure shows a toast and returns with the entry layout still
                // open.
                String phone = mEtReceiver.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(R.string.phone_number_empty);
                    return;
                }
                if (phone.equals(AppPreferences.getInstance().getUsername())) {
                    ToastUtil.showToast(R.string.phone_not_me);
                    return;
                }

                if(!ValidationUtil.isPhoneNumber(phone)){
                    ToastUtil.showToast(R.string.phone_not_ok);
                    return;
                }
                // The layout returns to default before the request. The result comes back through
                // showBookingDetail or showBookingError, and both dismiss the loading indicator.
                showDefaultState();
                showLoading();
                RequestParams params = new RequestParams();
                params.put("order_id", orderId);
                params.put("msisdn", phone);
                presenter.modifyReceiver(activity, params);
            }

            @Override
            public void onDigitInput(String phoneNumber) {
                mEtReceiver.getText().insert(mEtReceiver.getSelectionStart(), phoneNumber);
            }
        });
        // Starts from the number currently shown, with the cursor at the end so delete removes
        // trailing digits first.
        mEtReceiver.setText(mTvReceiver.getText());
        mEtReceiver.setSelection(mEtReceiver.length());
        mEtReceiver.requestFocus();
    }

    /**
     * 显示预定单详情
     */
    @Override
    public void showCancelledBookingDetail(BookingDetailModel model) {
        // Handles every loaded order, not only cancelled ones. It fills the text fields, then
        // picks a follow-up from the tens digit of state. For example, state 21 gives 2 and shows
        // the storage time, 12 gives 1 and shows the cancel time, and 5 gives 0 and starts the
        // countdown. Other tens digits get no follow-up.
        bookingDetail = model;
        // Parsed here, before startCountDown reads it further down.
        expireTime = FunctionUtils.parseDateToMillis("yyyy-MM-dd HH:mm:ss", model.order.expried_at);
        mTvBookingState.setText(model.order.state_verbose);
        mTvBookingCode.setText(model.order.order_id);
        mTvReceiver.setText(model.order.msisdn);
        mTvWaybil.setText(model.order.item_id);
        mTvBookingTime.setText(model.order.booking_at);
        mTvExpiredTime.setText(model.order.expried_at);
        mTvBoxName.setText(model.order.terminal_name);
        mTvBookingPrice.setText(String.format("%s元", FunctionUtils.formatAmount(model.order.charge_fee)));
        // A box_type matching none of the cases leaves this empty, so the label shows just the
        // suffix.
        String subType = "";
        switch (model.order.box_type) {
            case BoxType.BOX_SMALL:
                subType = "小";
                break;
            case BoxType.BOX_MIDDLE:
                subType = "中";
                break;
            case BoxType.BOX_BIG:
                subType = "大";
                break;
            case BoxType.BOX_MICRO:
                subType = "微";
                break;
        }
        mTvBoxType.setText(String.format("%s号", subType));
        int state = model.order.state;
        // Integer division truncates toward zero, so states from -1 to -9 also give 0 and start
        // the countdown.
        if (state / 10 == 2) {
            showStoreTimeState();
        } else if (state / 10 == 0) {
            startCountDown();
        } else if (state / 10 == 1) {
            showCancelTimeState();
        }
    }

    private void showStoreTimeState() {
        mBtModify.setVisibility(View.GONE);
        mBtCancel.setVisibility(View.GONE);
        // Replaces the size label set earlier with the rack and box names once the parcel is
        // stored.
        mTvBoxType.setText(String.format("%s%s", bookingDetail.order.rack_name, bookingDetail.order.box_name));
        mTvTimeTag.setText("存件时间");
        mTvExpiredTime.setText(bookingDetail.order.delivery_at);
    }

    /**
     * Remaining time is expireTime minus now. Below zero, the expired text shows and both buttons
     * hide at once. Otherwise the buttons show and a timer ticks each second; for example, 90000
     * ms left gives about 90 ticks. Exactly zero takes the timer branch and reaches onFinish with
     * the same expired result.
     */
    private void startCountDown() {
        long l = expireTime - System.currentTimeMillis();
        if (l < 0L) {
            mTvBookingState.setText("超时未投");
            mBtModify.setVisibility(View.GONE);
            mBtCancel.setVisibility(View.GONE);
        } else {
            mBtModify.setVisibility(View.VISIBLE);
            mBtCancel.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(l, 1000) {
                @Override
                public void onTick(long seconds) {
                    // Recomputes from the clock instead of using the tick argument, so the shown
                    // value follows expireTime directly.
                    long countdown = expireTime - System.currentTimeMillis();
                    String time = FunctionUtils.formatCountdown(countdown);
                    mTvBookingState.setText(time);
                }

                @Override
                public void onFinish() {
                    mTvBookingState.setText("超时未投");
                    mBtCancel.setVisibility(View.GONE);
                    mBtModify.setVisibility(View.GONE);
                }
            }.start();
        }
    }


    /**
     * 收件人号码修改成功
     */
    @Override
    public void showBookingDetail(BookingDetailModel model) {
        // Called after the receiver change succeeds. The shown number changes only when the
        // returned order carries a non-empty msisdn; otherwise the old one stays.
        dismissLoading();
        ToastUtil.showToast("修改成功");
        if (model != null && model.order != null && !ValidationUtil.isEmpty(model.order.msisdn)) {
            mTvReceiver.setText(model.order.msisdn);
        }
    }

    @Override
    public void showBookingCancelled(RspBookingCancelModel model) {
        // Waits 100 ms before dismissing the indicator and reporting. A null model falls into the
        // success branch, which shows the success toast and closes the screen.
        new Handler().postDelayed(() -> {
            dismissLoading();
            if (model != null && model.getStatus() != ErrorCode.Code_Success) {
                ToastUtil.showToast(model.getMsg());
            } else {
                ToastUtil.showToast(R.string.cancel_booking_ok);
                finish();
            }
        }, 100);
    }

    /**
     * Used for the cancelled state group: hides both actions and shows the cancel time under its
     * own label.
     */
    private void showCancelTimeState() {
        mBtModify.setVisibility(View.GONE);
        mBtCancel.setVisibility(View.GONE);
        mTvTimeTag.setText("取消时间");
        mTvExpiredTime.setText(bookingDetail.order.cancel_at);
    }
}
