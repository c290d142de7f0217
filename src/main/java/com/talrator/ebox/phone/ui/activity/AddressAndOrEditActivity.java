/*
 * A form screen that either creates a new exchange address or edits or deletes an existing one,
 * depending on whether an AddressModel came with the launch intent. The area can come from the
 * area picker or from the proxy chooser screen. Both paths store province, city and district ids
 * in fields, and onClick later sends those ids. A successful add, update or delete posts
 * RefreshEvent(true) so listening screens reload, then closes this screen.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.RefreshEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.AddressModel;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.ProxyAddressModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.AreaPickerTask;
import com.talrator.ebox.phone.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import android.text.TextUtils;

/**
 * 添加或者修改地址
 */
public class AddressAndOrEditActivity extends BaseActivity {

    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_phone_nummber)
    EditText mEtPhoneNummber;
    @Bind(R.id.et_address)
    EditText mEtAddress;
    @Bind(R.id.txt_select_area)
    TextView mTxtSelectArea;
    @Bind(R.id.txt_select_gege_box)
    TextView mTxtSelectGegeBox;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;
    /**
     * Null means add mode and non-null means edit mode. It is read once from the intent in
     * onCreate and decides the title, the prefilled values, which request onClick sends, and
     * whether delete does anything.
     */
    private AddressModel address;
    /**
     * These three ids are what the server receives. They are set from the edited model, from a
     * picked area, or from a chosen proxy address, whichever happened last.
     */
    private String provinceId;
    private String cityId;
    private String districtId;

    private static final int REQUEST_CODE_CHOOSE_PROXY = 1001;
    private static final String EXTRA_ADDRESS_MODEL = "extra_address_model";

    /**
     * The right title action deletes only in edit mode. In add mode there is no _id, so the call
     * does nothing after super.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        if (address != null) {
            new MessageDialog.Builder(activity)
                    .setMessageOnly(true)
                    .setMessageRes(R.string.confirm_delete_address)
                    .setMessageTextSize(18)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Deletes by the edited model's _id. On success it shows a toast,
                            // tells the list to reload, and finishes.
                            NetClient.deleteExchangeAddress(AddressAndOrEditActivity.this, address._id,
                                    new CommonResponseListener<CommonResponseResult>(null) {
                                        @Override
                                        public void onLogonResponse(CommonResponseResult commonResponseResult) {
                                            ToastUtil.showToast("删除成功");
                                            EventBus.getDefault().post(new RefreshEvent(true));
                                            finish();
                                        }
                                    });
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns before the switch, so the fields keep their earlier
        // values.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PROXY:
                //选择代收
                ProxyAddressModel proxyAddress = (ProxyAddressModel) data.getSerializableExtra("proxyAddress");
                if (proxyAddress != null) {
                    // A chosen proxy overwrites the area text, the detail address (set to the
                    // terminal name) and all three ids together. The text the user sees and the
                    // ids sent on commit therefore stay consistent.
                    mTxtSelectArea.setText(proxyAddress.pname + "/" + proxyAddress.cname + "/" + proxyAddress.district);
                    mEtAddress.setText(proxyAddress.terminal_name);
                    provinceId = proxyAddress.pid;
                    cityId = proxyAddress.cid;
                    districtId = proxyAddress.region_id;
                }
                break;
        }
    }


    @OnClick(R.id.btn_commit)
    public void onClick() {
        // The checks run in order and stop at the first empty one with its own toast. The area
        // check reads the displayed text, not the id fields, so it passes whenever that text is
        // non-empty.
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            ToastUtil.showToast("收货人不能为空");
            return;
        }
        if (TextUtils.isEmpty(mEtPhoneNummber.getText().toString())) {
            ToastUtil.showToast("联系电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(mTxtSelectArea.getText().toString())) {
            ToastUtil.showToast("所在地区不能为空");
            return;
        }
        // This toast shows whenever the detail text is empty.
        if (TextUtils.isEmpty(mEtAddress.getText().toString())) {
            ToastUtil.showToast("详细地址不能为空");
            return;
        }

        // Add mode posts a new address. Edit mode sends the same fields plus address._id as an
        // update. Both send the text as it is typed, without trimming.
        if (address == null) {
            NetClient.postExchangeAddress(this, mEtName.getText().toString(),
                    mEtPhoneNummber.getText().toString(),
                    provinceId, cityId,
                    districtId, mEtAddress.getText().toString(),
                    new CommonResponseListener<CommonResponseResult>(null) {
                        @Override
                        public void onLogonResponse(CommonResponseResult commonResponseResult) {
                            EventBus.getDefault().post(new RefreshEvent(true));
                            ToastUtil.showToast(R.string.add_success);
                            finish();
                        }
                    });
        } else {
            NetClient.updateExchangeAddress(this, address._id,
                    mEtName.getText().toString(),
                    mEtPhoneNummber.getText().toString(),
                    provinceId, cityId,
                    districtId, mEtAddress.getText().toString(),
                    new CommonResponseListener<CommonResponseResult>(null) {
                        @Override
                        public void onLogonResponse(CommonResponseResult commonResponseResult) {
                            EventBus.getDefault().post(new RefreshEvent(true));
                            ToastUtil.showToast(R.string.update_success);
                            finish();
                        }
                    });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add_or_edit);
        ButterKnife.bind(this);

        // This is read before initViews, which branches on address. Without the extra,
        // getSerializableExtra yields null and the screen runs in add mode.
        address = (AddressModel) getIntent().getSerializableExtra(EXTRA_ADDRESS_MODEL);

        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Edit mode fills the form and the id fields from the model, so saving without touching
        // the area resends the stored ids.
        if (address == null) {
            setTitleByResString(R.string.add_address);
        } else {
            setTitleByResString(R.string.edit_address);
            setTitleByResId(R.string.delete);

            mEtName.setText(address.name);
            mEtPhoneNummber.setText(address.mobile);
            mTxtSelectArea.setText(address.province_name + "/" + address.city_name + "/" + address.district_name);
            mEtAddress.setText(address.address);
            provinceId = address.province_id;
            cityId = address.city_id;
            districtId = address.district_id;
        }

        mTxtSelectArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaPickerTask task = new AreaPickerTask(AddressAndOrEditActivity.this) {
                    @Override
                    public void onAreaPicked(Province province, City city, County county) {
                        super.onAreaPicked(province, city, county);
                        provinceId = province.getAreaId();
                        cityId = city.getAreaId();
                        districtId = county.getAreaId();
                        mTxtSelectArea.setText(province.getAreaName() + "/" + city.getAreaName() + "/" + county.getAreaName());
                    }
                };
                // The picker opens on the saved area only when editing and all three names are
                // present. Otherwise it starts from a fixed default place name for every level.
                if (address != null && address.province_name != null
                        && address.city_name != null && address.district_name != null) {
                    task.execute(address.province_name, address.city_name, address.district_name);
                } else {
                    task.execute("北京", "北京", "北京");
                }
            }
        });

        // setFlags replaces all paint flags with the underline flag, which also clears
        // anti-aliasing. The next line turns anti-aliasing back on.
        mTxtSelectGegeBox.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTxtSelectGegeBox.getPaint().setAntiAlias(true);
        mTxtSelectGegeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseProxyAddressActivity.start(AddressAndOrEditActivity.this, REQUEST_CODE_CHOOSE_PROXY);
            }
        });
    }

    /**
     * Passes no extra, so the activity opens in add mode.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddressAndOrEditActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * Passes the model as a serializable extra, which puts the activity in edit mode with delete
     * enabled.
     */
    public static void startEdit(Context context, AddressModel address) {
        Intent starter = new Intent(context, AddressAndOrEditActivity.class);
        starter.putExtra(EXTRA_ADDRESS_MODEL, address);
        context.startActivity(starter);
    }
}
