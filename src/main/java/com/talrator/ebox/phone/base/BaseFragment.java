/*
 * Base fragment that gives each screen a reused root view, empty and no-network message panels,
 * runtime permission checks, analytics page timing, optional EventBus registration, and tracked Rx
 * network requests. Subclasses supply the layout id and initView, then override the empty hook
 * methods to react to root taps, refreshes and permission results. The inflated view is kept in
 * rootView and reused by onCreateView until onAttach sees a different context. Every request
 * started through exec joins one CompositeSubscription, and onDestroy unsubscribes it. Because the
 * instance is retained, that composite outlives configuration changes.
 */
package com.talrator.ebox.phone.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.mglibrary.app.MGBaseFragment;
import com.android.mglibrary.util.DensityUtils;
import com.android.mglibrary.util.NetworkUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.network.retrofit.Api;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.network.retrofit.Interceptor.ApiWrapper;
import com.talrator.ebox.phone.network.retrofit.RxRequestManager;
import com.talrator.ebox.phone.network.retrofit.RxUtil;
import com.talrator.ebox.phone.network.retrofit.exceptions.ServerException;
import com.talrator.ebox.phone.network.type.PermissionRequestCode;
import com.talrator.ebox.phone.utils.AnalyticsUtil;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.paging.PtrHeaderConfigurator;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment 基类
 */

public abstract class BaseFragment extends MGBaseFragment implements RxRequestManager {
    private static final String TAG = BaseFragment.class.getSimpleName();
    protected Context context;
    protected Activity activity;
    /**
     * Taken from the runtime class, so each subclass reports its own simple class name to
     * analytics in onResume and onPause.
     */
    protected final String pageName = getClass().getSimpleName();

    @Override
    public Api Api() {
        // Both accessors hand back ApiManager's shared instances, so fragments and presenters use
        // the same API objects.
        return ApiManager.getApi();
    }

    @Override
    public ApiWrapper ApiWrapper() {
        return ApiManager.getApiWrapper();
    }

    /**
     * The root view is kept across onCreateView calls. While the host activity stays the same, the
     * view is reused instead of being inflated again.
     */
    private View rootView;
    /**
     * Looked up again on each onCreateView and left null when the layout has no view with that id;
     * every helper that touches it checks for null first.
     */
    private FrameLayout rootLayout;
    private TextView emptyView;

    /**
     * Only taps on the view with id fl_root are forwarded. That view is clickable only while
     * isNetworkConnected last found no network.
     */
    private View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_root:
                    onRootClick();
                    break;
            }
        }
    };

    /**
     * Empty by default; subclasses use it as the retry action when the user taps the root while
     * offline.
     */
    protected void onRootClick() {
    }

    protected void onCallPermissionGranted() {
    }

    protected void onCameraPermissionGranted() {
    }

    protected void onLocationPermissionGranted() {
    }

    protected void initPtrLayout(PtrFrameLayout ptrLayout) {
        // Styling of the pull-to-refresh header is delegated, so every fragment that calls this
        // gets the same header look.
        PtrHeaderConfigurator.applyStyle(getContext(), ptrLayout);
    }

    protected void onPhonePermissionGranted() {
    }

    protected void showEmptySearch(@NonNull ViewGroup contentView) {
        showMessage(getString(R.string.empty_search_result), contentView);
    }

    protected void onRefreshData() {
    }

    protected void showNoNetwork(@NonNull ViewGroup contentView) {
        // 16dp is turned into pixels for the current screen density before it is handed to the
        // span helper.
        int size = (int) (DensityUtils.dp2px(context, 16.0F));
        // Shown at text size 12 rather than the default 16 used by showMessageWithIcon.
        showMessageWithIconAndSize(FunctionUtils.setAbsoluteSizeSpan(getString(R.string.network_not_available), size, 0, 3), R.drawable.img_no_network, contentView, 12);
    }

    /**
     * Shared by all three exec overloads so that one unsubscribe in onDestroy cancels every
     * request this fragment started.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public <T> void exec(Observable<T> observable, Action1<T> onNext, Action1<ServerException> onServerError) {
        // Each exec overload passes the shared composite to RxUtil, so requests started here are
        // cancelled with the fragment.
        RxUtil.exec(subscriptions, observable, onNext, onServerError);
    }

    protected void checkCameraPermission() {
        // Before Android M, permissions are granted at install time, so the granted hook runs at
        // once. From M on, a missing permission is requested, and the answer arrives later in
        // onRequestPermissionsResult under the request code used here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionRequestCode.PERMISSION_REQUEST_CAMERA);
            } else {
                onCameraPermissionGranted();
            }
        } else {
            onCameraPermissionGranted();
        }
    }

    protected void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionRequestCode.PERMISSION_REQUEST_COARSE_LOCATION);
            } else {
                onLocationPermissionGranted();
            }
        } else {
            onLocationPermissionGranted();
        }
    }

    protected void checkPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PermissionRequestCode.PERMISSION_REQUEST_READ_PHONE_STATE);
            } else {
                onPhonePermissionGranted();
            }
        } else {
            onPhonePermissionGranted();
        }
    }

    protected void onLocationPermissionDenied() {
    }

    protected boolean isNetworkConnected() {
        // Besides returning the state, this makes the root layout clickable when offline and not
        // clickable when online, which turns onRootClick into a retry action.
        boolean hasNet = NetworkUtil.isNetworkAvailable(context);
        // 无网络时根布局可点击
        setRootClickable(!hasNet);
        return hasNet;
    }

    protected void showCameraDeniedToast() {
        ToastUtil.showToast(R.string.permission_camera_denied);
    }

    protected void showCallDeniedToast() {
        ToastUtil.showToast(R.string.permission_call_denied);
    }

    protected void onPhonePermissionDenied() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A different context means a new host, and the kept view belongs to the old one, so it is
        // dropped and inflated again in onCreateView.
        if (this.context != context) {
            rootView = null;
        }
        this.context = context;
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The instance survives configuration changes. onCreate and onDestroy are not rerun then,
        // so fields like subscriptions persist.
        setRetainInstance(true);
        // Registration here and unregistration in onDestroy both read isEventBusEnabled, so an
        // override must return the same value both times.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Subclasses that receive EventBus events override this to return true.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent, so the view is not attached here; the framework adds it
            // to the container.
            rootView = inflater.inflate(getLayoutId(), null);
        } else {
            // A reused view may still sit in the parent from the previous view creation, and a
            // view cannot be added to a second parent. The call clears every child of that old
            // parent, not only this view.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
        }
        emptyView = (TextView) rootView.findViewById(R.id.txt_empty_view);
        rootLayout = (FrameLayout) rootView.findViewById(R.id.fl_root);
        if (rootLayout != null) {
            rootLayout.setOnClickListener(rootClickListener);
        }
        // Called on every onCreateView, including when the view is reused, so subclass setup must
        // be safe to repeat on the same views.
        initView(rootView);

        return rootView;
    }

    protected void onSetupData() {

    }

    /**
     * 设置根布局是否可点击
     *
     * @param isClickable true能够被点击，false不能被点击
     */
    protected void setRootClickable(boolean isClickable) {
        if (rootLayout != null)
            rootLayout.setClickable(isClickable);
    }

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels every request still running through exec.
        subscriptions.unsubscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with pageStart in onResume, and both use the same pageName.
        AnalyticsUtil.pageEnd(pageName);
    }

    protected void checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PermissionRequestCode.PERMISSION_REQUEST_CALL);
            } else {
                onCallPermissionGranted();
            }
        } else {
            onCallPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every request made here asks for one permission, so only the first result is read. An
        // empty result array, as when the request is interrupted, counts as denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionRequestCode.PERMISSION_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraPermissionGranted();
                } else {
                    showCameraDeniedToast();
                }
                break;
            case PermissionRequestCode.PERMISSION_REQUEST_COARSE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onLocationPermissionGranted();
                } else {
                    onLocationPermissionDenied();
                }
                break;
            case PermissionRequestCode.PERMISSION_REQUEST_CALL:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCallPermissionGranted();
                } else {
                    showCallDeniedToast();
                }
                break;
            case PermissionRequestCode.PERMISSION_REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPhonePermissionGranted();
                } else {
                    onPhonePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.pageStart(pageName);
    }

    @Override
    public <T> void exec(Observable<T> observable, Action1<T> onNext,
                         Action1<ServerException> onServerError,
                         Func1<Throwable, Boolean> retryWhen) {
        RxUtil.exec(subscriptions, observable, onNext, onServerError, retryWhen);
    }

    @Override
    public <T> void exec(Observable<T> observable, Action1<T> onNext) {
        RxUtil.exec(subscriptions, observable, onNext);
    }


    protected void showEmptyMessage(@StringRes int message, @NonNull ViewGroup contentView) {
        showMessage(getString(message), contentView);
    }

    protected void showMessage(@NonNull CharSequence message, @NonNull ViewGroup contentView) {
        // Each text-only variant ends in showMessageWithIconAndSize, and this one adds the default
        // icon and text size 16.
        showMessageWithIcon(message, R.drawable.img_no_proxy_address, contentView);
    }

    /**
     * Reverses showMessageWithIconAndSize: hides the message panel and shows the real content
     * again.
     */
    protected void showContent(@NonNull ViewGroup contentView) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    protected void showIconMessage(@StringRes int message, @DrawableRes int icon, @NonNull ViewGroup contentView) {
        showMessageWithIcon(getString(message), icon, contentView);
    }

    protected void showMessageWithIcon(@NonNull CharSequence message, @DrawableRes int icon, @NonNull ViewGroup contentView) {
        showMessageWithIconAndSize(message, icon, contentView, 16);
    }

    protected void showMessageWithIconAndSize(@NonNull CharSequence message, @DrawableRes int icon, @NonNull ViewGroup contentView, int messageSize) {
        if (emptyView != null) {
            // The int goes to TextView.setTextSize, which reads it in sp.
            emptyView.setTextSize(messageSize);
            emptyView.setText(message);
            Drawable iconDrawable = getResources().getDrawable(icon);
            // setCompoundDrawables draws nothing unless bounds are set, so they are set from the
            // drawable's minimum size.
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
            emptyView.setCompoundDrawables(null, iconDrawable, null, null);
            // The padding between icon and text is 10 pixels, not dp.
            emptyView.setCompoundDrawablePadding(10);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The content is hidden even when the layout has no empty view, so nothing is shown in
        // that case.
        contentView.setVisibility(View.GONE);
    }
}
