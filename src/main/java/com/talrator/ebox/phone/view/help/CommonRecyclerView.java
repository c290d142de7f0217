/*
 * A RecyclerView that shows an optional empty view when there is no adapter or the adapter reports
 * zero items, and hides it otherwise. Whenever an adapter is attached or swapped, the observer
 * moves from the old adapter to the new one. As a result, only the current adapter's changes,
 * inserts and removals trigger a refresh. The empty view can be given before or after the adapter,
 * because both paths recompute visibility at once.
 */
package com.talrator.ebox.phone.view.help;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class CommonRecyclerView<T> extends RecyclerView {

    public View emptyView;
    /**
     * Only full changes and range inserts or removals are handled, because only these can change
     * the item count; item updates and moves leave it as it was.
     */
    final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CommonRecyclerView(Context context) {
        super(context);
    }

    public CommonRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateEmptyView() {
        if (emptyView != null) {
            // For example, an adapter with 0 items shows the empty view; after 3 items are
            // inserted, getItemCount is 3 and the view becomes GONE.
            emptyView.setVisibility(getAdapter() != null && getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        final Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        updateEmptyView();
    }
}
