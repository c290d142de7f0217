/*
 * Shows one terminal hire order and lets the user cancel it. The screen is opened in one of two
 * ways. With just an order id, onCreate calls loadDetail to fetch the order. With a full
 * TerminalHireDetailModel, the model is shown at once and its order_id becomes orderId. Both paths
 * end in fillViews, which turns the model into texts and row visibilities; the fetch path sets
 * hireModel only when the response arrives. Tapping the cancel view asks for confirmation in a
 * MessageDialog and sends the cancel request for orderId. On success it posts an
 * OrderChangedEvent, shows a toast and finishes.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.OrderChangedEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.model.TerminalHireDetailModel;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class HireDetailActivity extends BaseActivity {

    /**
     * These are the intent extra keys read by initData. startByOrderId writes only the first and
     * startByModel only the second, so for either starter just one of orderId and hireModel is
     * filled from the intent.
     */
    public final static String HIRE_ORDER_ID_EXTRA = "ext_hire_order_id";
    public final static String HIRE_MODEL_EXTRA = "ext_hire_model";
    /**
     * These stay null until ButterKnife.bind runs in onCreate, and the binder's unbind clears them
     * again, so fillViews must only run between the two.
     */
    @Bind(R.id.ll_content) LinearLayout mLlContent;
    @Bind(R.id.tv_create_time) TextView mTvCreateTime;
    @Bind(R.id.tv_order_status) TextView mTvOrderStatus;
    @Bind(R.id.tv_terminal_name) TextView mTvTerminalName;
    @Bind(R.id.tv_big_price_description) TextView mTvBigPriceDescription;
    @Bind(R.id.tv_big_price_total) TextView mTvBigPriceTotal;
    @Bind(R.id.tv_middle_price_description) TextView mTvMiddlePriceDescription;
    @Bind(R.id.tv_middle_price_total) TextView mTvMiddlePriceTotal;
    @Bind(R.id.tv_small_price_description) TextView mTvSmallPriceDescription;
    @Bind(R.id.tv_small_price_total) TextView mTvSmallPriceTotal;
    @Bind(R.id.tv_micro_price_description) TextView mTvMicroPriceDescription;
    @Bind(R.id.tv_micro_price_total) TextView mTvMicroPriceTotal;
    @Bind(R.id.tv_hire_count) TextView mTvHireCount;
    @Bind(R.id.tv_already_pay) TextView mTvAlreadyPay;
    @Bind(R.id.tv_pay_type) TextView mTvPayType;
    @Bind(R.id.tv_hire_time) TextView mTvHireTime;
    @Bind(R.id.tv_cancel_time) TextView mTvCancelTime;
    @Bind(R.id.ll_cancel_time) LinearLayout mLlCancelTime;
    @Bind(R.id.tv_order_id) TextView mTvOrderId;
    @Bind(R.id.tv_cancel_hire) TextView mTvCancelHire;
    @Bind(R.id.ll_big) LinearLayout mLlBig;
    @Bind(R.id.ll_middle) LinearLayout mLlMiddle;
    @Bind(R.id.ll_small) LinearLayout mLlSmall;
    @Bind(R.id.ll_micro) LinearLayout mLlMicro;
    @Bind(R.id.tv_refund_charge) TextView mTvRefundCharge;
    @Bind(R.id.ll_refund) LinearLayout mLlRefund;
    /**
     * orderId is the key sent with both the detail request and the cancel request. hireModel holds
     * the order currently shown and supplies the status that onClick reads.
     */
    public String orderId;
    public TerminalHireDetailModel hireModel;

    /**
     * Hands the detail request for orderId and a success callback to exec. The callback stores
     * wrapper.order in hireModel before filling the views, so a later cancel tap reads the fetched
     * status. Nothing is filled until the response arrives, and what happens when the request
     * fails is decided inside exec.
     */
    private void loadDetail(){
        exec(Api().getTerminalHireDetail(orderId),
                wrapper -> {
                    hireModel = wrapper.order;
                    fillViews(hireModel);
                });
    }

    /**
     * Starts the screen with only the order id, which makes onCreate fetch the details over the
     * network.
     */
    public static void startByOrderId(Context context, String orderId) {
        Intent intent = new Intent(context, HireDetailActivity.class);
        intent.putExtra(HIRE_ORDER_ID_EXTRA, orderId);
        context.startActivity(intent);
    }

    /**
     * Runs from the debounced listener on the cancel view. fillViews shows that view only when
     * getIfCancel() is true. The method reads hireModel.status, so it relies on a model having
     * been loaded or passed in first.
     */
    @OnClick(R.id.tv_cancel_hire)
    public void onClick() {
        String analyticsCancel = "";
        String aanalyticsConfirm = "";

        // The dialog message and both analytics event names are picked from the status. Statuses
        // 101 and 301 each have their own set of values; any other status keeps the initial values
        // for all three.
        String tip = "";
        //待租用
        if (hireModel.status == 101) {
            tip = "取消后再租用需重新排队，是否确定取消？";
            analyticsCancel = "WaitRentComfirm";
            aanalyticsConfirm = "WaitRentCancel";

        } else if (hireModel.status == 301) {
            analyticsCancel = "RentedComfirm";
            aanalyticsConfirm = "RentedCancel";
            //已租用
            tip = "取消租用将退还剩余费用，是否确定取消？？";
        }

        // These final copies exist because the dialog lambdas capture them, and Java only lets
        // lambdas capture effectively final locals; the reassigned originals do not qualify.
        final String au = analyticsCancel;
        final String confirm = aanalyticsConfirm;

        // The negative button dismisses the dialog and tracks au. The positive button dismisses
        // it, tracks confirm and only then sends the cancel request, so the request goes out only
        // after the positive button is tapped.
        new MessageDialog.Builder(activity)
                .setTitle("取消租用")
                .setMessage(tip)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    AnalyticsUtil.trackEvent(activity, au);
                })
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    dialog.dismiss();
                    AnalyticsUtil.trackEvent(activity, confirm);
                    // The cancel request uses orderId rather than hireModel; on the model path,
                    // onCreate copied orderId from hireModel.order_id. The success callback runs
                    // its steps in order, posting the event before finish so subscribers hear of
                    // the change as this screen closes.
                    exec(Api().cancelTerminalHireDetail(orderId), o -> {
                        EventBus.getDefault().post(new OrderChangedEvent(true));
                        ToastUtil.showToast("取消成功");
                        finish();
                    });
                }).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks up the bound ids in
        // the inflated layout. bind in turn must come before fillViews, which writes to those
        // fields.
        setContentView(R.layout.activity_hire_detail);
        ButterKnife.bind(this);
        // hireModel is non-null here only when initData has already read HIRE_MODEL_EXTRA. In that
        // case the order id is taken from the model, because startByModel puts no
        // HIRE_ORDER_ID_EXTRA into the intent.
        if(hireModel==null) {
            loadDetail();
        }else{
            orderId = hireModel.order_id;
            fillViews(hireModel);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Either value may be null, depending on which start method built the intent. The cast
        // throws ClassCastException if some other serializable type was stored under the model
        // key.
        orderId = getIntent().getStringExtra(HIRE_ORDER_ID_EXTRA);
        hireModel = (TerminalHireDetailModel) getIntent().getSerializableExtra(HIRE_MODEL_EXTRA);
    }

    /**
     * Starts the screen with a full model, which is shown without a network call; initData reads
     * it back with getSerializableExtra.
     */
    public static void startByModel(Context context, TerminalHireDetailModel hireModel) {
        Intent intent = new Intent(context, HireDetailActivity.class);
        intent.putExtra(HIRE_MODEL_EXTRA, hireModel);
        context.startActivity(intent);
    }

    private void fillViews(TerminalHireDetailModel detail) {
        // A succeeded order also gets a right-hand title-bar action that opens HireBoxListActivity
        // for orderId. The same flag later chooses the succeeded counts over the requested counts.
        if(detail.getIfSucceed()){
            getTitleBar().setRightText(R.string.hire_box_detail);
            getTitleBar().setRightClickListener(v -> HireBoxListActivity.start(this, orderId));
        }
        mLlContent.setVisibility(View.VISIBLE);
        // order_time is multiplied by 1000L to turn seconds into the milliseconds that
        // formatDateMillis takes. The long literal keeps the product from wrapping: 1,500,000,000
        // × 1000 = 1,500,000,000,000, which is far above the int limit of 2,147,483,647.
        mTvCreateTime.setText(String.format("下单时间：%s", FunctionUtils.formatDateMillis("yyyy-MM-dd HH:mm:ss", detail.order_time*1000L)));
        mTvOrderStatus.setText(detail.status_verbose);
        mTvTerminalName.setText(detail.terminal.terminal_name);
        if(detail.getIfSucceed()) {
            mTvHireCount.setText(detail.succed_box_count + "个");
        }else{
            mTvHireCount.setText(detail.box_count + "个");
        }
        // The paid amount, the pay type and the refund row are filled only for a succeeded order
        // that is not waiting to hire; otherwise these views keep the layout's values. Inside this
        // block, ifShowRefund decides whether the refund row is visible.
        if(!detail.isWaitHire()&&detail.getIfSucceed()) {
            mTvAlreadyPay.setText("\u00A5" + FunctionUtils.formatAmount(detail.charge));
            mTvPayType.setText("余额支付");
            if(detail.ifShowRefund()){
                mLlRefund.setVisibility(View.VISIBLE);
                mTvRefundCharge.setText("\u00A5" + FunctionUtils.formatAmount(detail.refund_charge));
            }else{
                mLlRefund.setVisibility(View.GONE);
            }
        }
        mTvHireTime.setText(detail.start_date + " 至 " + detail.end_date);
        mTvOrderId.setText(detail.order_id);
        if (detail.getIfCancel()) {
            mTvCancelHire.setVisibility(View.VISIBLE);
        } else {
            mTvCancelHire.setVisibility(View.GONE);
        }
        // A cancel_time of 0 hides the cancel-time row. Any other value is shown as a date,
        // converted from seconds the same way as order_time.
        if (detail.cancel_time != 0) {
            mLlCancelTime.setVisibility(View.VISIBLE);
            mTvCancelTime.setText(FunctionUtils.formatDateMillis("yyyy-MM-dd HH:mm:ss", detail.cancel_time * 1000L));
        } else {
            mLlCancelTime.setVisibility(View.GONE);
        }
        // Each box entry is matched against the four type constants and fills the row of that
        // size; entries of other types are skipped. Rows are only ever set visible here, so a size
        // missing from boxs keeps the layout's visibility. If two entries share a type, the later
        // one overwrites the earlier texts. boxs must be non-null, and an empty list leaves all
        // four rows untouched.
        for(int i=0;i<detail.boxs.size();i++){
            if(detail.boxs.get(i).box_type==TerminalHireDetailModel.BOX_TYPE_SMALL) {
                mLlSmall.setVisibility(View.VISIBLE);
                if(detail.getIfSucceed()) {
                    // The description is the ¥ sign, the formatted unit price, a × sign and the
                    // count with a unit suffix. The total formats price times that same count. For
                    // example, price 5 with succed_count 3 shows formatAmount(5) × 3 and a total
                    // of formatAmount(15).
                    mTvSmallPriceDescription.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price) + " \u00D7 " + detail.boxs.get(i).succed_count + "个");
                    mTvSmallPriceTotal.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price * detail.boxs.get(i).succed_count));
                }else{
                    mTvSmallPriceDescription.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price) + " \u00D7 " + detail.boxs.get(i).count + "个");
                    mTvSmallPriceTotal.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price * detail.boxs.get(i).count));
                }
            }else if(detail.boxs.get(i).box_type==TerminalHireDetailModel.BOX_TYPE_MIDDLE){
                mLlMiddle.setVisibility(View.VISIBLE);
                if(detail.getIfSucceed()) {
                    mTvMiddlePriceDescription.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price) + " \u00D7 " + detail.boxs.get(i).succed_count + "个");
                    mTvMiddlePriceTotal.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price * detail.boxs.get(i).succed_count));
                }else{
                    mTvMiddlePriceDescription.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price) + " \u00D7 " + detail.boxs.get(i).count + "个");
                    mTvMiddlePriceTotal.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price * detail.boxs.get(i).count));
                }
            }else if(detail.boxs.get(i).box_type==TerminalHireDetailModel.BOX_TYPE_BIG){
                mLlBig.setVisibility(View.VISIBLE);
                if(detail.getIfSucceed()) {
                    mTvBigPriceDescription.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price) + " \u00D7 " + detail.boxs.get(i).succed_count + "个");
                    mTvBigPriceTotal.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price * detail.boxs.get(i).succed_count));
                }else{
                    mTvBigPriceDescription.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price) + " \u00D7 " + detail.boxs.get(i).count + "个");
                    mTvBigPriceTotal.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price * detail.boxs.get(i).count));
                }
            }else if(detail.boxs.get(i).box_type==TerminalHireDetailModel.BOX_TYPE_MICRO){
                mLlMicro.setVisibility(View.VISIBLE);
                if(detail.getIfSucceed()) {
                    mTvMicroPriceDescription.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price) + " \u00D7 " + detail.boxs.get(i).succed_count + "个");
                    mTvMicroPriceTotal.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price * detail.boxs.get(i).succed_count));
                }else{
                    mTvMicroPriceDescription.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price) + " \u00D7 " + detail.boxs.get(i).count + "个");
                    mTvMicroPriceTotal.setText("\u00A5" + FunctionUtils.formatAmount(detail.boxs.get(i).price * detail.boxs.get(i).count));
                }
            }
        }
    }
}
