/*
 * Lets the user confirm exchanging points for one goods item: it shows the item from the launch
 * intent, a delivery address and an optional message, then submits the exchange. The address id
 * first comes from preferences, where it was saved after the last successful exchange, and later
 * from AddressChangeEvent. loadAddress fetches the address details, and showAddress switches
 * between the address block and a choose-address prompt. On success the id is saved back to
 * preferences, and a dialog offers either to close the screen or to open the goods detail screen.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.AddressChangeEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.AddressModel;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.ExchangeResultModel;
import com.talrator.ebox.phone.model.GoodsDetailModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.ToastUtil;

import android.text.TextUtils;

public class ConfirmExchangeActivity extends BaseActivity {
    /**
     * Shared by start() and initViews, so the code that writes the goods extra and the code that
     * reads it use the same key.
     */
    private static final String EXTRA_GOODS_DETAIL = "goog_detail";

    @Bind(R.id.txt_address_name)
    TextView mTxtAddressName;
    @Bind(R.id.txt_address)
    TextView mTxtAddress;
    @Bind(R.id.ll_address_body)
    LinearLayout mLlAddressBody;
    @Bind(R.id.txt_choose_address)
    TextView mTxtChooseAddress;
    @Bind(R.id.img_arrow_right)
    ImageView mImgArrowRight;
    @Bind(R.id.rl_choose_address)
    RelativeLayout mRlChooseAddress;
    @Bind(R.id.txt_good_name)
    TextView mTxtGoodName;
    @Bind(R.id.txt_good_price)
    TextView mTxtGoodPrice;
    @Bind(R.id.et_message)
    EditText mEtMessage;
    @Bind(R.id.btn_confirm_exchange)
    Button mBtnConfirmExchange;

    private GoodsDetailModel goodsDetail;
    /**
     * Stays null until a detail fetch succeeds; confirm refuses to submit while it is null.
     */
    private AddressModel address;
    private String addressId;

    /**
     * An empty or null id makes no request, leaving the current address and views unchanged.
     */
    private void loadAddress(String addressId) {
        if (!TextUtils.isEmpty(addressId)) {
            NetClient.getExchangeAddressDetail(this, addressId, new CommonResponseListener<CommonResponseResult<AddressModel>>(null) {

                @Override
                public void onLogonResponse(CommonResponseResult<AddressModel> response) {
                    // A response with null data leads showAddress to show the choose-address
                    // prompt.
                    address = response.data;
                    showAddress(address);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);

                    address = null;
                    showAddress(address);
                    // Clearing the saved id means the next open of this screen skips the request
                    // instead of retrying an address that failed.
                    AppPreferences.getInstance().setSuccessAddressId("");
                }
            });
        }
    }

    @OnClick({R.id.rl_choose_address, R.id.btn_confirm_exchange})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_address:
                AddressListActivity.start(this, addressId);
                break;
            case R.id.btn_confirm_exchange:
                // No exchange request is sent without a loaded address; a toast asks the user to
                // pick one.
                if (address == null ) {
                    ToastUtil.showToast("请选择收货地址");
                    return;
                }
                // Sends the goods id, the address id and the free-text message.
                NetClient.integralChange(activity, goodsDetail.getData().get_id(), address._id, mEtMessage.getText().toString(), new CommonResponseListener<ExchangeResultModel>(null) {
                    @Override
                    public void onLogonResponse(ExchangeResultModel responseModel) {
                        // This order id is what the success dialog later forwards as the "good_id"
                        // extra.
                        String orderId = responseModel.getData().get_id();

                        // Saved only after a successful exchange, so initViews preselects this
                        // address next time.
                        AppPreferences.getInstance().setSuccessAddressId(address._id);
                        showExchangeSuccessDialog(goodsDetail.getData().getPrice(), goodsDetail.getData().getName(), orderId);
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_exchange);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Turned on for this screen so that onEvent below can receive AddressChangeEvent.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    // Address picked on the address list screen
    public void onEvent(AddressChangeEvent event) {
        // Also kept in the field, so tapping the address row again hands the current choice to
        // AddressListActivity.
        addressId = event.addressId;
        loadAddress(addressId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.confirm_exchange);

        mLlAddressBody.setVisibility(View.INVISIBLE);
        mTxtChooseAddress.setVisibility(View.VISIBLE);

        // The activity must be launched through start(), which puts this extra.
        goodsDetail = (GoodsDetailModel) getIntent().getSerializableExtra(EXTRA_GOODS_DETAIL);
        mTxtGoodName.setText(goodsDetail.getData().getName());
        // Appending "" turns the numeric price into text; passing an int directly would select
        // setText's resource-id overload.
        mTxtGoodPrice.setText(goodsDetail.getData().getPrice() + "");

        addressId = AppPreferences.getInstance().getSuccessAddressId();
        loadAddress(addressId);
    }

    public static void start(Context context, GoodsDetailModel detail) {
        Intent intent = new Intent(context, ConfirmExchangeActivity.class);
        intent.putExtra(EXTRA_GOODS_DETAIL, detail);
        context.startActivity(intent);
    }

    private void showExchangeSuccessDialog(int price, String goodName, final String goodId) {
        // The price and name fill the format arguments of message_exchange_success, for example
        // 200 and the item's name.
        String message = getString(R.string.message_exchange_success, price, goodName);

        // Either button dismisses the dialog and finishes this screen; only the positive one first
        // opens GoodsDetailActivity.
        new MessageDialog.Builder(this).setTitleRes(R.string.title_exchange_success).setIconRes(R.drawable.icon_exchange_success).setIconPadding(10).setMessage(message).setMessageTextSize(18).setNegativeButton(R.string.i_known, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setNegativeTextColor(R.color.pub_black).setPositiveButton(R.string.see_more, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(ConfirmExchangeActivity.this, GoodsDetailActivity.class);
                intent.putExtra("good_id", goodId);
                intent.putExtra("get_order", true);
                startActivity(intent);
                finish();
            }
        }).setPositiveTextColor(R.color.btn_blue).create().show();

    }

    private void showAddress(AddressModel address) {
        if (address != null) {
            mLlAddressBody.setVisibility(View.VISIBLE);
            mTxtChooseAddress.setVisibility(View.INVISIBLE);

            // Name and mobile are joined by four spaces, while the address parts are joined with
            // nothing between them, so province A, city B, district C and address 12 give ABC12.
            mTxtAddressName.setText(address.name + "    " + address.mobile);
            mTxtAddress.setText(address.province_name + address.city_name + address.district_name + address.address);
        } else {
            mLlAddressBody.setVisibility(View.INVISIBLE);
            mTxtChooseAddress.setVisibility(View.VISIBLE);

            // Blanking the texts keeps a previously shown address from lingering behind the
            // prompt.
            mTxtAddressName.setText("");
            mTxtAddress.setText("");
        }
    }
}
