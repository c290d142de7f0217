/*
 * Creates or edits an SMS template whose text holds the %(company)s, %(location)s, %(phone)s and
 * %(custom)s placeholders. The template arrives either as a bare string or inside a TemplateModel;
 * a model means edit mode, and its sms_template takes precedence. onCreate derives a display form
 * with bracketed labels and a fixed-text form with the placeholders removed. initViews uses the
 * display form to show the body and choose which inputs appear, and the shared text watcher uses
 * the fixed-text form to track a 64-character budget. onClick enforces that budget, then creates
 * or updates the template through the API, posts a RefreshEvent and closes.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.RefreshEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.TemplateModel;
import com.talrator.ebox.phone.network.model.UserModel;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class SMSTemplateAndOrEditActivity extends BaseActivity {
    @Bind(R.id.et_template_name)
    EditText mEtTemplateName;
    @Bind(R.id.txt_template_body)
    TextView mTxtTemplateBody;
    @Bind(R.id.et_template_company)
    EditText mEtTemplateCompany;
    @Bind(R.id.et_template_phone)
    EditText mEtTemplatePhone;
    @Bind(R.id.et_template_address)
    EditText mEtTemplateAddress;
    @Bind(R.id.et_template_custom)
    EditText mEtTemplateCustom;
    @Bind(R.id.txt_word_count)
    TextView mTxtWordCount;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;
    @Bind(R.id.fl_location)
    FrameLayout mFlLocation;
    @Bind(R.id.ll_custom)
    LinearLayout mLlCustom;

    // Key under which startWithTemplateModel stores the TemplateModel being edited. When it is
    // present the activity is in edit mode.
    private static final String EXTRA_ADDRESS_MODEL = "extra_address_model";
    private static final String EXTRA_SMS_TEMPLATE = "extra_sms_template";

    // Null in create mode. onClick checks it to choose between a post and an update.
    private TemplateModel template;
    private String smsTemplate;
    // The template's fixed text with every placeholder removed. getRemainingWordCount subtracts
    // its length from the budget.
    private String plainTemplate;
    // The template with each placeholder swapped for its bracketed label. It is used for display
    // and for deciding which inputs are visible.
    private String filledTemplate;

    // Attached to all four inputs, so any edit recomputes the remaining count and colors it red
    // once the count drops below zero.
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (getRemainingWordCount() >= 0) {
                mTxtWordCount.setTextColor(ContextCompat.getColor(activity, R.color.textColorPrimary));
            } else {
                mTxtWordCount.setTextColor(ContextCompat.getColor(activity, R.color.red));
            }
            mTxtWordCount.setText(getRemainingWordCount() + "");

        }
    };
    // Labels that stand in for the placeholders in the shown body. The bracket pattern in
    // initViews highlights each of them.
    private String companyLabel = "【公司】";
    private String phoneLabel = "【电话】";
    private String addressLabel = "【地址】";
    private String customLabel = "【自定义】";


    // Budget is 64 minus the fixed text minus everything typed into the four inputs, hidden ones
    // included. Example: 20 fixed characters, a 6-character company and an 11-character phone
    // leave 64 - 20 - 17 = 27. A negative result means the text is over the limit.
    private int getRemainingWordCount() {
        int countWithoutLabels = mEtTemplateCompany.getText().toString().length()
                + mEtTemplatePhone.getText().toString().length()
                + mEtTemplateAddress.getText().toString().length()
                + mEtTemplateCustom.getText().toString().length();
        return 64 - plainTemplate.length() - countWithoutLabels;
    }


    @OnClick(R.id.btn_commit)
    public void onClick() {
        // An over-limit text stops here with a toast, before any request is sent.
        if (getRemainingWordCount() < 0) {
            ToastUtil.showToast("超过最大可输字数");
            return;
        }
        // Create mode posts a new template, passing null where an update passes the template's
        // template_id. Edit mode updates by _id.
        if (template == null) {
            exec(Api().postSMSTemplate(
                    mEtTemplateName.getText().toString(),
                    mEtTemplateCompany.getText().toString(),
                    mEtTemplatePhone.getText().toString(),
                    mEtTemplateAddress.getText().toString(),
                    mEtTemplateCustom.getText().toString()
                    , null), element -> {
                // On success it posts RefreshEvent(true); SMSSendRecordActivity, for one, reloads
                // from its first page when it receives this. It then toasts and closes.
                EventBus.getDefault().post(new RefreshEvent(true));
                ToastUtil.showToast(R.string.new_success);
                finish();
            });
        } else {
            exec(Api().updateSMSTemplate(template._id,
                    mEtTemplateName.getText().toString(),
                    mEtTemplateCompany.getText().toString(),
                    mEtTemplatePhone.getText().toString(),
                    mEtTemplateAddress.getText().toString(),
                    mEtTemplateCustom.getText().toString(), template.template_id
            ), element -> {
                EventBus.getDefault().post(new RefreshEvent(true));
                ToastUtil.showToast(R.string.update_success);
                finish();
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_template_and_or_edit);
        ButterKnife.bind(this);
        // smsTemplate must end up non-null, so one of the two starters has to supply it. Otherwise
        // the replace calls below throw.
        template = (TemplateModel) getIntent().getSerializableExtra(EXTRA_ADDRESS_MODEL);
        smsTemplate = getIntent().getStringExtra(EXTRA_SMS_TEMPLATE);
        if (template != null) {
            smsTemplate = template.sms_template;
        }


        //模板中各个字段的占位符
        filledTemplate = smsTemplate.replace("%(company)s", companyLabel)
                .replace("%(location)s", addressLabel)
                .replace("%(phone)s", phoneLabel)
                .replace("%(custom)s", customLabel);

        //去掉占位符后的固定文字，用于计算剩余字数
        plainTemplate = smsTemplate.replace("%(company)s", "")
                .replace("%(location)s", "")
                .replace("%(phone)s", "")
                .replace("%(custom)s", "");

        // Runs only after both derived strings exist. initViews reads filledTemplate, and the
        // setText calls inside it fire the watcher, which reads plainTemplate.
        initViews();

    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mEtTemplateCompany.addTextChangedListener(textWatcher);
        mEtTemplatePhone.addTextChangedListener(textWatcher);
        mEtTemplateAddress.addTextChangedListener(textWatcher);
        mEtTemplateCustom.addTextChangedListener(textWatcher);

        // The address and custom inputs appear only when the template contains their placeholders.
        // The company and phone inputs always stay visible.
        if (filledTemplate.contains(addressLabel)) {
            mFlLocation.setVisibility(View.VISIBLE);
        } else {
            mFlLocation.setVisibility(View.GONE);
        }
        if (filledTemplate.contains(customLabel)) {
            mLlCustom.setVisibility(View.VISIBLE);
        } else {
            mLlCustom.setVisibility(View.GONE);
        }


        // A new template prefills the phone with the stored user's username and the company with
        // its orgnization. Edit mode loads all saved values instead.
        if (template == null) {
            setTitleByResString(R.string.new_template);
            UserModel model = AppPreferences.getInstance().getUser();
            mEtTemplatePhone.setText(model.user.username);
            mEtTemplateCompany.setText(model.user.orgnization);

        } else {
            setTitleByResString(R.string.edit_template);
            mEtTemplateName.setText(template.name);
            mEtTemplateCompany.setText(template.data.company);
            mEtTemplatePhone.setText(template.data.phone);
            mEtTemplateAddress.setText(template.data.location);
            mEtTemplateCustom.setText(template.data.custom);
        }

        int titleBackgroundColor = ContextCompat.getColor(activity, R.color.textColorPrimary);
        // Non-greedy match of each bracketed run, which covers the four labels and any other
        // bracketed text in the template. Each match is colored with textColorPrimary.
        Pattern pattern = Pattern.compile("【[\\s\\S]*?】");
        Matcher matcher = pattern.matcher(filledTemplate);
        SpannableString spannableString = SpannableString.valueOf(filledTemplate);
        while (matcher.find()) {
            spannableString = FunctionUtils.setForegroundColorSpan(spannableString, titleBackgroundColor, matcher.start(), matcher.end());
        }
        mTxtTemplateBody.setText(spannableString);
    }


    // Opens the editor in create mode for a bare template string.
    public static void startWithSmsTemplate(Context context, String smsTemplate) {
        Intent starter = new Intent(context, SMSTemplateAndOrEditActivity.class);
        starter.putExtra(EXTRA_SMS_TEMPLATE, smsTemplate);
        context.startActivity(starter);
    }

    // Opens the editor in edit mode. The model's sms_template overrides any string extra.
    public static void startWithTemplateModel(Context context, TemplateModel model) {
        Intent starter = new Intent(context, SMSTemplateAndOrEditActivity.class);
        starter.putExtra(EXTRA_ADDRESS_MODEL, model);
        context.startActivity(starter);
    }


}
