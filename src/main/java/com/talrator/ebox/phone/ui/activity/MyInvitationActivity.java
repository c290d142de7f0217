/*
 * Shows the user's invitation count, earned score and rule text. onCreate sets the layout, binds
 * the three text views, records an analytics event, clears the invitation red-mark preference and
 * sets the title, then requests the data from NetClient. The response callback fills the bound
 * views, and start launches the screen from any Context.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.MyInvitationModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;

public class MyInvitationActivity extends BaseActivity {

    @Bind(R.id.tv_invitation_number)
    TextView tvInvitationNumber;
    @Bind(R.id.tv_invitation_integral)
    TextView tvInvitationIntegral;
    @Bind(R.id.tv_rule_info)
    TextView tvRuleInfo;

    public static void start(Context context){
        Intent intent = new Intent(context,MyInvitationActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; the network callback later writes to these fields.
        ButterKnife.bind(this);
        AnalyticsUtil.trackEvent(Plugin.mContext,"MyInvitation");
        // Opening the screen clears the stored flag, so the invitation red mark stops showing.
        AppPreferences.getInstance().setShowMyInvitationRed(false);
        initViews();

        NetClient.getInviteStar(this, new CommonResponseListener<CommonResponseResult<MyInvitationModel>>(null){

            @Override
            public void onLogonResponse(CommonResponseResult<MyInvitationModel> response) {
                // count and score are passed through String.valueOf, so each view shows the value
                // as text.
                tvInvitationNumber.setText(String.valueOf(response.data.count));
                tvInvitationIntegral.setText(String.valueOf(response.data.score));
                tvRuleInfo.setText(response.data.rule_info);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("我的邀请");
    }
}
