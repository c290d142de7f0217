/*
 * Lets the user reserve a locker cell at the terminal passed in the "emptyboxmodel" extra. On
 * creation the presenter is asked for that terminal's availability, and its callback showBoxInfo
 * enables the cell-size buttons; cell and hour choices set boxType, totalFee and hours, and the
 * shown price is hours times totalFee. Focusing the phone field, or scanning a code through
 * CaptureActivity, triggers a receiver lookup whose answer showItemReceiver writes into the phone
 * field. The subscribe button validates, asks for confirmation and sends the request through
 * presenter.subscribe, with showSubscribe opening BookingResultActivity on success. A
 * PageDestroyEvent resets the form and a BookingOtherEvent may close the page.
 */
package com.talrator.ebox.phone.view.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import barcode.CaptureActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.util.StringUtils;
import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.BookingOtherEvent;
import com.talrator.ebox.phone.event.PageDestroyEvent;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.contract.OrderView;
import com.talrator.ebox.phone.model.BoxInfoModel;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.model.RspItemReceiverModel;
import com.talrator.ebox.phone.model.RspSubscribeModel;
import com.talrator.ebox.phone.presenter.BookingPresenter;
import com.talrator.ebox.phone.ui.view.LoadingDialog;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.view.help.BoxTypeView;
import com.talrator.ebox.phone.network.type.BoxType;
import com.talrator.ebox.phone.network.ErrorCode;

/**
 * 预约箱子界面
 */
public class BookingActivity extends BaseMVPActivity<OrderView, BookingPresenter> implements OrderView {

    /**
     * Prefix for the log line that records the subscribe request parameters just before they are
     * sent.
     */
    private static final String TAG = "BookingActivity:";

    /**
     * These fields stay package-private because BookingActivity$$ViewBinder assigns them directly
     * in bind.
     */
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.et_phone)
    EditText mEtPhone;

    /**
     * Availability and price on these four buttons are applied by refreshBoxStates, and their
     * clicks are gated by the matching isXxxBoxEnabled flags.
     */
    @Bind(R.id.btv_big)
    BoxTypeView mBtvBig;
    @Bind(R.id.btv_middle)
    BoxTypeView mBtvMiddle;
    @Bind(R.id.btv_small)
    BoxTypeView mBtvSmall;
    @Bind(R.id.btv_micro)
    BoxTypeView mBtvMicro;

    @Bind(R.id.tv_terminal)
    TextView mTvTerminal;
    @Bind(R.id.txt_total_price)
    TextView mTxtTotalPrice;
    @Bind(R.id.txt_price_explain)
    TextView mTxtPriceExplain;

    /**
     * Only one of the three duration buttons shows the selected background at a time;
     * resetTimeBackgrounds clears all three before one is marked.
     */
    @Bind(R.id.tv_time_2)
    TextView mTvTime2;

    @Bind(R.id.tv_time_4)
    TextView mTvTime4;
    @Bind(R.id.tv_time_6)
    TextView mTvTime6;

    /**
     * 箱格口
     */
    private final static int DEFAULT_BOX_TYPE = 0;
    //格口类型
    private int boxType = DEFAULT_BOX_TYPE;
    /**
     * hours starts at 2 without any button showing as selected; the PageDestroyEvent handler later
     * re-applies the 2-hour choice through a real click so the background matches.
     */
    private final static int DEFAULT_HOURS = 2;
    private int hours = DEFAULT_HOURS;
    /**
     * Holds the fee of the selected cell, copied from boxInfo on selection; it stays 0 until a
     * cell is chosen, so the shown total is 0 until then, whatever hours is.
     */
    private int totalFee = 0;

    //其他输入参数
    private static String orderItemId = "";//实际上这个是订单号
    /**
     * Static, so these values are shared by every instance of the activity; receiverPhone is
     * written when the booking is confirmed and read back in showSubscribe for the result page.
     */
    private static String receiverPhone = "";
    private static String pendingNumber = "";
    private String terminalName;
    private String terminalCode;
    //终端
    private EmptyBoxModel.DataEntity emptyBox;

    //箱子信息
    private BoxInfoModel boxInfo;
    //标记按钮是否可以点击,默认都是false
    public boolean isBigBoxEnabled = false, isMiddleBoxEnabled = false,
            isSmallBoxEnabled = false, isMicroBoxEnabled = false;
    //预订时的进度条
    private LoadingDialog bookingDialog;
    /**
     * Shown while a receiver lookup runs and dismissed at the start of showItemReceiver.
     */
    private LoadingDialog receiverDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before initView, because initView reads and configures
        // the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_box);
        ButterKnife.bind(this);

        initView();
    }


    /**
     * 判断其他值是否符合规则
     *
     * @return true为符合，false不符合
     */
    private boolean isInputValid() {
        // Both inputs are trimmed, so surrounding spaces count neither toward emptiness nor toward
        // length.
        String number = mEtNumber.getText().toString().trim(); //单号
        String phone = mEtPhone.getText().toString().trim(); //电话号码
        // The checks run in a fixed order and the first failure shows its toast and returns false:
        // cell chosen, number present, number at least 6 characters, phone not equal to the stored
        // username, phone present, phone exactly 11 characters.
        if (boxType == DEFAULT_BOX_TYPE) {
            ToastUtil.showToast(R.string.tip_select_box);
            return false;
        }

        if (TextUtils.isEmpty(number)) {//单号空了
            ToastUtil.showToast(R.string.tip_input_number_error);
            mEtNumber.requestFocus();
            return false;
        }
        // Example: a number of "12345" is rejected here and focus moves back to the number field.
        if (number.length() < 6) {
            ToastUtil.showToast("单号不能低于6位");
            mEtNumber.requestFocus();
            return false;
        }

        if (phone.equals(AppPreferences.getInstance().getUsername())) {
            ToastUtil.showToast(R.string.phone_not_me);
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.tip_input_phone_error);
            return false;
        }
        // Only the length is checked here, so any 11 characters that got past the phone field
        // pass.
        if (phone.length() != 11) {
            ToastUtil.showToast(R.string.phone_not_ok);
            return false;
        }

        return true;
    }


    @Override
    protected void initViews() {
        super.initViews();

        setTitleByResString(R.string.subscribe);
    }

    private void initView() {

        // Runs the base setup plus the title set in the override above, before the views are
        // filled in.
        this.initViews();

        // Underlines characters 0 to 4 of the explanation text to mark it as the link that opens
        // the fee dialog.
        mTxtPriceExplain.setText(FunctionUtils.setUnderlineSpan(mTxtPriceExplain.getText(), 0, 4));
        //预约中提示框
        bookingDialog = new LoadingDialog(this.activity);
        bookingDialog.setMessage("请求预约中…");

        receiverDialog = new LoadingDialog(this.activity);
        // When the extras or the parcelable are missing, terminalName and terminalCode stay null
        // and the null code is still passed to loadTerminalBookingInfo below.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            emptyBox = extras.getParcelable("emptyboxmodel");
            if (emptyBox != null) {
                terminalName = emptyBox.getTerminal_name();
                mTvTerminal.setText(terminalName); //设置预约终端
                terminalCode = emptyBox.getTerminal_code();
            }

        }
        // The fee explanation opens automatically as long as the stored flag is set; tapping its
        // positive button clears that flag.
        if (AppPreferences.getInstance().isShowBookingDialog()) {
            this.showPriceExplain();
        }

        //手机号编辑框绑定焦点事件
        bindPhoneFocusListener();

        //根据终端获取终端里空箱柜信息
        presenter.loadTerminalBookingInfo(this, terminalCode);

        //过滤单号中不合法的输入
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the whole inserted chunk when any character in it is illegal,
                // so a pasted string with one bad character adds nothing; returning null keeps the
                // input as typed.
                if (StringUtils.containsIllegalChars(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces every filter already on the field, leaving this one as the only
        // filter.
        mEtNumber.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 重置所有按钮背景颜色
     */
    private void resetTimeBackgrounds() {
        mTvTime2.setBackgroundDrawable(null);
        mTvTime4.setBackgroundDrawable(null);
        mTvTime6.setBackgroundDrawable(null);
    }


    private void bindPhoneFocusListener() {
        // Each time the phone field gains focus the tracking number is checked first; if it is
        // empty or shorter than 6 characters, focus and the cursor are taken away from the phone
        // field and sent back to the number field, otherwise a receiver lookup starts.
        this.mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String number = mEtNumber.getText().toString().trim();

                    if (TextUtils.isEmpty(number)) {
                        mEtPhone.clearFocus();
                        mEtPhone.setCursorVisible(false);
                        ToastUtil.showToast(R.string.tip_input_number_error);
                        mEtNumber.requestFocus();
                        return;
                    }

                    if (number.length() < 6) {
                        mEtPhone.clearFocus();
                        mEtPhone.setCursorVisible(false);
                        ToastUtil.showToast("单号不能低于6位");
                        mEtNumber.requestFocus();
                        return;
                    }

                    mEtPhone.setCursorVisible(true);
                    // A fresh lookup is issued on every focus gain that passes the checks, so
                    // leaving and re-entering the field queries again.
                    queryReceiver(mEtNumber.getText().toString());

                }
            }
        });
    }

    //刷新箱格口信息
    private void refreshBoxStates() {
        // Until showBoxInfo delivers data this does nothing, so all four isXxxBoxEnabled flags
        // keep their false default and every cell click is ignored.
        if (boxInfo == null) {
            return;
        }
        BoxInfoModel.BoxInfoEntity bigBoxInfo = boxInfo.getBigBox();  //大格口
        BoxInfoModel.BoxInfoEntity middleBoxInfo = boxInfo.getMiddleBox(); //中格口
        BoxInfoModel.BoxInfoEntity smallBoxInfo = boxInfo.getSmallBox(); //小格口
        BoxInfoModel.BoxInfoEntity microBoxInfo = boxInfo.getMicroBox();
        if (bigBoxInfo != null) {
            // A cell type is enabled only when empty_count is above 0, while its price is shown
            // whenever its entry exists; the flag written next mirrors the enabled state and is
            // what onClick checks.
            mBtvBig.setIsBoxEnable(bigBoxInfo.empty_count > 0);//有空箱柜就可以设置
            mBtvBig.setBoxPrice(bigBoxInfo.fee);
            this.isBigBoxEnabled = bigBoxInfo.empty_count > 0 ? true : false;
        } else {
            // A missing entry for a size disables that button and clears its flag without setting
            // a price.
            mBtvBig.setIsBoxEnable(false);
            this.isBigBoxEnabled = false;
        }

        if (middleBoxInfo != null) {
            mBtvMiddle.setIsBoxEnable(middleBoxInfo.empty_count > 0);
            mBtvMiddle.setBoxPrice(middleBoxInfo.fee);
            this.isMiddleBoxEnabled = middleBoxInfo.empty_count > 0 ? true : false;
        } else {
            mBtvMiddle.setIsBoxEnable(false);
            this.isMiddleBoxEnabled = false;
        }

        if (smallBoxInfo != null) {
            mBtvSmall.setIsBoxEnable(smallBoxInfo.empty_count > 0);
            mBtvSmall.setBoxPrice(smallBoxInfo.fee);
            this.isSmallBoxEnabled = smallBoxInfo.empty_count > 0 ? true : false;
        } else {
            mBtvSmall.setIsBoxEnable(false);
            this.isSmallBoxEnabled = false;
        }

        if (microBoxInfo != null) {
            mBtvMicro.setIsBoxEnable(microBoxInfo.empty_count > 0);
            mBtvMicro.setBoxPrice(microBoxInfo.fee);
            this.isMicroBoxEnabled = microBoxInfo.empty_count > 0 ? true : false;
        } else {
            mBtvMicro.setIsBoxEnable(false);
            this.isMicroBoxEnabled = false;
        }

    }


    @Override
    protected BookingPresenter createPresenter() {
        return new BookingPresenter();
    }


    /**
     * 显示箱子费用详情
     */
    private void showPriceExplain() {
        // The dialog is not cancelable, so it can only be closed through one of its two buttons.
        Dialog dialog = new MessageDialog.Builder(this.activity)
                .setTitle("费用说明")
                .setMessageRes(R.string.booking_price_explain)
                .setMessageTextSize(16)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // While the first-visit flag is still set, cancelling also finishes the
                        // activity, so a user who declines the explanation on the automatic
                        // showing leaves the page; after the positive button has cleared the flag,
                        // cancel only closes the dialog.
                        if (AppPreferences.getInstance().isShowBookingDialog()) {
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }


                    }
                })
                .setPositiveButton(R.string.activity_i_konw, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppPreferences.getInstance().setShowBookingDialog(false);
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 更新费用
     */
    private void updateTotalPrice() {
        // Example: a cell whose fee is 150 with 4 hours selected gives 150 * 4 = 600, which
        // formatAmount turns into the displayed text.
        mTxtTotalPrice.setText(FunctionUtils.formatAmount(hours * totalFee));
    }


    /**
     * 根据订单号查询代收人的手机号
     *
     * @param number 订单号
     */
    private void queryReceiver(String number) {
        // The request goes out before the loading dialog is shown; showItemReceiver dismisses it
        // once the presenter answers.
        presenter.loadItemReceiver(this.activity, number);

        receiverDialog.setMessageRes(R.string.tip_loading);
        receiverDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, such as a scan the user backed out of, are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 0 is the one used by onCameraGranted when it starts CaptureActivity.
            case 0:

                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    // A scanned value with any illegal character is rejected as a whole, the same
                    // check the number field's input filter applies.
                    if (StringUtils.containsIllegalChars(result)) {
                        ToastUtil.showToast("请扫描正确的运单号");
                        return;
                    }
                    mEtNumber.setText(result);
                    // If the phone field already has focus, requestFocus below will not fire the
                    // focus listener again, so the lookup is started here; otherwise the focus
                    // change itself starts it.
                    if (mEtPhone.hasFocus()) {
                        queryReceiver(result);
                    }
                    this.mEtPhone.requestFocus();
                    mEtPhone.setSelection(mEtPhone.length());
                }
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.btv_middle, R.id.btv_big, R.id.btv_small, R.id.btv_micro, R.id.tv_time_2, R.id.tv_time_4,
            R.id.tv_time_6, R.id.txt_subscribe, R.id.iv_scan, R.id.txt_price_explain})
    public void onClick(View view) {
        // Every bound clickable view from the ViewBinder arrives here and is dispatched by its id.
        switch (view.getId()) {
            case R.id.iv_scan:
                requestCameraPermission();

                break;
            case R.id.txt_price_explain:
                this.showPriceExplain();
                break;
            case R.id.btv_big:
                // A cell whose flag is false ignores the click; otherwise availability is
                // re-applied to all four buttons from boxInfo before this one is asked to become
                // selected.
                if (!isBigBoxEnabled) {
                    break;
                } else {
                    refreshBoxStates();

                }
                // boxType, totalFee and the price change only when setBoxSelected returns true.
                // boxInfo and its big-box entry are non-null here, because the flag can only be
                // true after refreshBoxStates ran with both present.
                if (mBtvBig.setBoxSelected(true)) {
                    boxType = BoxType.BOX_BIG;   //大箱对应类型3
                    totalFee = boxInfo.getBigBox().fee;
                    updateTotalPrice();
                }

                break;
            case R.id.btv_middle:
                if (!isMiddleBoxEnabled) {
                    break;
                } else {
                    refreshBoxStates();

                }
                if (mBtvMiddle.setBoxSelected(true)) {
                    boxType = BoxType.BOX_MIDDLE;
                    totalFee = boxInfo.getMiddleBox().fee;
                    updateTotalPrice();
                }

                break;
            case R.id.btv_small:
                if (!isSmallBoxEnabled) {
                    break;
                } else {
                    refreshBoxStates();

                }
                if (mBtvSmall.setBoxSelected(true)) {
                    boxType = BoxType.BOX_SMALL;
                    totalFee = boxInfo.getSmallBox().fee;
                    updateTotalPrice();
                }
                break;
            case R.id.btv_micro:
                //微型箱格口
                if (!isMicroBoxEnabled) {
                    break;
                } else {
                    refreshBoxStates();

                }
                if (mBtvMicro.setBoxSelected(true)) {
                    boxType = BoxType.BOX_MICRO;
                    totalFee = boxInfo.getMicroBox().fee;
                    updateTotalPrice();
                }

                break;
            case R.id.tv_time_2:
                this.resetTimeBackgrounds();
                // Each duration button clears the other backgrounds, records its hours and
                // recomputes the price from the current totalFee.
                mTvTime2.setBackgroundResource(R.drawable.bg_box_type_selected);
                hours = 2;
                updateTotalPrice();
                break;
            case R.id.tv_time_4:
                this.resetTimeBackgrounds();
                mTvTime4.setBackgroundResource(R.drawable.bg_box_type_selected);
                hours = 4;
                updateTotalPrice();
                break;
            case R.id.tv_time_6:
                this.resetTimeBackgrounds();
                mTvTime6.setBackgroundResource(R.drawable.bg_box_type_selected);
                hours = 6;
                updateTotalPrice();
                break;
            case R.id.txt_subscribe:

                // Invalid input ends the click here, with the toast from isInputValid already
                // shown and no dialog opened.
                if (!isInputValid()) { //正常的逻辑

                    return;
                }


                // Nothing is sent unless the user confirms; the negative button only closes the
                // dialog.
                Dialog messageDialog = new MessageDialog.Builder(BookingActivity.this.activity)
                        .setMessageOnly(true)
                        .setMessage("确定预约该格口？")
                        .setMessageTextSize(16)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();


                                // The loading dialog stays up until showSubscribe dismisses it,
                                // whatever the outcome.
                                BookingActivity.this.bookingDialog.show();
                                // The number and phone are read at confirmation time, so edits
                                // made while the dialog was open are included.
                                orderItemId = mEtNumber.getText().toString().trim();
                                receiverPhone = mEtPhone.getText().toString().trim();

                                RequestParams requestArgs = new RequestParams();
                                requestArgs.put("item_id", orderItemId);
                                requestArgs.put("msisdn", receiverPhone);
                                requestArgs.put("terminal_code", terminalCode);
                                // hours and boxType are sent as Integer objects; terminal_code is
                                // whatever initView took from the extras, which may be null.
                                requestArgs.put("hours", Integer.valueOf(hours));
                                requestArgs.put("box_type", Integer.valueOf(boxType));
                                Logger.info(TAG + requestArgs.getParamString());
                                presenter.subscribe(BookingActivity.this.activity, requestArgs);

                            }
                        }).create();
                messageDialog.show();

                break;
        }
    }

    @Override
    public void showBoxInfo(BoxInfoModel data) {
        //显示终端信息
        boxInfo = data;
        // The presenter delivers availability through this callback; storing it first is what lets
        // refreshBoxStates and the cell clicks read the entries.
        refreshBoxStates();

    }


    @Override
    public void showItemReceiver(RspItemReceiverModel data) {
        // The loading dialog closes before the data is checked, so it goes away on failures too.
        receiverDialog.dismiss();
        if (data == null || data.getData() == null || data.getData().getOrders() == null
                || data.getData().getOrders().size() <= 0) { //对应的收货人信息为空
            ToastUtil.showToast(R.string.tip_error);
        } else {
            // Only the first order in the list is used to fill the phone field, with the cursor
            // moved to the end.
            RspItemReceiverModel.DataBean.OrdersBean
                    orderEntity = data.getData().getOrders().get(0);
            mEtPhone.setText(orderEntity.getMsisdn());
            mEtPhone.setSelection(mEtPhone.getText().length());
        }
    }


    @Override
    public void showSubscribe(RspSubscribeModel data) {
        bookingDialog.dismiss();
        // Status 310 is checked before anything else and opens
        // FunctionUtils.showInsufficientBalanceDialog instead of a toast.
        if (data != null && data.getStatus() == 310) {
            FunctionUtils.showInsufficientBalanceDialog(this, "预约失败");
            return;
        }

        // A result counts as a success only when it carries a non-null order id, whatever its
        // status; that id is passed on as a Parcelable together with the terminal name.
        if (data != null && data.getData() != null && data.getData().getOrder_id() != null) {
            AnalyticsUtil.trackEvent(Plugin.mContext, "BookingSuccess");
            Intent intent = new Intent(this.activity, BookingResultActivity.class);

            Bundle bundle = new Bundle();

            bundle.putParcelable("subscribe_result", data.getData().getOrder_id());
            bundle.putString("box_name", terminalName);
            // The value under "receiver_phone" is receiverPhone, the text taken from mEtPhone.
            bundle.putString("receiver_phone", receiverPhone);
            intent.putExtras(bundle);
            startActivity(intent);


        } else if (data != null && data.getStatus() != ErrorCode.Code_Success) {
            AnalyticsUtil.trackEvent(Plugin.mContext, "BookingFail");
            ToastUtil.showToast(data.getMsg());
        } else if (data != null && data.getStatus() == ErrorCode.Code_Success) {
            AnalyticsUtil.trackEvent(Plugin.mContext, "BookingFail");
            ToastUtil.showToast(data.getMsg());
        } else {
            AnalyticsUtil.trackEvent(Plugin.mContext, "BookingFail");
            ToastUtil.showToast(getString(R.string.subscribe_error));
        }
    }


    //刷新页面

    public void onEvent(PageDestroyEvent destroyEvent) {
        //初始化默认点击事件,默认预约2hour,点击为了设置背景色
        boxType = DEFAULT_BOX_TYPE;
        // Fresh availability is requested, but refreshBoxStates runs right away on the old boxInfo
        // until showBoxInfo applies the new data.
        presenter.loadTerminalBookingInfo(this, terminalCode);
        refreshBoxStates();
        totalFee = 0;
        // The 2-hour button is clicked through its listener so its background is set and the price
        // is recomputed with the just-cleared totalFee, showing 0.
        mTvTime2.performClick();
        mEtNumber.setText("");
        mEtPhone.setText("");
        mEtNumber.requestFocus();
    }

    public void onEvent(BookingOtherEvent destroyEvent) {
        // The page closes only when the event asks for it; otherwise the event is ignored.
        if (destroyEvent.shouldFinish()) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCameraGranted() {
        // The request code must stay 0 to match the case handled in onActivityResult.
        Intent intent = new Intent(this.activity, CaptureActivity.class);
        BookingActivity.this.startActivityForResult(intent, 0);
    }


}
