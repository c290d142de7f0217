/*
 * Handles images for pages: choosing a source, capturing or picking an image, cropping it square,
 * saving it as JPEG and uploading it. Camera captures and saved bitmaps get a fresh name from
 * newImageFile inside the cache images directory, and getFile maps a token, name or path back into
 * that directory. Activity results come through RxActivityResult with take(1). Cropping and
 * uploading run on the io scheduler and call back on the main thread. Errors are logged; crop
 * failures also show a toast, and upload failures call back with null.
 */
package com.talrator.ebox.phone.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talrator.ebox.phone.config.ApiConfig;
import com.talrator.ebox.phone.ui.view.MultipStateLayout.PickImageWayDialog;
import com.talrator.ebox.phone.utils.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.nekocode.rxactivityresult.ActivityResult;
import cn.nekocode.rxactivityresult.RxActivityResult;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 选择图片（拍照、相册）、裁剪、保存到应用目录和上传。
 * <ul>
 * <li>图片保存在缓存目录 images/ 下，文件名为 &lt;token&gt;.jpg，网页用 ggkd://image/&lt;token&gt; 引用；</li>
 * <li>拍照需要相机权限，没有权限时调用 CancelCallback，页面申请权限后执行传回的 ImageCallback 重试；</li>
 * <li>上传：以 multipart（token、key、file）POST 到图片服务器（ApiConfig.imgUrl），返回 {"key":"文件名"}；
 * token 只有网页传来时才有，头像上传时为空。</li>
 * </ul>
 */
public class ImagePickUtils {

    private static final String TAG = "ImagePickUtils";
    private static final String IMAGE_DIR = "images";
    private static final String IMAGE_EXT = ".jpg";
    /**
     * Request codes for the camera and gallery activity results.
     */
    private static final int REQUEST_CAMERA = 0x3A01;
    private static final int REQUEST_GALLERY = 0x3A02;
    /**
     * 读取图片时的最大边长
     */
    private static final int MAX_SIZE = 1280;
    /**
     * 裁剪后头像的边长
     */
    private static final int CROP_SIZE = 480;

    private ImagePickUtils() {
    }

    /**
     * 选择图片的结果
     */
    public interface ResultCallback {
        void call(Uri uri);
    }

    /**
     * 权限授予后重新执行的操作
     */
    public interface ImageCallback {
        void call();
    }

    /**
     * 缺少相机权限，retry 在权限授予后执行
     */
    public interface CancelCallback {
        void call(ImageCallback retry);
    }

    public interface CropCallback {
        void call(Bitmap bitmap);
    }

    /**
     * 上传结果，失败时为 null
     */
    public interface UploadCallback {
        void call(String key);
    }

    /**
     * 弹出选择方式（拍照、相册、取消）。
     *
     * @param cancelable  保留参数，选择框总可取消
     * @param title       保留参数，选择框为固定布局
     * @param frontCamera 保留参数，使用系统相机默认镜头
     */
    public static void pickImage(boolean cancelable, Activity activity, String title, boolean frontCamera,
                                 ResultCallback callback, CancelCallback cancelCallback) {
        PickImageWayDialog.show(activity, callback, cancelCallback);
    }

    /**
     * 拍照
     */
    public static void pickFromCamera(final Activity activity, final ResultCallback callback, final CancelCallback cancelCallback) {
        // Without camera permission nothing is launched. cancelCallback receives a retry that
        // re-enters this method with the same arguments, so the permission is checked again then.
        // When cancelCallback is null the call simply returns.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (cancelCallback != null) {
                cancelCallback.call(new ImageCallback() {
                    @Override
                    public void call() {
                        pickFromCamera(activity, callback, cancelCallback);
                    }
                });
            }
            return;
        }
        // Only a path at this point; the camera app writes into it through the shared uri.
        final File output = newImageFile(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(activity, output));
        // Grants the camera app read and write access to the shared uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        RxActivityResult.startForResult(activity, intent, REQUEST_CAMERA).take(1).subscribe(new Action1<ActivityResult>() {
            @Override
            public void call(ActivityResult result) {
                // An OK result with an empty file counts as failure. On failure or cancel the
                // prepared file is deleted. On success the callback gets a plain file uri, not the
                // shared content uri.
                if (result.isOk() && output.length() > 0) {
                    callback.call(Uri.fromFile(output));
                } else {
                    output.delete();
                }
            }
        }, logError("camera"));
    }

    /**
     * 从相册选择
     */
    public static void pickFromGallery(Activity activity, final ResultCallback callback) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        RxActivityResult.startForResult(activity, intent, REQUEST_GALLERY).take(1).subscribe(new Action1<ActivityResult>() {
            @Override
            public void call(ActivityResult result) {
                // A cancelled pick, or a result without a data uri, calls nothing back.
                if (result.isOk() && result.getData() != null && result.getData().getData() != null) {
                    callback.call(result.getData().getData());
                }
            }
        }, logError("gallery"));
    }

    /**
     * 按 EXIF 方向摆正后，从中间裁成正方形（头像）
     */
    public static void cropImage(final Activity activity, final Uri source, final CropCallback callback) {
        Observable.just(source)
                .map(new Func1<Uri, Bitmap>() {
                    @Override
                    public Bitmap call(Uri uri) {
                        // readBitmap may return null, and rotateBitmap passes null through. The
                        // check below turns that into an error for the toast path.
                        Bitmap bitmap = BitmapUtils.rotateBitmap(readBitmap(activity, uri), BitmapUtils.getRotation(activity, uri));
                        if (bitmap == null) {
                            throw new IllegalStateException("cannot read " + uri);
                        }
                        // Center crop example: a 1280x960 image gives size 960, x offset 160 and y
                        // offset 0, and the square is then scaled to 480x480.
                        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                                (bitmap.getHeight() - size) / 2, size, size);
                        // Squares of 480 or less keep their size and are not upscaled.
                        return size > CROP_SIZE ? Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true) : square;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        callback.call(bitmap);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error(throwable, "crop failed");
                        ToastUtil.showToast("图片读取失败");
                    }
                });
    }

    /**
     * 读取图片，较大的图片按比例缩小（最大边不超过 1280）
     */
    public static Bitmap readBitmap(Activity activity, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds, to learn the size without allocating pixels.
            options.inJustDecodeBounds = true;
            decode(activity, uri, options);
            int sample = 1;
            // The sample doubles while a halved side still reaches 1280. For example, 4000x3000
            // gives sample 2, since 2000 >= 1280. The next check gives 1000 and 750, both below
            // 1280, so it stops at 2 and decodes about 2000x1500.
            while (options.outWidth / (sample * 2) >= MAX_SIZE || options.outHeight / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            // A fresh Options object clears inJustDecodeBounds, so the second pass decodes pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return decode(activity, uri, options);
        } catch (IOException e) {
            Logger.error(e, "read bitmap failed: " + uri);
            return null;
        }
    }

    /**
     * Opens a new stream for each decode because a stream is read through once. decodeStream
     * returns null rather than throwing for data it cannot decode.
     */
    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * 以 JPEG 保存到图片目录
     *
     * @param quality 0 到 1
     * @return 保存的文件，失败为 null
     */
    public static File saveBitmap(Activity activity, Bitmap bitmap, float quality) {
        if (bitmap == null) {
            return null;
        }
        File file = newImageFile(activity);
        // Maps 0..1 to a JPEG quality clamped to 10..100. For example, 0.85 gives 85, 0.05 gives
        // 10 and 2.0 gives 100.
        int q = Math.max(10, Math.min(100, (int) (quality * 100)));
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
            return file;
        } catch (IOException e) {
            Logger.error(e, "save bitmap failed");
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 图片文件：参数可以是 token、文件名或 ggkd://image/&lt;token&gt;
     */
    public static File getFile(Activity activity, String tokenOrPath) {
        String name = tokenOrPath == null ? "" : tokenOrPath;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return new File(imageDir(activity), getTokenFromName(name) + IMAGE_EXT);
    }

    /**
     * 文件名去掉扩展名即为 token
     */
    public static String getTokenFromName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // dot > 0 leaves names that start with a dot unchanged, so .jpg stays .jpg, while a.b.jpg
        // becomes a.b.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * 上传图片，回调在主线程，失败时参数为 null
     *
     * @param token 上传凭证，可为空
     */
    public static void upload(final Activity activity, String token, final File file, final UploadCallback callback) {
        // A missing file is reported at once with null on the calling thread, not through the
        // main-thread path of uploadFile.
        if (file == null || !file.exists()) {
            callback.call(null);
            return;
        }
        uploadFile(token, file, callback);
    }

    private static void uploadFile(final String token, final File file, final UploadCallback callback) {
        Observable.just(file)
                .map(new Func1<File, String>() {
                    @Override
                    public String call(File f) {
                        // The form sends the token (empty when null), the file name as key, and
                        // the file bytes as image/jpeg.
                        RequestBody body = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("token", token == null ? "" : token)
                                .addFormDataPart("key", f.getName())
                                .addFormDataPart("file", f.getName(), RequestBody.create(MediaType.parse("image/jpeg"), f))
                                .build();
                        Request request = new Request.Builder().url(ApiConfig.imgUrl).post(body).build();
                        try {
                            // The blocking execute runs on the io thread chosen by subscribeOn,
                            // with a new OkHttpClient for each upload.
                            Response response = new OkHttpClient().newCall(request).execute();
                            try {
                                // A non-2xx response, a missing body or a missing key each become
                                // an IOException. It is wrapped in a RuntimeException so Rx routes
                                // it to the error action, which calls back with null.
                                if (!response.isSuccessful() || response.body() == null) {
                                    throw new IOException("HTTP " + response.code());
                                }
                                UploadResult result = new Gson().fromJson(response.body().string(), UploadResult.class);
                                if (result == null || TextUtils.isEmpty(result.key)) {
                                    throw new IOException("no key in upload response");
                                }
                                return result.key;
                            } finally {
                                // Closing in finally releases the response even when reading or
                                // parsing throws.
                                response.close();
                            }
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        callback.call(key);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error(throwable, "upload failed");
                        callback.call(null);
                    }
                });
    }

    /**
     * 删除保存的图片
     */
    public static void clear() {
        // Uses the application context because no Activity is passed. Deletes only the files
        // directly inside images/ and leaves the directory itself.
        Context context = com.android.mglibrary.app.MGApplication.getContext();
        if (context == null) {
            return;
        }
        File[] files = new File(context.getCacheDir(), IMAGE_DIR).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static File imageDir(Context context) {
        File dir = new File(context.getCacheDir(), IMAGE_DIR);
        if (!dir.exists()) {
            // Created on demand, so every caller gets a directory that exists.
            dir.mkdirs();
        }
        return dir;
    }

    private static File newImageFile(Context context) {
        // Combines the current time in hex with a random hex suffix below 0xFFFF, so two files
        // made in the same millisecond are unlikely to share a name.
        return new File(imageDir(context), Long.toHexString(System.currentTimeMillis())
                + Integer.toHexString((int) (Math.random() * 0xFFFF)) + IMAGE_EXT);
    }

    /**
     * 交给相机应用的地址（7.0 起须用 FileProvider）
     */
    private static Uri shareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileprovider, which has to match the
            // FileProvider the app declares.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Shared error action for the camera and gallery subscriptions, so a failed result is logged
     * instead of reaching Rx without an error handler.
     */
    private static Action1<Throwable> logError(final String what) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.error(throwable, what + " failed");
            }
        };
    }

    /**
     * 图片服务器的返回
     */
    static class UploadResult {
        /**
         * Filled by Gson from the upload response; upload treats a null or empty key as failure.
         */
        String key;
    }
}
