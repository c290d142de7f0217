/*
 * Runs Rx requests for pages. network moves the subscription onto the io scheduler and delivers
 * results on the main thread. exec subscribes with a layered error handler and adds the
 * Subscription to the caller's CompositeSubscription, so the request is cancelled when that
 * composite is. The shorter exec overloads pass null for the handlers they lack.
 */
package com.talrator.ebox.phone.network.retrofit;

import com.talrator.ebox.phone.network.retrofit.exceptions.ServerException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx 请求的执行：io 线程请求，主线程回调，订阅加入 subscriptions 以便页面销毁时取消
 */
public class RxUtil {

    private RxUtil() {
    }

    /**
     * 切换线程：io 线程请求，主线程回调
     */
    public static <T> Observable<T> network(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> void exec(CompositeSubscription subscriptions, Observable<T> request, Action1<T> onNext) {
        exec(subscriptions, request, onNext, null, null);
    }

    public static <T> void exec(CompositeSubscription subscriptions, Observable<T> request, Action1<T> onNext,
                                Action1<ServerException> onServerError) {
        exec(subscriptions, request, onNext, onServerError, null);
    }

    /**
     * @param onServerError 服务端返回 status 非 0 时回调，为空则提示服务端信息
     * @param errorFilter   错误拦截，返回 true 表示已处理
     */
    public static <T> void exec(CompositeSubscription subscriptions, Observable<T> request, final Action1<T> onNext,
                                final Action1<ServerException> onServerError, final Func1<Throwable, Boolean> errorFilter) {
        // Adding the subscription to the composite means unsubscribing the composite also stops
        // onNext and the error action from running later.
        subscriptions.add(network(request).subscribe(onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                // Order matters here. A ServerException goes only to onServerError when one is
                // given, and errorFilter is then skipped. Every other error reaches errorFilter
                // first. RequestHandler.handleError runs when the filter is null or returns
                // anything but TRUE, and a null return also falls through.
                if (error instanceof ServerException && onServerError != null) {
                    onServerError.call((ServerException) error);
                    return;
                }
                if (errorFilter != null && Boolean.TRUE.equals(errorFilter.call(error))) {
                    return;
                }
                RequestHandler.handleError(error);
            }
        }));
    }
}
