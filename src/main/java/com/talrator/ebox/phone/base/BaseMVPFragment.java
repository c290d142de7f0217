/*
 * Fragment base that builds a view object and a presenter in onCreate, attaches them only if both
 * are non-null, and detaches the presenter in onDestroy. Because the fragment is retained, this
 * pairing survives configuration changes.
 */
package com.talrator.ebox.phone.base;

import android.os.Bundle;

/**
 * 基于Rxjava&Retrofit&&MVP 网络封装框架
 */
public abstract class BaseMVPFragment<ViewType extends BaseView,PresenterType extends Presenter<ViewType>> extends BaseFragment implements BaseView  {

    protected PresenterType presenter;
    protected ViewType view;
    protected abstract PresenterType createPresenter();
    protected abstract ViewType createView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view object is created before the presenter and is stored separately, so it need not
        // be the fragment itself.
        view = createView();
        presenter = createPresenter();
        if (presenter != null && view!= null) {
            presenter.attachView(view);
        }
    }

    @Override
    public void onDestroyView() {
        // Attaching happens only in onCreate, so detaching is left to onDestroy.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the presenter's requests are cancelled before the
        // fragment's own subscriptions are.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
