/*
 * Activity base that creates a presenter in onCreate, attaches the activity itself as its view,
 * and detaches it in onDestroy.
 */
package com.talrator.ebox.phone.base;

import android.os.Bundle;

/**
 * 基于Rxjava&Retrofit&&MVP 网络封装框架
 */
public abstract class BaseMVPActivity<ViewType extends BaseView,PresenterType extends Presenter<ViewType>> extends BaseActivity implements BaseView  {

    protected PresenterType presenter;
    protected abstract PresenterType createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseActivity.onCreate, and a subclass may return null to skip attaching.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((ViewType) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
