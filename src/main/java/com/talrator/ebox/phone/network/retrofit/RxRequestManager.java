package com.talrator.ebox.phone.network.retrofit;

import com.talrator.ebox.phone.network.retrofit.Interceptor.ApiWrapper;
import com.talrator.ebox.phone.network.retrofit.exceptions.ServerException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 负责请求的执行和错误的处理
 */
public interface RxRequestManager {

    /**
     * Returns the Api whose methods build the request observables passed to exec.
     */
    Api Api();

    /**
     * Returns the ApiWrapper, which fills in the device and app fields that some requests need.
     */
    ApiWrapper ApiWrapper();

    /**
     * 执行请求
     *
     * @param request   请求
     * @param onSuccess 请求成功回调
     * @param <T>
     */
    <T> void exec(Observable<T> request, Action1<T> onSuccess);

    /**
     * 执行请求
     *
     * @param request   请求
     * @param onSuccess 请求成功回调
     * @param onError   请求失败回调
     * @param <T>
     */
    <T> void exec(Observable<T> request, Action1<T> onSuccess, Action1<ServerException> onError);

    /**
     * 执行请求
     *
     * @param request     请求
     * @param onSuccess   请求成功回调
     * @param onError     请求失败回调
     * @param errorFilter 错误拦截
     * @param <T>
     */
    <T> void exec(Observable<T> request, Action1<T> onSuccess, Action1<ServerException> onError, Func1<Throwable, Boolean> errorFilter);

}
