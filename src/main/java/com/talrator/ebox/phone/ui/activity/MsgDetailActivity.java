/*
 * Shows one message in detail. initViews reads the id from the EXTRA_MSG_ID intent extra and
 * requests that message from the message API. The response fills the title, the content and a time
 * formatted as "yyyy/MM/dd HH:mm".
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.network.model.MsgDetailModel;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.utils.FunctionUtils;

public class MsgDetailActivity extends BaseActivity {

    private static final String TAG = "MsgDetailActivity";

    public static final String EXTRA_MSG_ID = "msg_id";

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_content)
    TextView txtContent;

    private String msgId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.msg_detail);
        // If the extra is absent, getStringExtra yields null and that null is sent in the request.
        msgId = getIntent().getStringExtra(EXTRA_MSG_ID);
        loadMessageDetail(msgId);
    }

    private void loadMessageDetail(String msgId){
            exec(ApiManager.getMsgApi().getMessageDetail(msgId), (it)->{
                showMessageDetail(it.message);
            });
    }

    private void showMessageDetail(MsgDetailModel.MessageEntity msgEntity) {
        // A null field, as after unbind, simply skips its update. crts is in seconds and is
        // multiplied as a long to get milliseconds.
        if (txtTitle != null) txtTitle.setText(msgEntity.title);
        if (txtTime != null) txtTime.setText(FunctionUtils.formatDateMillis("yyyy/MM/dd HH:mm", msgEntity.crts * 1000L));
        if (txtContent != null) txtContent.setText(msgEntity.content);
    }

}
