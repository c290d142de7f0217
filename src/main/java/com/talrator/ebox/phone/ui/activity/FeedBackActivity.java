/*
 * Lets the user type feedback text and send it to the server. The commit button starts disabled
 * and is enabled while the text field is non-empty. Commit trims the text, checks that there is
 * content and a network, posts the text as the content parameter, and closes the screen once the
 * server reports success. The field gets focus and the keyboard each time the screen resumes, and
 * the keyboard is hidden on pause.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.BaseRsp;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.editTxt_content)
    EditText editTxtContent;

    private static final String TAG = "FeedBackActivity";

    @Override
    protected void onAfterTextChanged(Editable s) {
        // Length counts untrimmed text, so whitespace alone enables the button; commit then
        // rejects that text after trimming.
        int len = s.length();
        if (len > 0) {
            btnCommit.setEnabled(true);
        } else {
            btnCommit.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_commit)
    void commit() {

        String content = editTxtContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.empty);
            return;
        }

        if (!checkNetwork()) {
            ToastUtil.showToast(R.string.network_exception);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("content", content);
        NetClient.sendFeedBack(activity, params, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // A null result, an unparseable body or a non-success status all leave the screen
                // open without any message.
                if (result == null) return;
                BaseRsp rsp = result.parse(BaseRsp.class);
                if (rsp == null) return;
                if (rsp.getStatus() == ErrorCode.Code_Success) {
                    Logger.verboseWithTag(TAG, result.getBody());
                    ToastUtil.showToast(R.string.feedback_success);
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // Records a Feedback analytics event on every onCreate, including when the activity is
        // recreated.
        AnalyticsUtil.trackEvent(Plugin.mContext,"Feedback");
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field is given focus in onResume, so it normally holds focus here, and the keyboard
        // it opened is hidden.
        if (editTxtContent.hasFocus()) {
            FunctionUtils.hideKeyboard(editTxtContent, activity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        editTxtContent.requestFocus();
        FunctionUtils.showKeyboardDelayed(editTxtContent, activity);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.feedback);
        editTxtContent.addTextChangedListener(textWatcher);
        // Starts disabled to match the empty field; onAfterTextChanged toggles it as the text
        // changes.
        btnCommit.setEnabled(false);
    }
}
