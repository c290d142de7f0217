/*
 * Screen for sending SMS notices to up to ten phone numbers using a selected template. A text
 * watcher marks the typed number invalid while it does not start with 1 or is longer than 11
 * characters, and the add action accepts only 11-character numbers that are not marked invalid.
 * Numbers are added at the top of the list and numbered in descending order. The screen fetches
 * the free SMS quota on creation and asks for confirmation when more numbers are queued than the
 * quota covers. sendNotice reports any per-number failures, offers resending through the SIM, and
 * clears the list when the request returns.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.TemplateSelectEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.DeliveryNoticeErrors;
import com.talrator.ebox.phone.model.PhoneNumberModel;
import com.talrator.ebox.phone.model.TemplateModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.DensityUtils;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.CommonViewHolder;
import com.talrator.ebox.phone.view.help.DividerItemDecoration;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送短信通知
 */

public class DeliveryNoticeActivity extends BaseActivity {
    @Bind(R.id.txt_template_name)
    TextView mTxtTemplateName;
    @Bind(R.id.txt_template_body)
    TextView mTxtTemplateBody;
    @Bind(R.id.txt_add_phone)
    TextView mTxtAddPhone;
    @Bind(R.id.txt_number_count)
    TextView mTxtNumberCount;
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.rv_phone_number)
    RecyclerView mRvPhoneNumber;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;
    @Bind(R.id.tv_below_title_hint)
    TextView tvBelowTitleHint;

    /**
     * Backs the adapter's rows; the duplicate check, the commit step and the back-press check all
     * read this list.
     */
    private List<PhoneNumberModel> phoneNumbers = new ArrayList<>();
    private CommonAdapter<PhoneNumberModel> adapter;

    TemplateModel template;
    /**
     * Set only by phoneNumberWatcher and read by isValidPhoneNumber, so the validity of typed text
     * depends on the most recent text change.
     */
    private boolean numberInvalid = false;

    /**
     * Starts at 0 and is filled when the quota request in onCreate returns, then updated after
     * each send. Until that request returns, any send with at least one number shows the
     * over-quota dialog.
     */
    private int freeSmsCount;

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    protected TextWatcher phoneNumberWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text leaves both the colour and numberInvalid as they were, so clearing the
            // field after an invalid entry keeps the flag set until new text is typed.
            if (mEtNumber.getText().toString().length() == 0) {
                return;
            } else if (mEtNumber.getText().toString().length() > 0) {
                String substring = mEtNumber.getText().toString().substring(0, 1);
                // A first character other than 1 marks the number invalid and returns early, so
                // the length check below never resets it. For example, "2" turns red.
                if (!substring.equals("1")) {
                    mEtNumber.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    numberInvalid = true;
                    return;
                }  else {
                    mEtNumber.setTextColor(ContextCompat.getColor(activity, R.color.textColorDark));
                    numberInvalid = false;
                }
            }
            if (mEtNumber.getText().toString().length() > 1) {
                String substring = mEtNumber.getText().toString().substring(1, 2);
                // With a leading 1, the length alone decides the result: "13800138000" (11
                // characters) stays dark, while a twelfth character turns the text red and sets
                // the flag.
                if (mEtNumber.getText().toString().length() > 11) {
                    mEtNumber.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    numberInvalid = true;

                } else {
                    mEtNumber.setTextColor(ContextCompat.getColor(activity, R.color.textColorDark));
                    numberInvalid = false;
                }
            }

        }
    };

    private void initPhoneList() {
        mRvPhoneNumber.setNestedScrollingEnabled(false);
        mRvPhoneNumber.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommonAdapter<PhoneNumberModel>(activity, R.layout.item_numbers,
                phoneNumbers) {
            @Override
            public void convert(final CommonViewHolder holder, PhoneNumberModel item) {
                holder.setText(R.id.txt_number, String.valueOf(item.number));
                holder.setText(R.id.txt_phone_number, item.phoneNumber);
                holder.setOnClick(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's position is read at click time rather than captured in
                        // convert, because deletions shift rows. NO_POSITION means the row is
                        // being removed or laid out, so the click is ignored.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            adapter.removeItem(adapterPosition);
                            mTxtNumberCount.setText(String.valueOf(adapter.getItemCount()));
                            phoneNumbers = adapter.getData();
                            // renumber the remaining entries in descending order
                            for (int i = 0; i < phoneNumbers.size(); i++) {
                                // New numbers are inserted at the top with number count+1, so the
                                // top row carries the highest number. After a deletion, each row
                                // gets size minus index: three rows numbered 3, 2, 1 lose the
                                // middle one and become 2, 1.
                                phoneNumbers.get(i).number = phoneNumbers.size() - i;
                            }
                            // A full refresh is needed because every remaining row's number may
                            // have changed, not only the row that was removed.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        mRvPhoneNumber.setAdapter(adapter);
        // Draws a 1dp divider, converted to pixels, in the divider colour between phone rows.
        mRvPhoneNumber.addItemDecoration(new DividerItemDecoration(this,
                1,
                DensityUtils.dp2px(1f),
                ContextCompat.getColor(this, R.color.backgroundAndDivider)));
    }

    private void updateFreeSmsHint() {
        tvBelowTitleHint.setText("本月免费可发" + freeSmsCount + "条");
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        LinkRouter.openLinkWithType(activity, "https://help.example/help/courier/sms/charge", WebPageActivity.TYPE_USER_HELP);
    }

    /**
     * Handles clicks from all three bound views, dispatching on the view id.
     */
    @OnClick({R.id.txt_template_name, R.id.txt_add_phone, R.id.btn_commit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.txt_template_name:
                if (template == null) {
                    // An empty id is passed when no template has been chosen yet; otherwise the
                    // current template's id is passed.
                    SMSTemplateListActivity.start(this, "");
                } else {
                    SMSTemplateListActivity.start(this, template._id);
                }
                break;
            case R.id.txt_add_phone:
                if (TextUtils.isEmpty(mEtNumber.getText().toString())) {
                    ToastUtil.showToast(R.string.please_input_phone);
                    return;
                } else if (!isValidPhoneNumber(mEtNumber.getText().toString())) {
                    ToastUtil.showToast("请输入正确手机号码");
                    return;
                }
                // The 10-item limit is checked before the duplicate scan, so a duplicate typed
                // while the list is full produces the limit message instead.
                if (adapter.getItemCount() < 10) {
                    for (int i = 0; i < phoneNumbers.size(); i++) {
                        // A number that is already in the list is dropped silently by clearing the
                        // input, without a toast.
                        if (phoneNumbers.get(i).phoneNumber.equals(mEtNumber.getText().toString())) {
                            mEtNumber.setText("");
                            return;
                        }
                    }
                    // Inserting at index 0 with itemCount+1 keeps the descending numbering that
                    // the delete handler restores after removals.
                    adapter.add(0, new PhoneNumberModel(adapter.getItemCount() + 1, mEtNumber.getText().toString()));
                    mTxtNumberCount.setText(String.valueOf(adapter.getItemCount()));
                    mEtNumber.setText("");
                } else {
                    ToastUtil.showToast("最多可同时发送10条");
                }
                break;
            case R.id.btn_commit:
                if (template == null) {
                    ToastUtil.showToast("请添加通知模板");
                    return;
                }
                if (adapter.getItemCount() == 0) {
                    ToastUtil.showToast(R.string.please_input_phone);
                    return;
                }
                final List<String> phoneList = new ArrayList<>();
                for (int i = 0; i < phoneNumbers.size(); i++) {
                    phoneList.add(phoneNumbers.get(i).phoneNumber);
                }
                // When the remaining free quota is below the number of recipients, the user must
                // confirm before sending. For example, with 3 free and 5 numbers, the dialog
                // appears and only "继续发送" calls sendNotice.
                if (freeSmsCount < phoneList.size()) {
                    new MessageDialog.Builder(activity)
                            .setCancelable(true)
                            .setMessage("免费额度不足，超出部分费用将从余额扣除")
                            .setNegativeButton(R.string.cancel, (di, i) -> {
                                di.dismiss();

                            })
                            .setPositiveButton("继续发送", (di, i) -> {
                                di.dismiss();
                                sendNotice(phoneList);
                            }).create().show();
                } else {
                    sendNotice(phoneList);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with queued numbers asks for confirmation, because the numbers are not kept
        // after the screen closes.
        if (phoneNumbers.size() != 0) {
            new MessageDialog.Builder(activity)
                    .setCancelable(true)
                    .setMessage("退出号码将不保存，\n是否退出？")
                    .setMessageTextSize(18)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeTextColor(R.color.btn_blue)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveTextColor(R.color.btn_blue)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_notice);
        ButterKnife.bind(this);
        initViews();
        // The watcher is attached after ButterKnife.bind, because its callbacks dereference
        // mEtNumber.
        mEtNumber.addTextChangedListener(phoneNumberWatcher);
        // Fetches the remaining free SMS count asynchronously; the hint text stays as laid out
        // until this callback runs.
        exec(Api().getSmsNoticFree(), freeSms -> {
            freeSmsCount = freeSms.left_free_sms;
            updateFreeSmsHint();
        });
    }

    /**
     * Receives template selections; isEventBusEnabled returning true enables delivery. A null
     * template clears both labels, and commit then refuses to send.
     */
    public void onEvent(TemplateSelectEvent event) {
        this.template = event.template;
        if (this.template == null) {
            mTxtTemplateName.setText("");
            mTxtTemplateBody.setText("");
        } else {
            mTxtTemplateName.setText(template.name);
            mTxtTemplateBody.setText(template.text);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.delivery_notic);
        setTitleByResId(R.string.user_help);
        // The phone list must be set up here, before onCreate's later steps, because OnClick and
        // the watcher rely on the adapter existing.
        initPhoneList();
    }

    /**
     * Sends every number with the current template's id. The response updates the free quota and
     * reports failures, and the list is cleared whether or not some numbers failed.
     */
    private void sendNotice(List<String> list) {
        NetClient.sendSMSList(this, list, template._id, new CommonResponseListener<CommonResponseResult<DeliveryNoticeErrors>>(null) {
            @Override
            public void onLogonResponse(CommonResponseResult<DeliveryNoticeErrors> result) {
                DeliveryNoticeErrors data = result.data;
                // The errors map is keyed by phone number, and each value is the failure message
                // shown next to that number.
                HashMap<String, String> error = data.errors;
                freeSmsCount = data.left_free_sms;
                updateFreeSmsHint();
                if (error.size() > 0) {
                    View view = View.inflate(activity, R.layout.view_dialog_notic, null);
                    LinearLayout root = (LinearLayout) view.findViewById(R.id.ll_dialog_notic_root);
                    String numberList = "";
                    for (Map.Entry<String, String> hashMap : error.entrySet()) {
                        LinearLayout item = (LinearLayout) View.inflate(activity, R.layout.item_notic_error, null);
                        TextView number = (TextView) item.findViewById(R.id.txt_item_notic_error_number);
                        number.setText(hashMap.getKey());
                        TextView hint = (TextView) item.findViewById(R.id.txt_item_notic_error_hint);
                        hint.setText(hashMap.getValue());
                        // Each error row is inserted before the root's last child, so that child
                        // stays at the bottom of the dialog content.
                        root.addView(item, root.getChildCount() - 1);
                        numberList += hashMap.getKey() + ";";
                    }
                    // Drops the trailing separator: keys "a" and "b" build "a;b;", which becomes
                    // "a;b". This runs only when the map is non-empty, so the string is never
                    // empty here.
                    final String failedNumbers = numberList.substring(0, numberList.length() - 1);
                    new MessageDialog.Builder(activity)
                            .setTitle("发送失败")
                            .setCustomView(view)
                            .setNegativeButton("sim卡发送", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Hands the failed numbers and the template text to
                                    // FunctionUtils.sendSms so they can be sent from the device's
                                    // SIM.
                                    FunctionUtils.sendSms(activity, failedNumbers, template.text);
                                }
                            })
                            .setNegativeTextColor(R.color.btn_blue)
                            .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveTextColor(R.color.btn_blue)
                            .create().show();
                } else {
                    ToastUtil.showToast("发送成功");
                }
                // Clears the list and resets the count so the screen is ready for a new batch.
                phoneNumbers.clear();
                adapter.notifyDataSetChanged();
                mTxtNumberCount.setText("0");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // An insufficient-balance error shows a dedicated dialog; every other error falls
                // through to the listener's default handling.
                if (errorCode == ErrorCode.Code_BALANCE_NO_ENOUGH) {
                    FunctionUtils.showInsufficientBalanceDialog(activity, "通知发送失败");
                } else {
                    super.onError(errorCode, errorMessage);
                }
            }
        });
    }

    private boolean isValidPhoneNumber(String s) {
        // Relies on numberInvalid being current with the text, which the watcher keeps up to date
        // on each edit.
        return s.length() == 11 && !numberInvalid;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeliveryNoticeActivity.class));
    }
}
