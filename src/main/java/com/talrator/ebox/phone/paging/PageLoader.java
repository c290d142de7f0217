/*
 * Drives cursor-based paging of a RecyclerView. Builder setters supply the adapter, layouts, page
 * request and list extractor; start() wires up pull-to-refresh, window attach and detach, and
 * end-of-scroll listeners, all of which load through loadPage. Each request carries the current
 * cursor, and an empty cursor marks the first page, on which the adapter is cleared and the state
 * layout switches to content or empty. A non-empty next_cursor replaces the cursor, and an empty
 * page after the first stops paging until reload() resets hasMore and the cursor.
 */
package com.talrator.ebox.phone.paging;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.mglibrary.util.NetworkUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.network.model.PageModel;
import com.talrator.ebox.phone.network.retrofit.RequestHandler;
import com.talrator.ebox.phone.network.retrofit.RxUtil;
import com.talrator.ebox.phone.ui.view.MultipStateLayout.MultiStateLayout;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.view.help.CommonAdapter;
import com.talrator.ebox.phone.view.help.EndlessRecyclerOnScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class PageLoader<Data, PageData extends PageModel> {

    public interface PageRequest<PageModel> {
        Observable<PageModel> request(String cursor);
    }

    public interface ListExtractor<DataModel, PageModel> {
        List<DataModel> get(PageModel data);
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnNoMoreListener {
        void onNoMore();
    }

    public interface OnEmptyListener {
        void onEmpty();
    }

    public interface OnRefreshListener {
         void onRefresh();
    }
    //<editor-fold desc="Fields" defaultstate="collapsed">

    private static final int DELAY_MS = 400;

    /**
     * Cleared when a later page comes back empty; loadPage does nothing while it is false, and
     * only reload() sets it back.
     */
    private boolean hasMore = true;
    /**
     * Sent with every page request; an empty cursor makes onPageLoaded treat the reply as the
     * first page and clear the adapter.
     */
    private String cursor;
    private RecyclerView recyclerView;
    private CommonAdapter<Data> adapter;
    private MultiStateLayout stateLayout;
    private PtrFrameLayout refreshLayout;
    private Context context;

    // 异步处理任务管理器
    private CompositeSubscription subscriptions = new CompositeSubscription();
    // A page request is in flight / was cancelled when the list left the window
    private boolean loading;
    private boolean interrupted;

    // 分页请求
    private PageRequest<PageData> pageRequest;
    private OnNoMoreListener noMoreListener;
    private ListExtractor<Data, PageData> listExtractor;
    private View noMoreFooter;
    private View refreshFooter;
    private View loadingFooter;
    private OnEmptyListener emptyListener;


    //</editor-fold>
    private void refresh() {
        // Called once from start(). When offline, the error state's action runs retry(), which
        // only shows a toast while still offline and does not show the error page again.
        if (NetworkUtil.isNetworkAvailable(context)) {
            stateLayout.showLoading();
            reload();
        } else {
            stateLayout.showNetworkError(v -> retry());
        }
    }

    private void retry() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            stateLayout.showLoading();
            reload();
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    /**
     * Resets paging so the next request is for the first page; the pull-to-refresh handler also
     * calls this.
     */
    public void reload() {
        hasMore = true;
        cursor = "";
        // The cursor is reset before the request is built, so the page request receives the empty
        // cursor.
        loadPage(pageRequest.request(cursor));
    }
    //<editor-fold desc="Builder" defaultstate="collapsed">

    public static <T, B extends PageModel> PageLoader<T, B> create(Context context) {
        PageLoader<T, B> loader = new PageLoader<>();
        // The cursor starts empty, so the first reply is handled as the first page.
        loader.cursor = "";
        loader.context = context;
        return loader;
    }

    public PageLoader<Data, PageData> setRecyclerView(RecyclerView view) {
        this.recyclerView = view;
        return this;
    }

    public PageLoader<Data, PageData> setAdapter(CommonAdapter<Data> adapter) {
        this.adapter = adapter;
        return this;
    }

    public PageLoader<Data, PageData> setRefreshLayout(PtrFrameLayout layout) {
        this.refreshLayout = layout;
        return this;
    }

    public PageLoader<Data, PageData> setStateLayout(MultiStateLayout layout) {
        this.stateLayout = layout;
        return this;
    }

    public PageLoader<Data, PageData> setPageRequest(PageRequest<PageData> pageRequest) {
        this.pageRequest = pageRequest;
        return this;
    }

    public PageLoader<Data, PageData> setNoMoreListener(OnNoMoreListener listener) {
        this.noMoreListener = listener;
        return this;
    }

    public PageLoader<Data, PageData> setListExtractor(ListExtractor<Data, PageData> listExtractor) {
        this.listExtractor = listExtractor;
        return this;
    }


    //</editor-fold>

    public void start() {
        // 显示初始试图(初始化加载中)
        recyclerView.setAdapter(adapter);
        // setRecyclerView, setAdapter, setStateLayout, setPageRequest and setListExtractor must
        // have been called before start(); the refresh layout and both listeners are optional.
        if (refreshLayout != null) {
            refreshLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    reload();
                }
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull starts a refresh only when the RecyclerView cannot scroll further up,
                    // so pulling in the middle of the list scrolls it instead.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
                }
            });
        }

        // The layout manager is read once here, so one set after start() is not seen by the
        // end-of-scroll listener.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // Leaving the window cancels a running request; attaching again requests that page again.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Repeats the request with the unchanged cursor, because the cancelled request
                // never advanced it.
                if (interrupted) {
                    interrupted = false;
                    loadPage(pageRequest.request(cursor));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (loading) {
                    interrupted = true;
                    loading = false;
                }
                // clear() unsubscribes every pending request so no callback runs after detach, and
                // the CompositeSubscription stays usable for later adds.
                subscriptions.clear();
            }
        });


        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void loadMore() {
                // Fires when scrolling nears the end; loadPage returns at once once hasMore is
                // false.
                loadPage(pageRequest.request(cursor));
            }
        });

        refresh();
    }

    private void loadPage(Observable<PageData> observable) {
        // After an empty later page, every caller except reload() stops here, because only
        // reload() sets hasMore back to true.
        if (!hasMore) return;

        // The three footers are inflated once, using the RecyclerView's parent for layout params
        // but not attached to it, and reused for later pages.
        if (refreshFooter == null) {
            refreshFooter = LayoutInflater.from(context).inflate(R.layout.item_footer_pull_refresh, ((ViewGroup) recyclerView.getParent()), false);
        }
        if (loadingFooter == null) {
            loadingFooter = LayoutInflater.from(context).inflate(R.layout.item_footer_loading, ((ViewGroup) recyclerView.getParent()), false);
        }
        if (noMoreFooter == null) {
            noMoreFooter = LayoutInflater.from(context).inflate(R.layout.item_footer_no_more, ((ViewGroup) recyclerView.getParent()), false);
        }
        // The reply replaces this footer with refreshFooter or noMoreFooter, except on an empty
        // first page, where the empty state is shown instead.
        adapter.setFooterView(loadingFooter);

        loading = true;
        // The subscription is kept so that detaching the RecyclerView can cancel it.
        subscriptions.add(RxUtil.network(observable).subscribe(rsp -> {
            loading = false;
            List<Data> list = listExtractor.get(rsp);
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
            // A null response passes no list and no next cursor, which onPageLoaded treats as an
            // empty page.
            onPageLoaded(rsp != null ? list : null, rsp != null ? rsp.next_cursor : null);
        }, error -> {
            loading = false;
            adapter.setFooterView(refreshFooter);
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }

            // Only an IOException on the first page swaps the list for the network error state;
            // later pages keep their items and leave the error to RequestHandler.
            if (TextUtils.isEmpty(cursor) && error instanceof IOException) {
                stateLayout.showNetworkError(v -> retry());
            } else {
                RequestHandler.handleError(error);
            }
        }));
    }

    private void onPageLoaded(List<Data> list, String nextCursor) {
        if (TextUtils.isEmpty(cursor)) {  // cursor 为空代表是第一次请求, 重置适配器
            adapter.clear();
            if (list == null || list.size() == 0) {
                // 空视图, 延迟切换
                if (emptyListener != null) {
                    // When emptyListener is set, it is called instead of stateLayout.showEmpty();
                    // either runs DELAY_MS, 400 ms, later.
                    recyclerView.postDelayed(()-> emptyListener.onEmpty(), DELAY_MS);
                } else {
                    recyclerView.postDelayed(()-> stateLayout.showEmpty(), DELAY_MS);
                }
                // Returns before hasMore is cleared, so an empty first page does not block a later
                // reload or attach.
                return;
            } else {
                // 显示 RecyclerView
                recyclerView.postDelayed(()-> stateLayout.showContent(), DELAY_MS);
            }
        }

        // An empty next_cursor keeps the current cursor, so the following request is sent with the
        // same cursor as this one.
        if (!TextUtils.isEmpty(nextCursor)) {
            cursor = nextCursor;
        }

        if (list == null || list.size() <= 0) {
            adapter.setFooterView(noMoreFooter);
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            hasMore = false;
            if (noMoreListener != null) {
                noMoreListener.onNoMore();
            } else {
                ToastUtil.showToast(R.string.no_more_data);
            }
            return;
        }
        // Items are appended after any first-page clear above, and the pull-to-refresh footer
        // replaces the loading footer.
        adapter.addAll(list);
        adapter.setFooterView(refreshFooter);
    }

    public PageLoader<Data, PageData> setEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
        return this;
    }
}
