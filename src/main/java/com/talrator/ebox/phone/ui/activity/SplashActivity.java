/*
 * Runs the launch screen. On first launch it asks the user to accept the privacy terms, and only
 * after acceptance, now or on an earlier launch, does it start analytics, fetch the app config,
 * send the init request and check for a new version. The version check either moves on or starts a
 * chain of permission steps: storage permission, then install permission, then the download
 * started through VersionUpdate. The writeSdGranted and installPending fields are set from
 * VersionUpdate callbacks. They decide whether a refused permission closes the screen and whether
 * resuming moves on after an install. Most exits end in navigateNext, which picks the guide, home
 * or login screen and finishes this activity.
 */
package com.talrator.ebox.phone.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.util.ActivityUtils;
import com.android.mglibrary.util.LogUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.App;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.VersionUpdate;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.utils.AppPreferences;

/**
 * 闪屏页
 */

public class SplashActivity extends BaseActivity {


    private static final String TAG = "SplashActivity";
    /**
     * Set from VersionUpdate's storage-permission callback. When true, a refused permission or a
     * cancelled settings step finishes the activity. When false, the user sees a toast and is sent
     * on through navigateNext(true).
     */
    private boolean writeSdGranted;
    //是否显示了安装提示
    private boolean installPending = false;
    /**
     * Built only in checkUpdate when a network is available; the install-permission path calls
     * startDownloadTask on it, so that path relies on checkUpdate having built it first.
     */
    private VersionUpdate versionUpdate;//版本更新


    /**
     * Last step of the update chain: storage access was granted, then install permission was
     * granted, either directly or on return from the settings screen through onActivityResult.
     */
    @Override
    protected void onInstallPermissionGranted() {
        //执行下载
        versionUpdate.startDownloadTask();
    }

    /**
     * Storage access alone does not start the download; the chain goes on to ask for permission to
     * install packages.
     */
    @Override
    protected void onWriteStorageGranted() {
        requestInstallPermission();
    }

    @Override
    protected void onInstallPermissionDenied() {
        //提示去设置开启权限
        showInstallPermissionDialog();
    }

    /**
     * Same fallback as a refused install permission: close when writeSdGranted is true; otherwise
     * warn and continue, still running the silent sign-in for a saved login.
     */
    @Override
    protected void onWriteStorageDenied() {
        //没有SD卡读写权限
        if (writeSdGranted) {
            finish();
        } else {
            //直接跳转
            ToastUtil.showToast(R.string.permission_write_sd_denied);
            navigateNext(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one openUnknownSourceSettings uses; any other code, or a result
        // other than RESULT_OK, takes the fallback branch below.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onInstallPermissionGranted();
        } else {
            if (writeSdGranted) {
                finish();
            } else {
                //提示
                ToastUtil.showToast("请允许安装权限，否则无法正常升级");

                //直接跳转
                navigateNext(true);
            }
        }
    }

    /**
     * 初始化APP 如收集服务初始化
     */
    private void initApp() {
        // Reached either from onCreate when the terms were accepted before, or from the privacy
        // dialog's agree button, so it runs once per creation of this screen.
        AnalyticsUtil.init(getApplicationContext());
        fetchAppConfig();
        initServices(this);
        checkUpdate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        //初始化APP
        if (AppPreferences.getInstance().isPrivacyShow()) {
            initApp();
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * 获取 app 配置并存本地
     */
    private void fetchAppConfig() {
        // The stored config changes only when the response parses and carries the success status;
        // a failed parse returns before the raw content is logged.
        NetClient.getAppConfig(activity, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult response) {
                AppConfigModel info = response.parseAs(AppConfigModel.class);
                if (info == null) {
                    return;
                }
                if (info.getStatus() == ErrorCode.Code_Success) {
                    AppConfigModel config = info;
                    AppPreferences.getInstance().setAppConfig(config);
                }
                Logger.verboseWithTag(TAG, "config://///" + response.getContent());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // installPending is set by onWillInstall once the download is done, so the next resume,
        // such as coming back from the installer, moves on to the next screen after 300 ms.
        if (installPending) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext(true);
                }
            }, 300L);
        }


    }

    /**
     * 静默登录
     */
    private void signInSilently() {
        RequestParams jsonObject = new RequestParams();
        jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
        // Success stores the login through App.onLogin and opens home. An error with status 300
        // clears the session and opens login. Any other error, or the third callback, still opens
        // home, so other failures do not keep a logged-in user out.
        exec(ApiWrapper().signIn(), model -> {
            App.onLogin(model);
            goHome();
        }, e -> {
            if (e.getStatus() == 300) {
                //重新登录
                App.logout();
                goLogin();
            } else {
                //其他错误 继续
                goHome();
                LogUtils.log(e.getMessage());
            }
        }, e -> {
            //其他错误 继续
            goHome();
            return false;
        });
    }

    private void checkUpdate() {
        // Without a network the version check is skipped. After a 500 ms pause, navigation uses
        // needAuth false, so a saved login goes straight home without the sign-in request.
        if (!checkNetwork()) {
            ToastUtil.showToast(R.string.network_exception);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext(false);
                }
            }, 500L);
            return;
        }
        // The listener turns VersionUpdate's result into one of three paths: the permission chain
        // through onCheckWriteSDPermission, a delayed move on through onNotUpdate, or the
        // installPending mark through onWillInstall.
        versionUpdate = new VersionUpdate(this, new VersionUpdate.UpdateResultListener() {
            @Override
            public void onCheckWriteSDPermission(boolean granted) {
                writeSdGranted = granted;
                requestWriteStoragePermission();
            }

            @Override
            public void onNotUpdate(int resultCode) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateNext(true);
                    }
                }, 500L);
            }

            @Override
            public void onWillInstall() {
                //下载完成 即将安装
                installPending = true;
            }
        }, subscriptions);
    }

    /**
     * Routing order: the guide comes first on a fresh install and is marked as shown at once.
     * Next, a saved login goes home, after the silent sign-in when needAuth is true. Otherwise the
     * login screen opens. For example, a returning logged-in user with no update reaches
     * signInSilently through onNotUpdate.
     */
    private void navigateNext(boolean needAuth) {
        if (!AppPreferences.getInstance().isGuideShow()) {
            //引导页
            ActivityUtils.startActivity(activity, GuideActivity.class);
            //不再显示引导页
            AppPreferences.getInstance().setGuideShow(true);

            finish();
        } else if (!App.isNotLoggedIn()) {
            //登录状态检测窗口
            if (needAuth) {
                signInSilently();
            } else {
                goHome();
            }

        } else {
            //登录
            goLogin();

        }
    }

    /**
     * 调整到主页
     */
    private void goHome() {
        // Finishing removes the launch screen from the back stack, so Back does not return to it.
        ActivityUtils.startActivity(activity, HomeActivity.class);
        finish();
    }

    /**
     * 登录界面
     */
    private void goLogin() {
        ActivityUtils.startActivity(activity, LoginActivity.class);
        finish();
    }

    private void showInstallPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("为了正常升级示例应用，请点击设置按钮，允许安装未知来源应用，本功能只限用于示例应用版本升级");
        // This button is marked as needing Android O, where the per-app unknown-sources settings
        // screen exists; its result comes back through onActivityResult.
        dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openUnknownSourceSettings();
                dialog.dismiss();
            }
        });
        // Cancelling repeats the fallback used in onWriteStorageDenied and onActivityResult.
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消安装
                dialog.dismiss();
                if (writeSdGranted) {
                    finish();
                } else {
                    //取消直接进入
                    //提示
                    ToastUtil.showToast("请允许安装权限，否则无法正常升级");
                    //直接跳转
                    navigateNext(true);
                }
            }
        });

        dialog.create().show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourceSettings() {
        // The package URI opens the unknown-sources switch for this app itself.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }

    /**
     * 显示隐私
     */
    private void showPrivacyDialog() {
        String privacyTip = getString(R.string.privacy_tips);
        TextView tipsView = new TextView(this);
        tipsView.setTextColor(getResources().getColor(R.color.text_444_color));
        tipsView.setTextSize(14f);
        tipsView.setLineSpacing(0f, 1.2f);
        // LinkMovementMethod makes clickable spans in the privacy text respond to taps.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());

        tipsView.setText(buildPrivacySpan(privacyTip, "《服务协议》", "《隐私政策》"));
        Dialog dialog = new MessageDialog.Builder(activity)
                .setTitleRes(R.string.privacy_title)
                .setCustomView(tipsView)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The flag is saved before initApp, so later launches skip the dialog.
                        AppPreferences.getInstance().setPrivacyShow(true);
                        //初始化APP
                        initApp();
                    }
                })
                .setNegativeTextColor(R.color.grey)
                .setNegativeButton(R.string.refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .create();
        // Back and outside taps cannot dismiss it, which leaves only agree, to continue, or
        // refuse, to finish this screen.
        dialog.setCancelable(false);
        // Showing is skipped once the activity is destroyed, since a dialog cannot attach to a
        // destroyed activity's window.
        if (!activity.isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * 初始化服务
     */
    private void initServices(Context context) {
        //初始化一些数据
        exec(ApiWrapper().appInit(context), e -> {

        });
    }
}
