/*
 * Invite screen that shares an app download link and an icon image through ShareSDK. A button
 * click is stored and write-storage permission is requested; once granted, the stored view picks
 * the target platform, which is used only if its app package is installed. shareTo writes the app
 * icon to a cache PNG and keeps its path in picturePath. Every ShareSDK outcome callback then
 * shows a toast, clears the SDK cache and deletes that file.
 */
package com.talrator.ebox.phone.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Package names checked by isAppInstalled: the first gates both the Wechat and WechatMoments
     * targets, the second both QQ and QZone.
     */
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    /**
     * Button from the last click, held until the permission result arrives.
     */
    private View clickedView;

    private static final String SHARE_URL = "http://www.download.example/app/download/kuaidi";
    /**
     * Path of the most recent temp icon; each share overwrites it, so the callbacks delete only
     * the latest file.
     */
    private String picturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        AnalyticsUtil.trackEvent(Plugin.mContext, "ShareApp");
        initViews();
        ShareSDK.initSDK(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.invite);
    }

    @Override
    protected void onWriteStorageGranted() {
        super.onWriteStorageGranted();

        AnalyticsUtil.trackEvent(Plugin.mContext, "ShareAppButton");
        // Relies on onClick having stored clickedView before it requested permission.
        handleShareClick(clickedView);
    }

    @Override
    protected void onWriteStorageDenied() {
        super.onWriteStorageDenied();
        ToastUtil.showToast("无法分享，请打开SD卡访问权限");
    }

    private void handleShareClick(View v) {
        // Each button is gated on its package; if the app is missing, a toast is shown and nothing
        // is shared.
        switch (v.getId()) {
            case R.id.txt_wx_friends:
                if (isAppInstalled(PACKAGE_WECHAT))
                    shareTo(Wechat.NAME);
                else
                    ToastUtil.showToast("您未安装微信");
                break;
            case R.id.txt_qq_share:
                if (isAppInstalled(PACKAGE_QQ))
                    shareTo(QQ.NAME);
                else
                    ToastUtil.showToast("您未安装QQ");
                break;
            case R.id.txt_wx_circle:
                if (isAppInstalled(PACKAGE_WECHAT))
                    shareTo(WechatMoments.NAME);
                else
                    ToastUtil.showToast("您未安装微信");
                break;
            case R.id.txt_qzone_share:
                if (isAppInstalled(PACKAGE_QQ))
                    shareTo(QZone.NAME);
                else
                    ToastUtil.showToast("您未安装QQ");
                break;
        }
    }

    /**
     * Returns false when the package manager throws NameNotFoundException and true otherwise.
     */
    private boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @OnClick({R.id.txt_wx_friends, R.id.txt_wx_circle, R.id.txt_qq_share, R.id.txt_qzone_share})
    public void onClick(View v) {
        clickedView = v;
        requestWriteStoragePermission();
    }

    private void shareTo(String platform) {
        Platform.ShareParams shareParam = new Platform.ShareParams();
        shareParam.setTitle(getString(R.string.share_title));
        shareParam.setText(getString(R.string.share_content));
        // The two targets in the first branch get a webpage share with the link as its URL; the
        // others carry the link as the title URL.
        if (platform.equals(WechatMoments.NAME) || platform.equals(Wechat.NAME)) {
            shareParam.setShareType(Platform.SHARE_WEBPAGE);
            shareParam.setUrl(SHARE_URL);
        } else {
            shareParam.setTitleUrl(SHARE_URL);
        }

        // The icon is written to a file because the share takes an image path; a null or recycled
        // decode shares without an image.
        Bitmap bitmap = BitmapFactory.decodeResource(ShareActivity.this.getResources(), R.drawable.icon);
        if (bitmap != null && !bitmap.isRecycled()) {
            picturePath = saveBitmapToCache(bitmap);
            shareParam.setImagePath(picturePath);

        }
        //创建平台对象
        Platform weChatFriends = ShareSDK.getPlatform(platform);
        // This activity receives the outcome through onComplete, onError or onCancel.
        weChatFriends.setPlatformActionListener(this);
        weChatFriends.share(shareParam);
    }

    /**
     * Does nothing when no picture path was saved.
     */
    private void deleteTempPicture() {
        if (!TextUtils.isEmpty(picturePath)) {
            boolean ret = new File(picturePath).delete();
            Logger.verbose("###delete temp share pic " + (ret ? "success" : "fail"));
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.showToast(R.string.share_success);
        ShareSDK.deleteCache();
        deleteTempPicture();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.showToast(R.string.share_error);
        ShareSDK.deleteCache();
        deleteTempPicture();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showToast(R.string.share_cancel);
        ShareSDK.deleteCache();
        deleteTempPicture();
    }

    /**
     * Creates cacheDir/share_path if needed and writes the bitmap as a PNG named after the current
     * millisecond count. The path is returned even when the write failed with an IOException.
     */
    private String saveBitmapToCache(Bitmap bitmap) {
        String cachePath = getCacheDir().getAbsolutePath() + "/share_path";
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File pictureFile = new File(cachePath, String.valueOf(System.currentTimeMillis()) + ".png");
        try {
            FileOutputStream out = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pictureFile.getAbsolutePath();
    }
}
