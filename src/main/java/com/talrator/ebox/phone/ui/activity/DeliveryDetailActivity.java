/*
 * Shows one delivery, loaded by the order id from the intent extra, and offers three actions on
 * it. Clicks do nothing until showDetail has stored the loaded model in detail. Resend and renewal
 * each fetch a notice first, show it in a confirm dialog, and send their POST only on confirm.
 * Changing the receiver phone goes through a dialog and NetClient; on success it updates the
 * stored model and the text view, then posts an UpdatedPhoneMsg on the EventBus.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.DeliveryDetailModel;
import com.talrator.ebox.phone.model.msg.UpdatedPhoneMsg;
import com.talrator.ebox.phone.network.BaseRsp;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.network.type.DeliveryState;
import com.talrator.ebox.phone.ui.view.EditReceiverPhoneDialog;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 快件详情：重发取件码、超期续期、修改收件人手机号
 */
public class DeliveryDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * start puts this key and initViews reads it with getStringExtra, so launching without the
     * extra leaves orderId null.
     */
    public static final String EXTRA_ORDER_ID = "order_id";

    private TextView txtItemId;
    private TextView txtState;
    private TextView txtReceiverPhone;
    private TextView txtPickupId;
    private TextView txtTerminal;
    private TextView txtDeliveryAt;
    private Button btnRenewal;

    private String orderId;
    /**
     * Last loaded detail. It is null until the first load returns, and onClick uses that as its
     * guard.
     */
    private DeliveryDetailModel detail;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, DeliveryDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_detail);
        // initViews must run before loadDetail because it sets the orderId that the request uses.
        initViews();
        loadDetail();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("快件详情");
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        txtItemId = (TextView) findViewById(R.id.txt_item_id);
        txtState = (TextView) findViewById(R.id.txt_state);
        txtReceiverPhone = (TextView) findViewById(R.id.txt_receiver_phone);
        txtPickupId = (TextView) findViewById(R.id.txt_pickup_id);
        txtTerminal = (TextView) findViewById(R.id.txt_terminal);
        txtDeliveryAt = (TextView) findViewById(R.id.txt_delivery_at);
        btnRenewal = (Button) findViewById(R.id.btn_renewal);
        txtReceiverPhone.setOnClickListener(this);
        findViewById(R.id.btn_resend_pick_code).setOnClickListener(this);
        btnRenewal.setOnClickListener(this);
    }

    private void loadDetail() {
        exec(ApiManager.getApi().getDeliveryDetail(orderId), (it) -> showDetail(it));
    }

    private void showDetail(DeliveryDetailModel model) {
        detail = model;
        // A timeout flag of 1 overrides the server state. For example, state 0 with timeout 1 is
        // shown with the state-3 name and color, and the renewal button becomes visible.
        boolean timeout = model.timeout == 1 || model.state == 3;
        txtItemId.setText("运单号：" + model.item_id);
        txtState.setText(stateName(timeout ? 3 : model.state));
        txtState.setTextColor(getResources().getColor(DeliveryState.getStateColor(timeout ? 3 : model.state)));
        txtReceiverPhone.setText("收件人手机：" + model.msisdn);
        txtPickupId.setText("取件码：" + model.pickup_id);
        // Terminal and box may be null; each falls back to empty text so the line still renders.
        txtTerminal.setText("快递柜：" + (model.terminal == null ? "" : model.terminal.terminal_name)
                + " " + DeliveryState.getBoxLockerName(model.box == null ? null : model.box.code));
        txtDeliveryAt.setText("投递时间：" + model.delivery_at);
        btnRenewal.setVisibility(timeout ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same codes as DeliveryState.getStateColor, so a new state code needs both switches
     * updated.
     */
    private String stateName(int state) {
        switch (state) {
            case 0:
                return getString(R.string.result_unpicked);
            case 3:
                return getString(R.string.result_time_out);
            case 4:
                return getString(R.string.result_recycle);
            case 5:
                return getString(R.string.result_picked);
            default:
                return getString(R.string.result_other);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks until the detail has loaded, since editReceiverPhone reads detail.msisdn
        // and every action depends on a loaded order.
        if (detail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_resend_pick_code:
                resendPickCode();
                break;
            case R.id.btn_renewal:
                renew();
                break;
            case R.id.txt_receiver_phone:
                editReceiverPhone();
                break;
        }
    }

    /** 重发取件码：先取费用提示，确认后重发 */
    private void resendPickCode() {
        // The msg of the GET response becomes the dialog text. The POST is sent only when the user
        // confirms; cancel sends nothing.
        exec(ApiManager.getApi().getPickCode(orderId), (it) -> confirm("重发取件码", it.msg, () ->
                exec(ApiManager.getApi().postPickCode(orderId), (rsp) -> ToastUtil.showToast("取件码已重发"))));
    }

    /** 超期续期：先取续期费用，确认后续期 */
    private void renew() {
        exec(ApiManager.getApi().getAgainDelivery(orderId), (it) -> confirm("超期续期", it.charge_msg, () ->
                exec(ApiManager.getApi().postAgainDelivery(orderId), (rsp) -> {
                    ToastUtil.showToast("续期成功");
                    // Reloads after success, so the shown state and the renewal button's
                    // visibility are rebuilt from fresh data.
                    loadDetail();
                })));
    }

    /**
     * Both buttons dismiss the dialog. Only the positive button runs onConfirm, and it does so
     * after dismissing.
     */
    private void confirm(String title, String message, final Runnable onConfirm) {
        new MessageDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onConfirm.run();
                    }
                })
                .create().show();
    }

    private void editReceiverPhone() {
        EditReceiverPhoneDialog.getInstance().createDialog(activity, detail.msisdn, new EditReceiverPhoneDialog.PhoneConfirmListener() {
            @Override
            public void onConfirm(final String phone) {
                NetClient.updateReceiverPhone(activity, orderId, phone, new CommonResponseListener<BaseRsp>(null) {
                    @Override
                    public void onLogonResponse(BaseRsp obj) {
                        ToastUtil.showToast(R.string.update_success);
                        // Updates the cached model too, so reopening the phone dialog starts from
                        // the new number.
                        detail.msisdn = phone;
                        txtReceiverPhone.setText("收件人手机：" + phone);
                        EventBus.getDefault().post(new UpdatedPhoneMsg(orderId, phone));
                    }
                });
            }
        }).show();
    }
}
