/*
 * Adapts a list of items to a RecyclerView, with an optional single footer view shown after the
 * last item. Subclasses bind rows in convert, or in bindItem when they need the position. The
 * footer is not a data entry: it adds one to getItemCount, gets its own view type at index
 * data.size(), and is placed into a FrameLayout holder at bind time. Every mutator changes the
 * shared list and then refreshes the whole list, so callers never notify the adapter themselves.
 */
package com.talrator.ebox.phone.view.help;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 RecyclerView 适配器：子类只需实现 convert 绑定数据。
 * 可设置一个 Footer（加载中、没有更多等），Footer 在数据之后，计入 getItemCount。
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Exactly two view types exist; every position except the footer slot uses TYPE_ITEM and the
     * subclass layout.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context context;
    protected int layoutId;
    protected List<T> data;
    /**
     * A single View instance is reused as the footer; null means the list has no footer row.
     */
    private View footerView;
    private OnItemClickListener<T> onItemClickListener;

    public CommonAdapter(Context context, @LayoutRes int layoutId) {
        this(context, layoutId, null);
    }

    /**
     * 直接使用传入的列表（不复制），调用方持有的列表与适配器的数据是同一个
     */
    public CommonAdapter(Context context, @LayoutRes int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    /**
     * 绑定一项数据
     */
    public abstract void convert(CommonViewHolder holder, T item);

    /**
     * 需要位置时重写，默认调用 convert
     */
    public void bindItem(CommonViewHolder holder, T item, int position) {
        convert(holder, item);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer slot is the index one past the last item, so with 3 items the footer sits at
        // position 3; with no footer, every position is an item.
        return footerView != null && position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Footer 放在一个容器中，切换 Footer 时替换容器里的 View
            FrameLayout container = new FrameLayout(context);
            // RecyclerView.LayoutParams lets the container fill the list's width while its height
            // follows the footer it holds.
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CommonViewHolder(context, container);
        }
        return CommonViewHolder.createFromLayout(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ViewGroup container = (ViewGroup) holder.itemView;
            // A View can have only one parent, and addView throws if it already has one. The
            // footer is therefore detached from any earlier container, such as another holder's,
            // before it is added here. Re-adding is skipped when it already sits in this
            // container.
            if (footerView.getParent() != container) {
                container.removeAllViews();
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                container.addView(footerView);
            }
            return;
        }
        if (onItemClickListener != null) {
            // The listener is attached only if one is set when the row binds;
            // setOnItemClickListener triggers a full rebind so rows that are already shown pick it
            // up.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because items can shift after inserts or removals. The pos < data.size()
                    // check keeps a click from reaching the footer slot or a row that no longer
                    // exists.
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < data.size()) {
                        onItemClickListener.onItemClick(data.get(pos), pos);
                    }
                }
            });
        }
        bindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // For example, 3 items plus a footer give 4 rows.
        return data.size() + (footerView != null ? 1 : 0);
    }

    public void setFooterView(View view) {
        // Setting the same view again does nothing and does not notify.
        if (footerView == view) {
            return;
        }
        boolean hadFooter = footerView != null;
        footerView = view;
        // Swapping one footer for another keeps the count, so only the footer row is refreshed.
        // Adding or removing a footer changes the count and needs a full refresh.
        if (hadFooter && view != null) {
            notifyItemChanged(data.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 替换全部数据
     */
    public void setData(List<T> list) {
        // The list passed to the constructor is kept as data, so clearing it here also empties the
        // caller's list. The identity check keeps setData(getData()) from clearing the list and
        // then copying from the now-empty list; in that case only the refresh runs.
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addAll(List<T> list) {
        // Appending the adapter's own list to itself is skipped, so addAll(getData()) only
        // refreshes.
        if (list != null && list != data) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        // The position is not range-checked here, so data.add throws IndexOutOfBoundsException for
        // any value outside 0..size.
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An out-of-range position is ignored without any notify, unlike add(int, T).
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
