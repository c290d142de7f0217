/*
 * Runs an in-app update. The constructor fetches version info, compares its clientVersion with the
 * installed versionName, and shows a dialog when the server's version is newer. Choosing update
 * hands control to the page through onCheckWriteSDPermission, and the page must then call
 * startDownloadTask. That method streams the apk into app storage with a percent progress dialog,
 * then opens the system installer. The version field links the check to the download, and every Rx
 * subscription goes into the caller's CompositeSubscription.
 */
package com.talrator.ebox.phone.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.talrator.ebox.phone.model.VersionInfoModel;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.network.retrofit.RxUtil;
import com.talrator.ebox.phone.network.type.UpdateType;
import com.talrator.ebox.phone.ui.view.MessageDialog;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 版本更新：创建即检查（Api.getVersionInfo），有新版本时提示用户；
 * 用户选择更新后由页面申请存储和安装权限，再调用 startDownloadTask 下载并安装 apk。
 */
public class VersionUpdate {

    private static final String TAG = "VersionUpdate";
    /**
     * The name is fixed, so each download overwrites the previous apk in the same directory.
     */
    private static final String APK_NAME = "update.apk";

    private final Activity activity;
    private final UpdateResultListener listener;
    private final CompositeSubscription subscriptions;
    /**
     * Set only when the check finds a newer version; startDownloadTask refuses to run while it is
     * null.
     */
    private VersionInfoModel.VersionEntity version;
    private ProgressDialog progressDialog;

    public VersionUpdate(Activity activity, UpdateResultListener listener, CompositeSubscription subscriptions) {
        this.activity = activity;
        this.listener = listener;
        this.subscriptions = subscriptions;
        // The check starts inside the constructor, so the listener and subscriptions must be
        // usable before it returns.
        checkVersion();
    }

    private void checkVersion() {
        RxUtil.exec(subscriptions, ApiManager.getApi().getVersionInfo(), new Action1<VersionInfoModel>() {
            @Override
            public void call(VersionInfoModel model) {
                // Any missing piece, or a version that is not newer, ends the flow with
                // NO_UPDATE_VERSION; for example, remote 2.5.6 against installed 2.5.6 is not
                // newer.
                if (model == null || model.version == null || TextUtils.isEmpty(model.version.downloadUrl)
                        || !isNewer(model.version.clientVersion, currentVersion())) {
                    listener.onNotUpdate(UpdateType.NO_UPDATE_VERSION);
                    return;
                }
                version = model.version;
                showUpdateDialog();
            }
        }, null, new rx.functions.Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                // A failed request also lets the app continue, reported as REQUEST_FAILED.
                Logger.error(throwable, "check version failed");
                listener.onNotUpdate(UpdateType.REQUEST_FAILED);
                return true;
            }
        });
    }

    /**
     * importantLevel 大于 0 为强制更新，不能跳过
     */
    private boolean isForceUpdate() {
        // A positive importantLevel removes the dialog's skip button.
        return version != null && version.importantLevel > 0;
    }

    private void showUpdateDialog() {
        // Cancelable is set to false on the builder. For a forced update no second button is
        // added, so update is the only button offered.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity)
                .setTitle("发现新版本 " + version.clientVersion)
                .setMessage(TextUtils.isEmpty(version.updateContent) ? "有新版本可以更新" : version.updateContent)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Nothing is downloaded here; the flow continues only when
                        // startDownloadTask is called.
                        listener.onCheckWriteSDPermission(isForceUpdate());
                    }
                });
        if (!isForceUpdate()) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onNotUpdate(UpdateType.USER_NOT_SELECT);
                }
            });
        }
        builder.create().show();
    }

    /**
     * 下载 apk，完成后安装
     */
    public void startDownloadTask() {
        // Guards against a call made before the check found a version, or after it found none.
        if (version == null) {
            listener.onNotUpdate(UpdateType.NO_UPDATE_VERSION);
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();

        final String url = version.downloadUrl;
        final File target = new File(downloadDir(), APK_NAME);
        // The download runs synchronously inside subscribe: percents go to onNext, then
        // onCompleted follows, or onError for an IOException.
        Observable<Integer> download = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    download(url, target, subscriber);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
        // Added to the shared CompositeSubscription, so the owner can unsubscribe it along with
        // the version check.
        subscriptions.add(RxUtil.network(download).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer percent) {
                progressDialog.setProgress(percent);
            }

            @Override
            public void onCompleted() {
                progressDialog.dismiss();
                listener.onWillInstall();
                install(target);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(e, "download apk failed");
                progressDialog.dismiss();
                ToastUtil.showToast("下载失败");
                listener.onNotUpdate(UpdateType.DOWNLOAD_FAILED);
            }
        }));
    }

    private void download(String url, File target, Subscriber<? super Integer> progress) throws IOException {
        // A blocking call on a new OkHttpClient. Android rejects network I/O on the main thread,
        // so this subscription must run elsewhere.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        // A non-2xx status or a missing body closes the response and fails with an error such as
        // "HTTP 404".
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // OkHttp reports -1 when the length is unknown, and then no progress is emitted.
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // Computed in long so large files cannot overflow: 5,000,000 of 20,000,000
                    // bytes gives 25.
                    int percent = (int) (done * 100 / total);
                    // Emits only when the whole percent changes, so the dialog gets one update per
                    // percent rather than one per buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress.onNext(percent);
                    }
                }
            }
        } finally {
            // Closing the response also releases the body's stream; the file is closed first, even
            // when a read or write throws.
            out.close();
            response.close();
        }
    }

    private File downloadDir() {
        // The app-specific external Downloads folder; it is null when external storage is
        // unavailable, and the internal cache is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private String currentVersion() {
        try {
            // versionName can be null, which isNewer treats as having no segments, meaning all
            // zeros.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 按点分隔逐段比较版本号，如 2.5.10 比 2.5.6 新
     */
    static boolean isNewer(String remote, String local) {
        if (TextUtils.isEmpty(remote)) {
            return false;
        }
        String[] r = remote.trim().split("\\.");
        String[] l = local == null ? new String[0] : local.trim().split("\\.");
        // Walks the longer array, treating missing segments as 0. For 2.5.10 against 2.5.6 it
        // stops at 10 > 6 and returns true; 2.5 against 2.5.0 runs out equal and returns false.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? toInt(r[i]) : 0;
            int b = i < l.length ? toInt(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        // Non-digits are dropped before parsing: "3-beta" reads as 3, "rc" as 0, and a digit run
        // too long for an int also falls back to 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Implemented by the page. Exits that end without an install report through onNotUpdate with
     * an UpdateType code, while onWillInstall fires just before the installer starts.
     */
    public interface UpdateResultListener {
        /**
         * 用户选择更新，需要存储权限
         *
         * @param force 是否为强制更新
         */
        void onCheckWriteSDPermission(boolean force);

        /**
         * 不更新，继续进入应用
         *
         * @param resultCode UpdateType 中的值
         */
        void onNotUpdate(int resultCode);

        /**
         * 下载完成，即将安装
         */
        void onWillInstall();
    }
}
