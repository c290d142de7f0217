/*
 * Settings screen with four entries: change password, about, account cancellation and log out.
 * onCreate binds the views, records a "Setting" analytics event and sets the title. Every entry
 * then reaches the single onClick, which switches on the view id. The first three entries start
 * other activities, while logout first asks for confirmation in a MessageDialog. ReceiverPresenter
 * is created for the MVP base, but this class calls none of its methods.
 */
package com.talrator.ebox.phone.view.impl;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.mglibrary.util.ActivityUtils;
import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.contract.SimpleView;
import com.talrator.ebox.phone.presenter.ReceiverPresenter;
import com.talrator.ebox.phone.ui.activity.AboutActivity;
import com.talrator.ebox.phone.ui.activity.AccountCancellationActivity;
import com.talrator.ebox.phone.ui.activity.SecurityNumberCheckActivity;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.AppPreferences;

public class SettingActivity extends BaseMVPActivity<SimpleView, ReceiverPresenter> implements SimpleView{

    @Bind(R.id.rl_modify)
    RelativeLayout mRlModify;
    @Bind(R.id.rl_about)
    RelativeLayout mRlAbout;
    @Bind(R.id.bt_logout)
    Button mBtLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        ButterKnife.bind(this);
        AnalyticsUtil.trackEvent(Plugin.mContext, "Setting");
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("设置");
    }

    @Override
    protected ReceiverPresenter createPresenter() {
        return new ReceiverPresenter();
    }

    @OnClick({R.id.bt_logout,R.id.rl_modify,R.id.rl_about,R.id.rl_cancellation})
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rl_modify:
                AnalyticsUtil.trackEvent(Plugin.mContext, "ModifyPassword");
                // The password change starts with a security number check for the stored user's
                // username, and FROM_MODIFY_PASS is passed as the flow flag.
                SecurityNumberCheckActivity.start(activity, SecurityNumberCheckActivity.FROM_MODIFY_PASS, AppPreferences.getInstance().getUser().user.username);
                break;

            case R.id.rl_about:
                ActivityUtils.startActivity(activity, AboutActivity.class);

                break;

            case R.id.rl_cancellation:
                ActivityUtils.startActivity(activity, AccountCancellationActivity.class);
                break;

            case R.id.bt_logout:
                //退出登录
                new MessageDialog.Builder(activity)
                        .setMessageOnly(true)
                        .setMessageRes(R.string.confirm_to_quit)
                        .setMessageTextSize(18)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling only closes the dialog; nothing is tracked or sent.
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AnalyticsUtil.trackEvent(Plugin.mContext, "LogOut");
                                // The logout request is sent with an empty result callback.
                                // App.logout() runs as soon as the request is sent, without
                                // waiting for the server's answer, so the local logout happens
                                // whatever the request's outcome.
                                exec(Api().logout(), elements -> {

                                });

                                App.logout();
                            }
                        }).create().show();

                break;
        }
    }
}
