/*
 * Base class for the app's activities. It wires common views found by id when setContentView(int)
 * runs, and it toggles between an empty-state view and the content. It also owns a lazily created
 * loading dialog and turns each runtime permission result into a granted or denied hook that
 * subclasses override. Rx requests started through exec collect in one CompositeSubscription that
 * onDestroy cancels. JPush's plugin interface gets the start, stop and activity-result callbacks,
 * and push and analytics get pause and resume. Subclasses customize behaviour through no-op hooks
 * and through the three boolean switches read during onCreate.
 */
package com.talrator.ebox.phone.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPluginPlatformInterface;
import cn.jpush.android.api.JPushInterface;

import com.android.mglibrary.app.MGBaseActivity;
import com.android.mglibrary.util.DensityUtils;
import com.android.mglibrary.util.NetworkUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.paging.PtrHeaderConfigurator;
import com.talrator.ebox.phone.network.retrofit.Api;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.network.retrofit.Interceptor.ApiWrapper;
import com.talrator.ebox.phone.network.retrofit.RxRequestManager;
import com.talrator.ebox.phone.network.retrofit.RxUtil;
import com.talrator.ebox.phone.network.retrofit.exceptions.ServerException;
import com.talrator.ebox.phone.network.type.PermissionRequestCode;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.ui.view.LoadingDialog;
import com.talrator.ebox.phone.ui.view.TitleBar;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.LinkRouter;
import com.talrator.ebox.phone.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有 Activity 的基类
 */
public class BaseActivity extends MGBaseActivity implements RxRequestManager {

    private final String tag = "BaseActivity+";
    /**
     * Set in onCreate; showLoading and the camera, location and call permission checks pass this,
     * so calling them before onCreate hands them null.
     */
    protected Activity activity;

    /**
     * These three are filled only by setContentView(int) and stay null when the layout lacks the
     * ids or another setContentView overload is used; the helpers that use them mostly check for
     * null.
     */
    private FrameLayout rootLayout;
    private TitleBar titleBar;
    private TextView emptyView;

    /**
     * Created on first use, reused afterwards, and dismissed and dropped in onDestroy.
     */
    private LoadingDialog loadingDialog;

    /**
     * Reacts only to clicks on the fl_root view and forwards them to onRootClick.
     */
    private View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.fl_root) {
                onRootClick();
            }
        }
    };

    /**
     * Subclasses attach this to text fields; it forwards onTextChanged and afterTextChanged to
     * overridable hooks.
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextChangedHook(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            onAfterTextChanged(s);
        }
    };

    /**
     * A second watcher whose afterTextChanged goes to a separate hook, so two groups of fields can
     * be told apart.
     */
    protected TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onEditTextAfterChanged(s);
        }
    };

    /**
     * Created at the end of onCreate; onStart, onStop and onActivityResult forward to it.
     */
    private JPluginPlatformInterface pluginInterface;
    /**
     * Every exec call adds its subscription here; onDestroy unsubscribes the whole set.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Called from setContentView when a TitleBar is found. The title comes from getTitle, and
     * overrides must call super to keep the back and right click wiring.
     */
    @CallSuper
    protected void setupTitleBar(TitleBar titleBar) {
        if (getTitle() != null)
            titleBar.setTitleText(getTitle());

        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });

    }

    @Deprecated
    protected void setBackIcon(@DrawableRes int resId) {
        if (titleBar != null) {
            titleBar.setBackIcon(resId);
        }
    }

    /**
     * 没有{com.talrator.ebox.phone.base.BaseActivity#setContentView(int)} 无法配置
     */
    @Deprecated
    protected void setTitleText(String title) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    /**
     * @deprecated please use titleBar.setRightImage instead
     * 没有{com.talrator.ebox.phone.base.BaseActivity#setContentView(int)} 无法配置
     */
    @Deprecated
    protected void setRightImage(@DrawableRes int resId) {
        // There is no null check, so this throws if setContentView(int) has not found a TitleBar.
        // setRightText is the same.
        titleBar.setRightImage(resId);
    }

    /**
     * @deprecated please use titleBar.setRightText instead
     * 没有{com.talrator.ebox.phone.base.BaseActivity#setContentView(int)} 无法配置
     */
    @Deprecated
    protected void setRightText(String text) {
        titleBar.setRightText(text);
    }

    /**
     * 以字符串资源设置标题栏右侧文字
     *
     * @link {@link BaseActivity#setRightText(String)}
     */
    @Deprecated
    protected void setTitleByResId(@StringRes int resId) {
        setRightText(getString(resId));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //自动隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (FunctionUtils.isTouchOutsideEditText(currentFocus, ev)) {
                FunctionUtils.hideKeyboardFromToken(currentFocus.getWindowToken(), this);
                onTouchOutside();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void onTouchOutside() {
        //do nothing
    }

    /**
     * 以字符串资源设置标题
     *
     * @link BaseActivity#setTitleText(String)
     */
    @Deprecated
    protected void setTitleByResString(@StringRes int resId) {
        setTitleText(getString(resId));
    }

    protected void onRootClick() {
    }

    @Deprecated
    protected void onRightClick() {
    }

    /**
     * The root becomes clickable exactly when the network is unavailable, so a tap on it can reach
     * onRootClick. Example: offline, isAvailable is false and setContentClickable(true) runs.
     */
    protected boolean checkNetwork() {
        boolean isAvailable = NetworkUtil.isNetworkAvailable(this);
        setContentClickable(!isAvailable);
        return isAvailable;
    }

    protected void setContentClickable(boolean clickable) {
        if (rootLayout != null) {
            rootLayout.setClickable(clickable);
        }
    }

    /**
     * 隐藏空白页并显示内容
     */
    protected void showEmptyView(@NonNull ViewGroup viewGroup) {
        // With no empty view in the layout this only shows the content group.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        viewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无网络的空白页
     */
    protected void showNoNetwork(@NonNull ViewGroup viewGroup) {
        // The string goes through FunctionUtils.setAbsoluteSizeSpan with 16dp converted to pixels
        // and the range 0 to 3; the whole view uses text size 12 instead of the usual 16.
        showEmptyViewIconSize(FunctionUtils.setAbsoluteSizeSpan(getString(R.string.network_not_available),
                (int) DensityUtils.dpToPx(this, 16.0F), 0, 3), R.drawable.img_no_network, viewGroup, 12);
    }

    protected void showEmptySearchResult(@NonNull ViewGroup viewGroup) {
        showEmptyViewText(getString(R.string.empty_search_result), viewGroup);
    }

    protected void showEmptyViewRes(@StringRes int resId, @NonNull ViewGroup viewGroup) {
        showEmptyViewText(getString(resId), viewGroup);
    }

    protected void showEmptyViewText(@NonNull CharSequence text, @NonNull ViewGroup viewGroup) {
        showEmptyViewIcon(text, R.drawable.img_no_record, viewGroup);
    }

    protected void showEmptyViewResIcon(@StringRes int resId, @DrawableRes int resIcon, @NonNull ViewGroup viewGroup) {
        showEmptyViewIcon(getString(resId), resIcon, viewGroup);
    }

    protected void showEmptyViewIcon(@NonNull CharSequence text, @DrawableRes int resIcon, @NonNull ViewGroup viewGroup) {
        // The default text size for every empty-state helper that doesn't set one is 16.
        showEmptyViewIconSize(text, resIcon, viewGroup, 16);
    }

    /**
     * All showEmpty helpers end here. The content group is hidden even when no empty view exists,
     * so the screen can end up blank.
     */
    protected void showEmptyViewIconSize(@NonNull CharSequence text, @DrawableRes int resIcon, @NonNull ViewGroup viewGroup, int textSize) {
        if (emptyView != null) {
            emptyView.setTextSize(textSize);
            emptyView.setText(text);

            Drawable drawable = getResources().getDrawable(resIcon);
            // setCompoundDrawables draws with the bounds already on the drawable, so without this
            // the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emptyView.setCompoundDrawables(null, drawable, null, null);
            emptyView.setCompoundDrawablePadding(10);

            emptyView.setVisibility(View.VISIBLE);
        }
        viewGroup.setVisibility(View.GONE);
    }

    protected void showLoading() {
        // Created lazily with the activity field. The message is reset every time because
        // showLoadingMessage may have replaced it on the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMessageRes(R.string.loading);
        loadingDialog.show();
    }

    protected void showLoadingMessage(String loadingMessage) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMessage(loadingMessage);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 is handed to the JPush plugin; other codes stop at super.
        if (requestCode == 10001) {
            pluginInterface.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isStatusBarTransparent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs the translucent-status flag into the existing flags rather than replacing them,
            // and only on API 19 and newer.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        activity = this;
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // initData runs before EventBus registration and before pluginInterface exists, so an
        // override must not rely on either.
        initData();

        if (isEventBusEnabled()) {
            // Unregistration in onDestroy is guarded by the same method, so an override must
            // return the same value in both places.
            EventBus.getDefault().register(this);
        }

        pluginInterface = new JPluginPlatformInterface(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Cancels outstanding requests so their callbacks do not run against a destroyed activity.
        subscriptions.unsubscribe();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 设置Activity中的intent为最新的Intent，这样Activity被重用后，再次调用getIntent方法才能获取到最新的值
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        JPushInterface.onPause(this);
        AnalyticsUtil.pause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch reads only grantResults[0] because each request asks for one permission. An
        // empty array, which arrives when the request is cancelled, counts as denied.
        switch (requestCode) {
            case PermissionRequestCode.PERMISSION_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraGranted();
                } else {
                    onCameraDenied();
                }
                break;
            case PermissionRequestCode.PERMISSION_REQUEST_COARSE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLocationGranted();
                } else {
                    showLocationDenied();
                }
                break;
            case PermissionRequestCode.PERMISSION_REQUEST_CALL:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCallGranted();
                } else {
                    onCallDenied();
                }
                break;
            case PermissionRequestCode.PERMISSION_REQUEST_WRITE_SD:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onWriteStorageGranted();
                } else {
                    onWriteStorageDenied();
                }
                break;
            case PermissionRequestCode.PERMISSION_REQUEST_READ_SD:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onReadStorageGranted();
                } else {
                    onReadStorageDenied();
                }
                break;
            case PermissionRequestCode.PERMISSION_REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPhoneStateGranted();
                } else {
                    onPhoneStateDenied();
                }
                break;
            // requestInstallPermission never opens a permission dialog, so this branch runs only
            // if a subclass requests with this code itself.
            case PermissionRequestCode.INSTALL_PACKAGES_REQUESTCODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onInstallPermissionGranted();
                } else {
                    onInstallPermissionDenied();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        JPushInterface.onResume(this);
        AnalyticsUtil.resume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        pluginInterface.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pluginInterface.onStop(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The instanceof check ignores a view with this id that is not a TitleBar. The two casts
        // that follow require txt_empty_view to be a TextView and fl_root a FrameLayout, or they
        // throw.
        View titleBarView = findViewById(R.id.title_bar);
        if (titleBarView != null && titleBarView instanceof TitleBar) {
            this.titleBar = (TitleBar) titleBarView;
            setupTitleBar(this.titleBar);
        }
        emptyView = (TextView) findViewById(R.id.txt_empty_view);

        rootLayout = (FrameLayout) findViewById(R.id.fl_root);
        if (rootLayout != null) {
            rootLayout.setOnClickListener(rootClickListener);
        }
    }

    protected void initData() {
    }

    /**
     * Not called from this class; subclasses call it themselves.
     */
    protected void initViews() {
    }

    @Override
    public void setTitle(CharSequence title) {
        // Uses the title bar once setContentView(int) has found one; before that, or without one,
        // the window title is set.
        if (titleBar != null) {
            titleBar.setTitleText(title);
        } else {
            super.setTitle(title);
        }
    }

    protected void requestCameraPermission() {
        // Below API 23 runtime permissions don't exist, so the granted hook runs at once.
        // Otherwise a dialog opens only when the permission is missing, and its answer comes back
        // through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionRequestCode.PERMISSION_REQUEST_CAMERA);
            } else {
                onCameraGranted();
            }
        } else {
            onCameraGranted();
        }
    }

    protected void onCameraGranted() {
    }

    protected void onCameraDenied() {
        ToastUtil.showToast(R.string.permission_camera_denied);
    }

    protected void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionRequestCode.PERMISSION_REQUEST_COARSE_LOCATION);
            } else {
                onLocationGranted();
            }
        } else {
            onLocationGranted();
        }
    }

    protected void onLocationGranted() {
    }

    protected void showLocationDenied() {
        ToastUtil.showToast(R.string.permission_location_denied);
    }

    protected void requestCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PermissionRequestCode.PERMISSION_REQUEST_CALL);
            } else {
                onCallGranted();
            }
        } else {
            onCallGranted();
        }
    }

    protected void onCallGranted() {
    }

    protected void onCallDenied() {
        ToastUtil.showToast(R.string.permission_call_denied);
    }

    protected void requestWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The storage and phone-state requests use ActivityCompat with this instead of the
            // activity field; results are routed the same way.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionRequestCode.PERMISSION_REQUEST_WRITE_SD);
            } else {
                onWriteStorageGranted();
            }
        } else {
            onWriteStorageGranted();
        }
    }

    protected void onWriteStorageGranted() {
    }

    protected void onWriteStorageDenied() {
    }

    protected void requestReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionRequestCode.PERMISSION_REQUEST_READ_SD);
            } else {
                onReadStorageGranted();
            }
        } else {
            onReadStorageGranted();
        }
    }

    protected void onReadStorageGranted() {
    }

    protected void onReadStorageDenied() {
    }

    protected void requestPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PermissionRequestCode.PERMISSION_REQUEST_READ_PHONE_STATE);
            } else {
                onPhoneStateGranted();
            }
        } else {
            onPhoneStateGranted();
        }
    }

    protected void onPhoneStateGranted() {
    }

    protected void onPhoneStateDenied() {
    }

    protected void requestInstallPermission() {
        // Only checks canRequestPackageInstalls on API 26 and newer and shows no dialog; the
        // denied hook has to send the user to settings itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                onInstallPermissionDenied();
            } else {
                onInstallPermissionGranted();
            }
        } else {
            onInstallPermissionGranted();
        }
    }

    protected void onInstallPermissionGranted() {
    }

    protected void onInstallPermissionDenied() {
    }

    protected void onAfterTextChanged(Editable s) {
    }

    protected void onTextChangedHook(CharSequence s, int start, int before, int count) {
    }

    protected void onEditTextAfterChanged(Editable s) {
    }

    /**
     * 是否注册 EventBus
     *
     * @return true to enabled
     */
    protected boolean isEventBusEnabled() {
        // Off by default; subclasses that receive events return true.
        return false;
    }

    /**
     * 是否固定为竖屏
     *
     * @return true to enabled
     */
    protected boolean isPortraitOnly() {
        // On by default, which locks the activity to portrait in onCreate.
        return true;
    }

    /**
     * 是否使用半透明状态栏
     *
     * @return true to enabled
     */
    protected boolean isStatusBarTransparent() {
        // On by default, which requests a translucent status bar in onCreate.
        return true;
    }

    /**
     * 协助停止订阅的事件
     */
    @Override
    public <T> void exec(Observable<T> observable, Action1<T> onNext) {
        // Passing the shared set ties the request to this activity, so onDestroy cancels it.
        RxUtil.exec(subscriptions, observable, onNext);
    }


    @Override
    public <T> void exec(Observable<T> observable, Action1<T> onNext, Action1<ServerException> ifLogicError) {
        // Like the two-argument form, plus a callback for server logic errors.
        RxUtil.exec(subscriptions, observable, onNext, ifLogicError);
    }

    @Override
    public <T> void exec(Observable<T> observable, Action1<T> onNext, Action1<ServerException> ifLogicError, Func1<Throwable, Boolean> route) {
        // Also takes a route function over Throwable that returns a Boolean; RxUtil decides how it
        // is used.
        RxUtil.exec(subscriptions, observable, onNext, ifLogicError, route);
    }

    @Override
    public Api Api() {
        // Both accessors return the shared instances held by ApiManager.
        return ApiManager.getApi();
    }

    @Override
    public ApiWrapper ApiWrapper() {
        return ApiManager.getApiWrapper();
    }

    /**
     * 协助处理下拉刷新初始化
     */
    protected void setupRefreshLayout(PtrFrameLayout ptrFrameLayout) {
        // Applies the shared pull-to-refresh header style to the given layout.
        PtrHeaderConfigurator.applyStyle(this, ptrFrameLayout);
    }

    /**
     * 构建含有关键字的Span文本
     *
     * @param content    完整文本
     * @param wordFirst  第一个可点击的关键字（首次出现处）
     * @param wordSecond 第二个可点击的关键字（最后出现处）
     */
    protected SpannableStringBuilder buildPrivacySpan(String content, String wordFirst, String wordSecond) {
        // The first keyword is linked at its first occurrence and the second at its last, so one
        // word used for both gets two links. Example: content "A and A" with both words "A" gives
        // spans 0 to 1 and 6 to 7. A keyword that is empty or absent adds no span, and the
        // caller's TextView needs a link movement method for taps to register.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(content);

        if (!TextUtils.isEmpty(wordFirst)) {
            int startIndex = content.indexOf(wordFirst);
            if (startIndex > -1) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Link text uses the primary colour and no underline.
                        ds.setColor(getResources().getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the first link as a protocol-type web page.
                        LinkRouter.openLinkWithType(activity, "https://m.courier-app.example/kuaidiyuan/privacy", WebPageActivity.TYPE_PROTOCOL);
                    }
                };
                ssb.setSpan(clickableSpan, startIndex, startIndex + wordFirst.length(), 0);
            }
        }

        if (!TextUtils.isEmpty(wordSecond)) {
            int startIndex = content.lastIndexOf(wordSecond);
            if (startIndex > -1) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the second link as a privacy-type web page.
                        LinkRouter.openLinkWithType(activity, "https://m.courier-app.example/kuaidiyuan/data/privacy", WebPageActivity.TYPE_PRIVACY);
                    }
                };
                ssb.setSpan(clickableSpan, startIndex, startIndex + wordSecond.length(), 0);
            }
        }
        return ssb;
    }
}
