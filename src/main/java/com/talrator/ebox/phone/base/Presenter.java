/*
 * Presenter base that holds its attached view through a soft reference and runs Rx requests
 * through RxUtil with its own CompositeSubscription. attachView must come before getView returns
 * anything. detachView clears the reference and unsubscribes every request started through exec.
 */
package com.talrator.ebox.phone.base;

import com.talrator.ebox.phone.network.retrofit.Api;
import com.talrator.ebox.phone.network.retrofit.ApiManager;
import com.talrator.ebox.phone.network.retrofit.Interceptor.ApiWrapper;
import com.talrator.ebox.phone.network.retrofit.RxRequestManager;
import com.talrator.ebox.phone.network.retrofit.RxUtil;
import com.talrator.ebox.phone.network.retrofit.exceptions.ServerException;

import java.lang.ref.SoftReference;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 基于Rxjava&Retrofit&&MVP 网络封装框架
 */

public class Presenter<V extends BaseView> implements RxRequestManager {

    /**
     * A soft reference lets the garbage collector clear the view under memory pressure, so getView
     * can return null even while the view is still attached.
     */
    private SoftReference<V> viewRef;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public Api Api() {
        return ApiManager.getApi();
    }

    @Override
    public ApiWrapper ApiWrapper() {
        return ApiManager.getApiWrapper();
    }

    /**
     * 关联真实的view
     */
    public void attachView(V view) {
        viewRef = new SoftReference<>(view);
    }

    /**
     * 得到真实的view
     */
    public V getView() {
        // Returns null before attachView, after detachView, or once the reference has been
        // cleared.
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * 判断view是否还绑定
     */
    public boolean isViewDetached() {
        // Gives true in the same cases where getView returns null, so callers can check this
        // before using the view in a request callback.
        return viewRef == null || viewRef.get() == null;
    }

    @Override
    public <T> void exec(Observable<T> observable, Action1<T> onNext, Action1<ServerException> onServerError) {
        RxUtil.exec(subscriptions, observable, onNext, onServerError);
    }

    @Override
    public <T> void exec(Observable<T> observable, Action1<T> onNext, Action1<ServerException> onServerError, Func1<Throwable, Boolean> retryWhen) {
        RxUtil.exec(subscriptions, observable, onNext, onServerError, retryWhen);
    }

    /**
     * view销毁后的解绑引用绑定和订阅的 RxRequest
     */
    public void detachView(){
        if(viewRef != null){
            viewRef.clear();
        }
        viewRef = null;
        // The same composite object is kept after this call rather than replaced with a new one.
        subscriptions.unsubscribe();
    }

    @Override
    public <T> void exec(Observable<T> observable, Action1<T> onNext) {
        RxUtil.exec(subscriptions, observable, onNext);
    }
}
